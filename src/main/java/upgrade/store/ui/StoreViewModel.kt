/*
 * Builds the store screen's item list from three live inputs: the billing connection state, the
 * product details fetched for the catalog, and the purchases the billing connection reports. A
 * MediatorLiveData listens to all three, and each change rebuilds the whole model through
 * buildItems. Product details are queried once the connection reports CONNECTED and none have been
 * loaded yet. Retry, restore and purchase calls go straight to the shared billing connection.
 */
package upgrade.store.ui

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.billing.BillingConnection
import app.billing2.ItemListModel
import app.billing2.PurchasesByProduct
import app.billing2.PurchasesBySku
import billing.ProductCatalog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.obraria.musiciankit.PromoWindows
import store.SightReadingPresetEditorView

/**
 * The store screen's state: the app's billing connection, the details of the catalog's products and
 * the purchases owned, built into the screen's model by [SightReadingPresetEditorView].
 */
class StoreViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Comes from the app component, so the connection state, client and purchases it holds are
     * shared with the rest of the app.
     */
    private val billing: BillingConnection = PromoWindows.getAppComponent(application).billingConnection()
    private val itemsBuilder = SightReadingPresetEditorView(application)
    private val productDetails = MutableLiveData<List<ProductDetails>>()
    /**
     * The flow is collected only while this LiveData has an active observer, so purchases arrive
     * once the screen observes models().
     */
    private val purchases = billing.getBillingState().asLiveData()
    private val models = MediatorLiveData<ItemListModel>()

    /**
     * MediatorLiveData follows its sources only while models() is observed, so neither the query
     * nor any update runs before the screen observes it.
     */
    init {
        models.addSource(billing.getState()) { state ->
            if (state == BillingConnection.ConnectionState.CONNECTED && productDetails.value == null) {
                queryProductDetails()
            }
            update()
        }
        models.addSource(productDetails) { update() }
        models.addSource(purchases) { update() }
    }

    fun models(): LiveData<ItemListModel> = models

    private fun update() {
        // Any of the three inputs may still be null, for example before the query returns, and
        // buildItems gets that null.
        models.value = itemsBuilder.buildItems(
            billing.getState().value,
            productDetails.value?.let { PurchasesBySku(it) },
            purchases.value?.let { PurchasesByProduct(it) }
        )
    }

    private fun queryProductDetails() {
        // Every catalog product is cast to String and asked for as a one-time in-app product.
        val products = ProductCatalog.INSTANCE.getProducts().map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it as String)
                .setProductType(BillingClient.ProductType.INAPP).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billing.getBillingClient().queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // postValue hands the list over to the main thread, so this works whichever thread
                // the callback runs on. The source added in init then calls update.
                productDetails.postValue(details)
            }
        }
    }

    /** Reconnects to the store after an error. */
    fun retry() {
        billing.connect()
    }

    /** Reloads the purchases the account owns from the store. */
    fun restorePurchases() {
        billing.startQueryInventory()
    }

    /** Starts the store's purchase flow; false when it could not be started. */
    fun purchase(activity: Activity, details: ProductDetails): Boolean {
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
            .build()
        // True only means the purchase flow was launched. The purchase itself comes back later
        // through the billing connection.
        return billing.getBillingClient().launchBillingFlow(activity, params).responseCode == BillingClient.BillingResponseCode.OK
    }
}
