// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here:
// only the members the app calls; the store answers "no purchases" (unpaid).
package com.android.billingclient.api;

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

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
    public String getPurchaseToken() { return ""; }
    public List<String> getProducts() { return Collections.emptyList(); }
    public int getPurchaseState() { return PurchaseState.UNSPECIFIED_STATE; }
    public long getPurchaseTime() { return 0L; }
    public boolean isAcknowledged() { return false; }
}
