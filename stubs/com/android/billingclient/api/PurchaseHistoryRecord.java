// Stand-in for Google Play Billing (com.android.billingclient:billing), which is not served here:
// only the members the app calls; the store answers "no purchases" (unpaid).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class PurchaseHistoryRecord {
    public List<String> getProducts() { return Collections.emptyList(); }
    public String getPurchaseToken() { return ""; }
    public long getPurchaseTime() { return 0L; }
}
