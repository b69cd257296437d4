/*
 * Builds an alert dialog that offers a purchase, and shows only an OK button when purchases are
 * restricted. Tapping the purchase button asks the app component's navigator to open the upgrade
 * store for the full custom product SKU, from the hosting activity.
 */
package app.purchase

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.billing.IabProduct
import app.core.BillingStrings
import app.purchase.dialog.BaseIapDialogFragment
import app.resourceids.StyleIds
import com.obraria.musiciankit.PromoWindows.getAppComponent as appComponent

internal class PurchaseDialog : BaseIapDialogFragment() {

    override fun configureDialog(
        builder: AlertDialog.Builder,
        savedInstanceState: Bundle?
    ) {
        builder.setTitle(StyleIds.purchaseDialogTitle)
        builder.setMessage(BillingStrings.purchaseDialogMessage)

        // Returning here leaves a lone OK button that only dismisses the dialog, so no purchase
        // path is reachable.
        if (isIapRestricted()) {
            builder.setPositiveButton(android.R.string.ok, null)
            return
        }

        builder.setPositiveButton(
            StyleIds.purchaseButton,
            DialogInterface.OnClickListener { _, _ -> launchPurchase(this) })
        builder.setNegativeButton(android.R.string.cancel, null)
    }

    companion object {
        fun create(): PurchaseDialog {
            return PurchaseDialog()
        }

        private fun launchPurchase(c: PurchaseDialog) {
            appComponent(c.context).navigator.openUpgradeStore(
                c.requireActivity(),
                IabProduct.IAB_FULL_CUSTOM.sku
            )
        }
    }

}
