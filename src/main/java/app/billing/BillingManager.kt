/*
 * Connects to the Play Billing client, holds the valid in-app purchases it reports in a state
 * flow, and stores completed ones through a permissions repository. A nested connector owns the
 * connection state and reconnects after growing delays. Once setup succeeds, it starts a full
 * inventory query. Inventory queries, forced reloads after a history query, and live purchase
 * updates all go through postPurchases. That method publishes the list at once, then on a
 * coroutine saves records off the main thread, queues acknowledgements and may request access.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.UserProduct
import app.datalayer.permissions.PermissionRepository2
import app.di2.AppComponentFactory
import purchases.PurchaseFilters
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.obraria.musiciankit.PromoWindows.getAppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class BillingManager(
        applicationContext: Context,
        private val coroutineScope: CoroutineScope)
    : PurchasesUpdatedListener, BillingConnection {

    /**
     * Only the application context is kept, whatever context the caller passes in.
     */
    private val context: Context = applicationContext.applicationContext

    /**
     * Registering this object as the listener routes every purchase update through
     * onPurchasesUpdated.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(this)
        .build()

    private val purchaseRepository: PermissionRepository2 =
            AppComponentFactory.instance.createComponent(context).getPreferences()

    /**
     * Receives, in postPurchases, the unacknowledged purchases that processPurchases selects.
     */
    private val purchaseUpdater = PurchaseAcknowledgeQueue(billingClient)

    /**
     * Holds only purchases that pass PurchaseFilters.isValid; UPDATE mode merges into it instead
     * of replacing it.
     */
    private val inventoryState = MutableStateFlow(emptyList<Purchase>())

    /**
     * A successful setup calls queryInventoryAsync, so each new connection reloads the whole
     * inventory.
     */
    private val connector = BillingConnector(billingClient, ::queryInventoryAsync)

    /**
     * Shared by all reload modes and reset only by a successful query, so it counts consecutive
     * failures.
     */
    private var queryAttempts = 0

    private var listener: PurchasesUpdatedListener? = null

    override fun setPurchaseUpdatesListener(listener: PurchasesUpdatedListener?) {
        this.listener = listener
    }

    override fun getBillingClient(): BillingClient {
        return billingClient
    }

    /**
     * When already connected this only refreshes the inventory; otherwise disconnect() is what
     * asks the connector to start a connection.
     */
    override fun connect() {
        if (connector.isConnected()) {
            queryInventoryAsync()
        } else {
            disconnect()
        }
    }

    override fun getBillingState(): StateFlow<List<Purchase>> {
        return inventoryState.asStateFlow()
    }

    override fun startQueryInventory() {
        // The history query runs first, and only an OK response leads to the FORCE reload from the
        // local purchase query.
        coroutineScope.launch {
            val result = billingClient.queryPurchaseHistory(
                    buildInAppParams())

            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                queryInventory(ReloadMode.FORCE)
            }
        }
    }

    /**
     * Only an OK result with a non-null list changes state. The external listener is told of every
     * result, failures included.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                postPurchases(purchases, ReloadMode.UPDATE)
            }
        } else {
            logMessage("Failed onPurchasesUpdated: ${billingResult.debugMessage}")
        }

        this.listener?.onPurchasesUpdated(billingResult, purchases)
    }

    override fun disconnect() {
        connector.startConnection()
    }

    override fun getState(): LiveData<BillingConnection.ConnectionState> {
        return connector.getConnectionState()
    }

    private fun queryInventoryAsync() {
        coroutineScope.launch {
            queryInventory(ReloadMode.FULL_RELOAD)
        }
    }

    /**
     * The counter goes up before the query, so the third failure in a row is the last. Attempts 1
     * and 2 fail and are relaunched, but after attempt 3, 3 < 3 is false and the failure is only
     * logged.
     */
    private suspend fun queryInventory(mode: ReloadMode) {
        queryAttempts++

        logMessage("Querying inventory.")

        val queryPurchases = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build())

        handleInventoryResult(
                queryPurchases.billingResult,
                queryPurchases.purchasesList,
                mode)
    }

    private fun handleInventoryResult(
            finalResult: BillingResult,
            validPurchases: List<Purchase>,
            mode: ReloadMode) {

        if (finalResult.responseCode == BillingClient.BillingResponseCode.OK) {
            logMessage("Inventory query successful.")

            queryAttempts = 0
            postPurchases(validPurchases, mode)
        } else {
            val maxQueryAttempts = 3

            if (queryAttempts < maxQueryAttempts) {
                // The retry runs at once in a new coroutine with the same mode, without any delay.
                coroutineScope.launch { queryInventory(mode) }
            } else {
                logMessage("Service has failed querying inventory for $maxQueryAttempts times.")
            }
        }
    }

    /**
     * Decides whether stored permissions must be refreshed and which purchases still need
     * acknowledging. It runs on the IO dispatcher because it reads and writes the repository.
     */
    private suspend fun processPurchases(
            purchases: List<Purchase>,
            mode: ReloadMode
    ): QueryResult {
        val offlineAllowed = AppComponentFactory.instance.isOfflineAllowed(context)

        // FORCE and UPDATE always refresh. FULL_RELOAD refreshes only when offline is allowed and
        // the purchase count differs from the stored count.
        val shouldUpdate =
            if (offlineAllowed) {
                if (mode == ReloadMode.FORCE
                        || mode == ReloadMode.UPDATE) {
                    true
                } else {
                    hasNewPurchases(purchases)
                }
            } else {
                mode == ReloadMode.FORCE || mode == ReloadMode.UPDATE
            }

        // Only purchases in the PURCHASED state become records, so pending ones are left out of
        // the repository.
        val products = getCompletedPurchases(purchases).map {
            toPurchaseRecord(it)
        }

        // Nothing is handed to the acknowledgement queue when offline use is not allowed.
        val acknowledgePurchases =
                if (offlineAllowed) {
                    purchases.filter { !it.isAcknowledged }
                } else {
                    emptyList()
                }

        // The last argument is true only for FORCE.
        purchaseRepository.updatePermissions(
                products,
                shouldUpdate,
                mode == ReloadMode.FORCE)

        return QueryResult(shouldUpdate, acknowledgePurchases)
    }

    /**
     * The state flow is updated synchronously before any background work, so collectors see the
     * new list even if persisting is slow.
     */
    private fun postPurchases(purchases: List<Purchase>, mode: ReloadMode) {
        val result = getPurchasedOnly(purchases)

        // mergePurchases runs before the assignment and therefore reads the previous inventory.
        inventoryState.value = if (mode == ReloadMode.UPDATE) mergePurchases(result) else result

        coroutineScope.launch {
            val result = withContext(Dispatchers.IO) {
                processPurchases(result, mode)
            }

            purchaseUpdater.enqueuePurchases(result.purchasesToAcknowledge)

            // shouldAcknowledge carries shouldUpdate from processPurchases, so access is requested
            // whenever permissions were refreshed.
            if (result.shouldAcknowledge) {
                getAppComponent(context).requestAccess(true)
            }

            // Only FORCE reloads, started from startQueryInventory, announce completion through a
            // local broadcast.
            if (mode == ReloadMode.FORCE) {
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("ACTION_FINISHED_UPDATING_INVENTORY"))
            }
        }
    }

    /**
     * Only sizes are compared. Three fetched purchases against three stored permissions give false
     * even if the products differ.
     */
    private suspend fun hasNewPurchases(purchases: List<Purchase>): Boolean {
        return purchases.size != purchaseRepository.observePermissions().first().size
    }

    /**
     * Only the first product id of the purchase is stored, and the current time is used as the
     * timestamp.
     */
    private fun toPurchaseRecord(purchase: Purchase): UserProduct {
        return UserProduct(
                null,
                purchase.products.first(),
                purchase.purchaseToken,
                purchase.signature,
                purchase.originalJson,
                BillingClient.ProductType.INAPP,
                false,
                System.currentTimeMillis())
    }

    private fun getCompletedPurchases(purchases: List<Purchase>): List<Purchase> {
        return purchases.filter { isPurchased(it) }
    }

    private enum class ReloadMode {
        FULL_RELOAD,
        FORCE,
        UPDATE
    }

    private class QueryResult(
            val shouldAcknowledge: Boolean,
            val purchasesToAcknowledge: List<Purchase>)

    /**
     * Inner class, so it can use logMessage and is tied to this manager.
     */
    private inner class BillingConnector(
            private val billingClient: BillingClient,
            private val onConnected: () -> Unit) : BillingClientStateListener {

        /**
         * Starts as NOT_CONNECTED, which lets the first startConnection proceed.
         */
        private val connectionState = MutableLiveData(BillingConnection.ConnectionState.NOT_CONNECTED)
        /**
         * Reconnect attempts are posted to the main looper, where startConnection reads and sets
         * the LiveData value directly.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var retryDelayMs: Long = 0

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            handleSetupResult(billingResult)
        }

        override fun onBillingServiceDisconnected() {
            handleDisconnect()
        }

        /**
         * BILLING_UNAVAILABLE ends in ERROR with no retry. Other failures also post ERROR but
         * schedule a reconnect.
         */
        private fun handleSetupResult(finalResult: BillingResult) {
            when (finalResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    this.connectionState.postValue(BillingConnection.ConnectionState.CONNECTED)
                    // Resetting means the next disconnect retries immediately again.
                    resetRetryDelay()
                    onConnected()
                }
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    logMessage("Billing is unavailable in a device. Will not attempt to reconnect.")
                    this.connectionState.postValue(BillingConnection.ConnectionState.ERROR)
                }
                else -> {
                    logMessage("Failed connecting to billing service: ${finalResult.debugMessage}")
                    this.connectionState.postValue(BillingConnection.ConnectionState.ERROR)
                    scheduleReconnect()
                }
            }
        }

        private fun handleDisconnect() {
            this.connectionState.postValue(BillingConnection.ConnectionState.NOT_CONNECTED)
            scheduleReconnect()
        }

        private fun resetRetryDelay() {
            retryDelayMs = 0
        }

        /**
         * Calls made while CONNECTING or CONNECTED are ignored, which keeps duplicate
         * startConnection calls off the client.
         */
        fun startConnection() {
            val value = this.connectionState.value

            if (value == BillingConnection.ConnectionState.NOT_CONNECTED
                    || value == BillingConnection.ConnectionState.ERROR) {
                logMessage("Connecting to billing service")
                this.connectionState.value = BillingConnection.ConnectionState.CONNECTING
                billingClient.startConnection(this)
            }
        }

        // Retries with a delay that starts at one second and doubles each time
        private fun scheduleReconnect() {
            logMessage("Reconnecting to billing service")

            // The current delay is used before it grows. After a reset, the first retry is posted
            // with 0 ms, then 1000, 2000, 4000 ms, and so on.
            handler.postDelayed({
                startConnection()
            }, retryDelayMs)

            if (retryDelayMs == 0L) {
                retryDelayMs = TimeUnit.SECONDS.toMillis(1)
            } else {
                retryDelayMs *= 2
            }
        }

        fun getConnectionState(): LiveData<BillingConnection.ConnectionState> {
            return connectionState
        }

        /**
         * Reads the current LiveData value, so a CONNECTED posted with postValue but not yet
         * delivered still reads as not connected.
         */
        fun isConnected(): Boolean =
            this.connectionState.value == BillingConnection.ConnectionState.CONNECTED
    }

    companion object {
        private fun getPurchasedOnly(purchases: List<Purchase>): List<Purchase> {
            return purchases.filter { PurchaseFilters.isValid(it) }
        }

        private fun buildInAppParams() = QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

        private fun isPurchased(purchase: Purchase) = purchase.purchaseState == Purchase.PurchaseState.PURCHASED

        /**
         * Orders purchases by their position in IabProduct, taken from the first product id; lower
         * indexes come first.
         */
        private fun comparePurchases(purchase1: Purchase, purchase2: Purchase): Int {
            return IabProduct.indexOfSku(purchase1.products.first()) -
                    IabProduct.indexOfSku(purchase2.products.first())
        }

        private fun logMessage(message: String) {
            Log.d("PerfectEar", "#BillingManager $message")
        }
    }

    /**
     * Keyed by first product id. Old entries go in first and new ones overwrite them, so old [A]
     * plus new [A', B] gives A' and B, sorted with comparePurchases.
     */
    private fun mergePurchases(purchases: List<Purchase>): List<Purchase> {
        val map = hashMapOf<String, Purchase>()

        inventoryState.value.forEach {
            map[it.products.first()] = it
        }

        purchases.forEach {
            map[it.products.first()] = it
        }

        return map.values.toList().sortedWith { p1, p2 -> comparePurchases(p1, p2) }
    }
}
