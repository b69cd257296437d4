package purchases

import com.android.billingclient.api.Purchase

/**
 * Which store purchases the app takes into its inventory.
 */
object PurchaseFilters {

    /** A purchase counts once it is in the PURCHASED state and names a product. */
    fun isValid(purchase: Purchase): Boolean =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.isNotEmpty()
}
