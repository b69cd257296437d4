package app.billing

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.TestPurchases
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The application class cannot start in Robolectric yet (branch app is making it start).
@RunWith(RobolectricTestRunner::class)
class PurchaseAcknowledgeQueueTest {

    @After
    fun tearDown() = TestPurchases.reset()

    private fun connectedClient(): BillingClient {
        val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
            .enablePendingPurchases().setListener { _, _ -> }.build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        return client
    }

    private fun owned(client: BillingClient) = runBlocking {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP).build()).purchasesList
    }

    @Test
    fun unpaidUntilATestBuysThenTheQueueAcknowledgesThePurchase() {
        val client = connectedClient()
        assertTrue(owned(client).isEmpty())

        val purchase = TestPurchases.make("full_pack")
        assertFalse(owned(client).single().isAcknowledged)

        PurchaseAcknowledgeQueue(client).enqueuePurchases(listOf(purchase))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        val after = owned(client).single()
        assertEquals(listOf("full_pack"), after.products)
        assertTrue(after.isAcknowledged)
    }
}
