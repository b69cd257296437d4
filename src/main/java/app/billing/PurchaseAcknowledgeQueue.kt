/*
 * Acknowledges billing purchases in the background and retries failed attempts. enqueuePurchases
 * stores purchases in a map keyed by their first product id and schedules a pass 30 seconds later
 * on the main looper. A pass waits again if the client is not ready and otherwise sends every
 * pending purchase. A failed acknowledgement puts the purchase back and schedules another pass.
 */
package app.billing

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.util.concurrent.TimeUnit

internal class PurchaseAcknowledgeQueue(private val billingClient: BillingClient) {
  private val pendingPurchases = HashMap<String, Purchase>()

  private val handler = Handler(Looper.getMainLooper()) {
    acknowledgePurchases()
    true
  }

  private fun acknowledgePurchases() {
    if (pendingPurchases.isNotEmpty() && !billingClient.isReady) {
      scheduleRetry()
      return
    }
    // Iterates over a copy because entries are removed from the map inside the loop.
    for (purchase in ArrayList(pendingPurchases.values)) {
      log("Trying to acknowledge purchase with SKU: $purchase")

      val request = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
      val sku = purchase.products.first()
      // Removed before the request is sent; onAcknowledgeResult puts it back only on a non-OK
      // response.
      pendingPurchases.remove(sku)
      billingClient.acknowledgePurchase(request) { p1 -> onAcknowledgeResult(purchase, p1) }
    }
  }

  private fun onAcknowledgeResult(purchase: Purchase, billingResult: BillingResult) {
    val billingOk = billingResult.responseCode == BillingClient.BillingResponseCode.OK
    log("Purchase acknowledge success: $billingOk")
    if (!billingOk) {
      log("Reason: ${billingResult.debugMessage}")
      val sku = purchase.products.first()
      pendingPurchases[sku] = purchase
      scheduleRetry()
    }
  }

  private fun scheduleRetry() {
    handler.postDelayed({ retryAcknowledge() }, TimeUnit.SECONDS.toMillis(30))
  }

  private fun retryAcknowledge() {
    acknowledgePurchases()
  }

  @Synchronized
  fun enqueuePurchases(purchases: List<Purchase>) {
    for (purchase in purchases) {
      val sku = purchase.products.first()
      // A purchase whose first product is already pending is ignored, so the earlier purchase
      // stays queued.
      if (sku !in pendingPurchases) {
        pendingPurchases[sku] = purchase
      }
    }
    // Scheduled on every call, even with an empty list, so several delayed passes can be waiting
    // at once.
    scheduleRetry()
  }

  companion object {
    private fun log(message: String) {
      Log.d("PerfectEar", "#PurchaseAcknowledgeQueue $message")
    }
  }
}
