/*
 * Immutable ListItem that pairs a Play Billing ProductDetails with a display title, a description
 * and an ItemStatus. The constructor checks title, description and productDetails for null and
 * throws on a null one.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.ProductDetails;

public final class ProductDetailsItem extends ListItem {

    private final String title;
    private final String description;
    private final ProductDetails productDetails;
    private final ItemStatus type;

    public ProductDetailsItem(String title, String description,
                              ProductDetails productDetails, ItemStatus type) {
        super(null);
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(productDetails, "productDetails");
        this.title = title;
        this.description = description;
        this.productDetails = productDetails;
        // type is the only field with no null check, so getType can return null and callers must
        // allow for that.
        this.type = type;
    }

    public final String getDescription() {
        return description;
    }

    public final ItemStatus getType() {
        return type;
    }

    public final ProductDetails getProductDetails() {
        return productDetails;
    }

    public final String getTitle() {
        return title;
    }
}
