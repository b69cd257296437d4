/*
 * Robolectric test of the store list's row binding without a RecyclerView. fullPackDetails gets
 * ProductDetails for the full pack from a BillingClient. The adapter is built the way
 * StoreFragment builds it and given a section title and a product item. A view holder is created
 * and bound by hand for each position. The test checks the texts shown, and that the buy button
 * passes the product item itself to the click handler.
 */
package store.ui

import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.billing.IabProduct
import app.billing2.ProductDetailsItem
import app.billing2.SectionTitleItem
import app.listbinding.BindingViewHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.TestPurchases
import com.obraria.musiciankit.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import presenter.BinderFactory

@RunWith(RobolectricTestRunner::class)
class StoreListTest {

    @After
    fun tearDown() = TestPurchases.reset()

    private fun fullPackDetails(): ProductDetails {
        // The purchases listener does nothing: no purchase completes in this test.
        val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener { _, _ -> }.build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        var details: List<ProductDetails> = emptyList()
        // The result is kept only if the callback runs before queryProductDetailsAsync returns.
        // Otherwise details stays empty and single() throws.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId(IabProduct.IAB_FULL_PACK.sku)
                .setProductType(BillingClient.ProductType.INAPP).build())).build()) { _, list -> details = list }
        return details.single()
    }

    @Test
    fun storeListShowsTheProductAndItsBuyButtonClicksThroughToTheProduct() {
        val context = RuntimeEnvironment.getApplication()
        val product = ProductDetailsItem(context.getString(IabProduct.IAB_FULL_PACK.titleRes),
            context.getString(IabProduct.IAB_FULL_PACK.descriptionRes), fullPackDetails(), null)
        var clicked: Any? = null
        // As StoreFragment builds its list.
        val adapter = BinderFactory.newBuilder().setClickHandler { model: Any? -> clicked = model }.build(PurchaseViewFactory())
        adapter.models = listOf(SectionTitleItem("Upgrades"), product)

        val parent = FrameLayout(context)
        // Each position gets its own holder of the adapter's view type, bound right away as a
        // RecyclerView would.
        val holders = (0 until adapter.itemCount).map { position ->
            (adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)) as BindingViewHolder)
                .also { adapter.onBindViewHolder(it, position) }
        }

        assertEquals("Upgrades", (holders[0].itemView as TextView).text.toString())
        val row = holders[1].itemView
        assertEquals("Full pack", row.findViewById<TextView>(R.id.product_title)!!.text.toString())
        assertEquals("Unlock everything", row.findViewById<TextView>(R.id.product_description)!!.text.toString())
        val buy = row.findViewById<Button>(R.id.buy_button)!!
        // The button shows "???" as the price.
        assertEquals("Buy for ???", buy.text.toString())

        buy.performClick()
        // assertSame: the exact item instance is passed, not an equal copy.
        assertSame(product, clicked)
    }
}
