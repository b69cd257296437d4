/*
 * Base dialog fragment that builds an AlertDialog with the theme from getThemeResId and lets
 * subclasses fill the builder through configureDialog. It also reports whether managed app
 * restrictions turn off in-app purchases.
 */
package app.purchase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.UserManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public abstract class BaseIapDialogFragment extends AppCompatDialogFragment {

    // Managed configurations may forbid in-app purchases for this app.
    private boolean readIapRestriction() {
        UserManager userManager = (UserManager) requireContext().getSystemService(Context.USER_SERVICE);
        Bundle res = userManager.getApplicationRestrictions(requireContext().getPackageName());

        // Counts as restricted only when the restrictions bundle exists and its restrict_iap key
        // is true; a missing bundle or key means not restricted.
        return res != null && res.containsKey("restrict_iap") && res.getBoolean("restrict_iap", false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), getThemeResId());
        // configureDialog runs before create, so everything it sets on the builder appears in the
        // dialog.
        configureDialog(builder, savedInstanceState);

        return builder.create();
    }

    public abstract void configureDialog(AlertDialog.Builder builder, Bundle savedInstanceState);

    protected boolean isIapRestricted() {
        return readIapRestriction();
    }

    protected int getThemeResId() {
        // 0 makes AlertDialog.Builder fall back to the default dialog theme of the context.
        return 0;
    }
}
