/*
 * Runs the billing flow against TestPurchases in Robolectric. One test uses its own BillingClient
 * to show that a made purchase starts unacknowledged and that PurchaseAcknowledgeQueue
 * acknowledges it after the looper moves 31 s on. The other follows the app's shared billing
 * connection: a purchase unlocks feature 1 only, gets acknowledged, and a restore after the store
 * forgets it takes the access back. tearDown empties the store and resets the app to unpaid,
 * because the database outlives each test.
 */
package app.billing

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.TestPurchases
import com.android.billingclient.api.queryPurchasesAsync
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.StartRun
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PurchaseAcknowledgeQueueTest {

    /** The store owns nothing again and the app's billing reloads it (the database outlives a test). */
    @After
    fun tearDown() {
        TestPurchases.reset()
        StartRun.unpaid()
    }

    private fun restoreUnpaid() {
        val component = PromoWindows.getAppComponent(RuntimeEnvironment.getApplication())
        // Waits for the app's connection to reach CONNECTED before resetting access, then expects
        // the reset to succeed.
        assertTrue(StartRun.until { component.billingConnection().getState().value == BillingConnection.ConnectionState.CONNECTED })
        assertTrue(StartRun.unpaid())
    }

    /**
     * A second client, separate from the app's, whose purchase listener ignores every update.
     */
    private fun connectedClient(): BillingClient {
        val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
            .enablePendingPurchases().setListener { _, _ -> }.build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        return client
    }

    /**
     * Blocks on the suspend queryPurchasesAsync extension and returns the owned in-app purchases.
     */
    private fun owned(client: BillingClient) = runBlocking {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP).build()).purchasesList
    }

    @Test
    fun unpaidUntilATestBuysThenTheQueueAcknowledgesThePurchase() {
        val client = connectedClient()
        assertTrue(owned(client).isEmpty())

        // The made purchase is kept for the queue and shows up unacknowledged through the client.
        val purchase = TestPurchases.make("full_pack")
        assertFalse(owned(client).single().isAcknowledged)

        PurchaseAcknowledgeQueue(client).enqueuePurchases(listOf(purchase))
        // Moves the main looper's clock past the queue's 30 s wait, so the acknowledgement runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        val after = owned(client).single()
        assertEquals(listOf("full_pack"), after.products)
        assertTrue(after.isAcknowledged)
    }

    @Test
    fun theAppsBillingTurnsAPurchaseIntoFeatureAccessAndARestoreTakesItBack() {
        val app = RuntimeEnvironment.getApplication()
        val component = PromoWindows.getAppComponent(app)
        val billing = component.billingConnection()
        restoreUnpaid()
        // Resetting to unpaid leaves feature 1 locked before the purchase.
        assertFalse(StartRun.access().isUnlocked(1))

        TestPurchases.make("upg_intervals")
        // upg_intervals unlocks feature 1 but not feature 2.
        assertTrue(StartRun.until { StartRun.access().isUnlocked(1) })
        assertFalse(StartRun.access().isUnlocked(2))
        assertEquals(listOf("upg_intervals"), billing.getBillingState().value.single().products)
        // The app acknowledges the new purchase (its queue waits 30 s first).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(owned(billing.getBillingClient()).single().isAcknowledged)

        // The store no longer has it (refunded): restoring purchases takes the access back.
        TestPurchases.reset()
        // Reloads purchases from the now empty store, which takes the access back and leaves the
        // trial active.
        billing.startQueryInventory()
        assertTrue(StartRun.until { !StartRun.access().isUnlocked(1) })
        assertTrue(StartRun.access().isTrialActive)
    }
}
