/*
 * Singleton whose getLabel always returns null, so callers must cope with a missing label.
 */
package ui.activity;

public final class LabelProvider {

    public static final LabelProvider instance = new LabelProvider();

    private LabelProvider() {
    }

    public final String getLabel() {
        return null;
    }

}
