/*
 * Registers wire factories and maps models to item types and binders.
 */
package presenter;

public interface BindingResolver {
    void register(WireFactory factory);
    ViewBinder binderForType(int type);
    int getItemType(Object model);
}
