// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here:
// only the members the app calls; the store answers "no purchases" (unpaid). What the account
// owns is TestPurchases, which only tests fill.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A client that turns ready as soon as a connection starts and calls each listener before
 * returning, unlike Play Billing, which connects asynchronously; owned and bought purchases come
 * from TestPurchases.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private boolean ready;
    private PurchasesUpdatedListener listener;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        public Builder enablePendingPurchases() { return this; }
        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public BillingClient build() {
            BillingClient client = new BillingClient();
            client.listener = listener;
            return client;
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The connection succeeds at once, so onBillingServiceDisconnected is never called.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        synchronized (TestPurchases.class) {
            TestPurchases.clients.add(this);
        }
        listener.onBillingSetupFinished(BillingResult.ok());
    }

    public void endConnection() {
        ready = false;
        synchronized (TestPurchases.class) {
            TestPurchases.clients.remove(this);
        }
    }

    void notifyPurchase(Purchase purchase) {
        if (ready && listener != null) {
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            listener.onPurchasesUpdated(BillingResult.ok(), list);
        }
    }

    List<Purchase> ownedPurchases() {
        return ready ? TestPurchases.purchases() : new ArrayList<Purchase>();
    }

    BillingResult connectionResult() {
        return ready ? BillingResult.ok()
                : BillingResult.newBuilder().setResponseCode(BillingResponseCode.SERVICE_DISCONNECTED).build();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(connectionResult());
            return;
        }
        int code = TestPurchases.acknowledge(params.getPurchaseToken())
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        listener.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(code).build());
    }

    /**
     * Every requested product gets details, even ids that Play Billing would leave out as unknown.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                details.add(new ProductDetails(product.getProductId(), product.getProductType()));
            }
        }
        listener.onProductDetailsResponse(connectionResult(), details);
    }

    /** No Play UI here: the flow counts as launched (OK); nothing is bought unless a test buys. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (ready) {
            TestPurchases.flowLaunched(params);
        }
        return connectionResult();
    }
}
