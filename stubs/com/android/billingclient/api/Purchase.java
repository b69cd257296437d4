// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here:
// only the members the app calls; the store answers "no purchases" (unpaid).
// Like the real class, a purchase is read from its JSON (productId, purchaseToken, purchaseState,
// acknowledged); purchases exist only when a test makes one (TestPurchases).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
    public String getPurchaseToken() { return json.optString("purchaseToken"); }
    public String getOrderId() { return json.optString("orderId"); }
    public List<String> getProducts() {
        return json.has("productId") ? Collections.singletonList(json.optString("productId")) : Collections.<String>emptyList();
    }
    // As in the real client: purchaseState 4 in the JSON is PENDING, any other value PURCHASED.
    public int getPurchaseState() { return json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED; }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public boolean isAcknowledged() { return json.optBoolean("acknowledged", true); }

    @Override
    public String toString() { return "Purchase. Json: " + originalJson; }
}
