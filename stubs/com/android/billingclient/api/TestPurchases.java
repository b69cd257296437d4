// Stand-in for Google Play Billing (com.android.billingclient:billing): the Play store's record of
// what this account owns. It starts empty (unpaid). ONLY tests call make(); no app code does.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TestPurchases {
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    static final List<BillingClient> clients = new ArrayList<>();
    private static BillingFlowParams lastFlow;

    private TestPurchases() {}

    /**
     * Test-only: the account buys productId (unacknowledged); connected clients with a listener
     * are told, as after a completed purchase flow. Returns the purchase.
     */
    public static synchronized Purchase make(String productId) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", productId)
                    .put("purchaseToken", "test-token-" + productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("acknowledged", false);
            owned.put(json.getString("purchaseToken"), json);
            Purchase purchase = new Purchase(json.toString(), "");
            for (BillingClient client : new ArrayList<>(clients)) {
                client.notifyPurchase(purchase);
            }
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test-only: forget every purchase and flow. */
    public static synchronized void reset() {
        owned.clear();
        clients.clear();
        lastFlow = null;
    }

    /** Test-only: the product of the last purchase flow launched, or null. */
    public static synchronized String lastFlowProductId() {
        return lastFlow == null ? null : lastFlow.getProductId();
    }

    static synchronized void flowLaunched(BillingFlowParams params) {
        lastFlow = params;
    }

    static synchronized List<Purchase> purchases() {
        List<Purchase> list = new ArrayList<>();
        try {
            for (JSONObject json : owned.values()) {
                list.add(new Purchase(json.toString(), ""));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    static synchronized boolean acknowledge(String token) {
        JSONObject json = owned.get(token);
        if (json == null) {
            return false;
        }
        try {
            json.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
