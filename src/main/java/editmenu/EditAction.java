/*
 * Lists the text edit actions, each with an integer id and the string resource for its menu label.
 */
package editmenu;

import android.os.Build;

import kotlin.NoWhenBranchMatchedException;


public enum EditAction {
    Copy(0),
    Paste(1),
    Cut(2),
    SelectAll(3),
    Autofill(4);

    private final int id;
    private final int legacyId;

    /**
     * The same value goes into both id and legacyId, so the two getters agree: Paste gives 1 from
     * each.
     */
    EditAction(int id) {
        this.id = id;
        legacyId = id;
    }

    public final int getId() {
        return id;
    }

    public final int getLegacyId() {
        return legacyId;
    }

    /**
     * Autofill is the only action whose label depends on the running SDK. SDK 26 gets the
     * androidx.compose.ui string and SDK 27 gets the platform one.
     */
    public final int getLabelRes() {
        switch (this) {
            case Copy:
                return android.R.string.copy;
            case Paste:
                return android.R.string.paste;
            case Cut:
                return android.R.string.cut;
            case SelectAll:
                return android.R.string.selectAll;
            case Autofill:
                // Older platforms fall back to a bundled label.
                if (Build.VERSION.SDK_INT <= 26) {
                    return androidx.compose.ui.R.string.autofill;
                }
                return android.R.string.autofill;
            // Every constant has a case above, so this throw is reached only if a constant is
            // added without one.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
