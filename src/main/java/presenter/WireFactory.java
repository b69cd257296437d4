/*
 * Supplies the view binder to use for a given model class.
 */
package presenter;

public interface WireFactory {
    ViewBinder binderFor(Class klass);
}
