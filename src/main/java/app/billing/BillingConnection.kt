/*
 * Declares the store connection contract: a purchase-update listener, the underlying
 * BillingClient, connect and disconnect, an inventory query, and two observable streams, purchase
 * lists as a StateFlow and the connection state as LiveData.
 */
package app.billing

import androidx.lifecycle.LiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's connection to the store, as BillingManager serves it (AppServices.getNavigator).
 */
interface BillingConnection {

    enum class ConnectionState { NOT_CONNECTED, CONNECTING, CONNECTED, ERROR }

    fun setPurchaseUpdatesListener(listener: PurchasesUpdatedListener?)

    fun getBillingClient(): BillingClient

    fun connect()

    fun getBillingState(): StateFlow<List<Purchase>>

    fun startQueryInventory()

    fun disconnect()

    fun getState(): LiveData<ConnectionState>
}
