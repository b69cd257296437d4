/*
 * Rebuilds a billing-library Purchase from a stored entity's original JSON and signature; the
 * Purchase constructor parses that JSON and throws JSONException when it is malformed.
 */
package billing;

import app.course2.IabProduct;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

public final class PurchaseMapper {
    public static final PurchaseMapper INSTANCE = new PurchaseMapper();

    private PurchaseMapper() {
    }

    public final Purchase toPurchase(IabProduct entity) throws JSONException {
        Intrinsics.checkNotNullParameter(entity, "entity");
        return new Purchase(entity.getJson(), entity.getSignature());
    }
}
