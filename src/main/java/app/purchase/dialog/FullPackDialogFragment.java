/*
 * Shows the full pack purchase prompt and logs that it was shown. When in-app purchases are
 * restricted it offers only an OK button. Otherwise it offers purchase and cancel buttons that log
 * the choice, and purchase also opens the upgrade store with the full_pack key.
 */
package app.purchase.dialog;

import app.analytics.PurchaseDialogEvents;
import app.resource.refs.StringIds;
import app.resourceids.StyleIds;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.obraria.musiciankit.PromoWindows;

public class FullPackDialogFragment extends BaseIapDialogFragment {

    public FullPackDialogFragment() {
    }

    public static FullPackDialogFragment newInstance() {
        FullPackDialogFragment fragment = new FullPackDialogFragment();

        return fragment;
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder, final Bundle savedInstanceState) {
        // Runs on each dialog creation, including one after the fragment is recreated, so each of
        // those is logged as a showing.
        PurchaseDialogEvents.logShown(requireContext());
        AlertDialog.Builder dialogBuilder = builder
                .setTitle(StringIds.common_full_pack)
                .setMessage(StringIds.purchases_full_pack_message);

        if(isIapRestricted()) {
            // A null listener still dismisses the dialog on tap, but nothing is logged.
            dialogBuilder.setPositiveButton(android.R.string.ok, null);
        } else {
            dialogBuilder.setPositiveButton(StringIds.common_purchase_ellipsis, this::onPurchaseConfirmed)
                    .setNegativeButton(android.R.string.cancel, this::onPurchaseCancelled);
        }
    }

    @Override
    protected int getThemeResId() {
        return StyleIds.StandardTabTheme;
    }

    private void onPurchaseConfirmed(DialogInterface dialogInterface, int i) {
        PurchaseDialogEvents.logPurchaseClicked(requireActivity());
        // Logs the click before navigating, so the event is recorded even if opening the store
        // fails.
        PromoWindows.getAppComponent(requireActivity()).getNavigator().openUpgradeStore(requireActivity(), "full_pack");
    }

    private void onPurchaseCancelled(DialogInterface dialogInterface, int i) {
        PurchaseDialogEvents.logCancelled(requireActivity());
    }
}
