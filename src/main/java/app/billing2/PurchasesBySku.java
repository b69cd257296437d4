/*
 * Indexes a list of Play Billing ProductDetails by product id, built once in the constructor, for
 * lookup by sku. Call containsSku first, because getProductDetails fails on an sku that is not in
 * the map.
 */
package app.billing2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import com.android.billingclient.api.ProductDetails;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PurchasesBySku {

    private final Map purchasesBySku;

    public PurchasesBySku(List purchases) {
        Intrinsics.checkNotNullParameter(purchases, "purchases");

        Iterable iterable = (Iterable) purchases;
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10)), 16);
        LinkedHashMap detailsById = new LinkedHashMap(capacity);

        for (Object element : iterable) {
            ProductDetails details = (ProductDetails) element;
            String productId = details.getProductId();
            Intrinsics.checkNotNullExpressionValue(productId, "getProductId(...)");
            // Entries keep list order; for a duplicate product id the later details replace the
            // earlier ones.
            detailsById.put(productId, element);
        }

        this.purchasesBySku = detailsById;
    }

    public final ProductDetails getProductDetails(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Object details = this.purchasesBySku.get(sku);
        // Throws a NullPointerException when the sku has no entry, instead of returning null.
        Intrinsics.checkNotNull(details);
        return (ProductDetails) details;
    }

    public final boolean containsSku(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        return this.purchasesBySku.containsKey(sku);
    }
}
