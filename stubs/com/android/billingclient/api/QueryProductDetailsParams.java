// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here:
// only the members the app calls; the store answers "no purchases" (unpaid).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, build() accepts an empty or mixed-type product list, which Play Billing rejects,
 * and returns the same object each time.
 */
public final class QueryProductDetailsParams {
    private final List<Product> productList = new ArrayList<>();

    public static Builder newBuilder() { return new Builder(); }

    List<Product> getProductList() { return productList; }

    public static final class Builder {
        private final QueryProductDetailsParams params = new QueryProductDetailsParams();
        public Builder setProductList(List<Product> products) { params.productList.clear(); params.productList.addAll(products); return this; }
        public QueryProductDetailsParams build() { return params; }
    }

    public static final class Product {
        private String productId;
        private String productType;

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final Product product = new Product();
            public Builder setProductId(String id) { product.productId = id; return this; }
            public Builder setProductType(String type) { product.productType = type; return this; }
            public Product build() { return product; }
        }

        String getProductId() { return productId; }
        String getProductType() { return productType; }
    }
}
