// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here:
// only the members the app calls; the store answers "no purchases" (unpaid).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    public static Builder newBuilder() { return new Builder(); }

    public String getPurchaseToken() { return purchaseToken; }

    public static final class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
        public Builder setPurchaseToken(String token) { params.purchaseToken = token; return this; }
        public AcknowledgePurchaseParams build() { return params; }
    }
}
