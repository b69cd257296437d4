/*
 * Indexes Play Billing purchases by the first product id of each purchase. Callers can then ask
 * whether a product has any purchase and whether that purchase has completed. The map is built
 * once in the constructor and is not changed afterwards.
 */
package app.billing2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import com.android.billingclient.api.Purchase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PurchasesByProduct {

    private final Map purchasesBySku;

    public PurchasesByProduct(List purchases) {
        Intrinsics.checkNotNullParameter(purchases, "purchases");

        Iterable iterable = (Iterable) purchases;
        // Sizes the map from the list size, or 10 when the size is unknown, turned into a hash
        // capacity of at least 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10)), 16);
        LinkedHashMap purchasesById = new LinkedHashMap(capacity);

        for (Object element : iterable) {
            Purchase purchase = (Purchase) element;
            List products = purchase.getProducts();
            Intrinsics.checkNotNullExpressionValue(products, "getProducts(...)");
            // Only the first product id becomes the key, and an empty products list makes first()
            // throw. When two purchases share a first id, the later one in list order replaces the
            // earlier.
            Object firstProduct = CollectionsKt.first(products);
            Intrinsics.checkNotNullExpressionValue(firstProduct, "first(...)");
            purchasesById.put((String) firstProduct, element);
        }

        this.purchasesBySku = purchasesById;
    }

    public final boolean containsPurchase(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        return this.purchasesBySku.containsKey(sku);
    }

    public final boolean isPurchased(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Purchase purchase = (Purchase) this.purchasesBySku.get(sku);
        // State 1 is PURCHASED in the billing library, so a pending purchase gives false here
        // while containsPurchase still gives true.
        return purchase != null && purchase.getPurchaseState() == 1;
    }
}
