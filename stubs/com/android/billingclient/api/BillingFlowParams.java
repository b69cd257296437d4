// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here:
// only the members the app calls; the store answers "no purchases" (unpaid).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, build() checks nothing, unlike Play Billing, which rejects an empty product list;
 * it also returns the one object the builder keeps editing.
 */
public final class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
    private String obfuscatedAccountId;

    public static Builder newBuilder() { return new Builder(); }

    String getProductId() {
        return productDetailsParamsList.isEmpty() ? null : productDetailsParamsList.get(0).productDetails.getProductId();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { params.productDetailsParamsList.clear(); params.productDetailsParamsList.addAll(list); return this; }
        public Builder setObfuscatedAccountId(String id) { params.obfuscatedAccountId = id; return this; }
        public BillingFlowParams build() { return params; }
    }

    public static final class ProductDetailsParams {
        private ProductDetails productDetails;

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();
            public Builder setProductDetails(ProductDetails details) { params.productDetails = details; return this; }
            public ProductDetailsParams build() { return params; }
        }
    }
}
