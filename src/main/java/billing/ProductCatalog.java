/*
 * Supplies purchasable products in two forms: a lazily built list of every IabProduct SKU, and a
 * list of display-ready InAppProduct objects resolved against Android string resources. The single
 * INSTANCE keeps no per-call state; buildProducts runs a fixed sequence of constants through
 * toProduct and adds the PE entry only when isPeAvailable is true.
 */
package billing;

import app.billing.IabProduct;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.util2.PackageVerifier;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ProductCatalog {
    public static final ProductCatalog INSTANCE = new ProductCatalog();
    /**
     * Kotlin's lazy computes this once, on the first getProducts call, and every later call
     * returns that same list.
     */
    private static final Lazy products = LazyKt.lazy(() -> listProductIds());

    private ProductCatalog() {
    }

    private final boolean isPeAvailable(Context context) {
        return PackageVerifier.isPearInstalled(context);
    }

    private final InAppProduct toProduct(Context context, IabProduct product) {
        String id = product.getSku();
        // A title resource of 0 means none, so the SKU doubles as the name; a product with
        // titleRes 0 and SKU "abc" gets the name "abc".
        String name = product.getTitleRes() != 0 ? context.getString(product.getTitleRes()) : product.getSku();
        Intrinsics.checkNotNull(name);
        // A missing description resource gives an empty string rather than null, which satisfies
        // InAppProduct's non-null check.
        String description = product.getDescriptionRes() != 0 ? context.getString(product.getDescriptionRes()) : "";
        Intrinsics.checkNotNull(description);
        return new InAppProduct(id, product, name, description);
    }

    private static final List listProductIds() {
        IabProduct[] values = IabProduct.values();
        ArrayList ids = new ArrayList<>(values.length);
        // Follows values() order, so the SKU list matches enum declaration order.
        for (IabProduct iabProduct : values) {
            ids.add(iabProduct.getSku());
        }
        return ids;
    }

    public final List getProducts() {
        return (List) products.getValue();
    }

    /**
     * Builds a new list on every call, in this fixed order, so the PE entry reflects the
     * isPeAvailable result at call time rather than a cached one.
     */
    public final List buildProducts(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List productList = new ArrayList();
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_SALE));
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_CHRISTMAS));
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_BLACK_FRIDAY));
        if (INSTANCE.isPeAvailable(context)) {
            productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_PE));
        }
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_PACK));
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_PACK_2));
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_CUSTOM));
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_INTERVALS));
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_SCALES));
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_CHORDS));
        productList.add(INSTANCE.toProduct(context, IabProduct.IAB_FULL_RHYTHM));
        return productList;
    }
}
