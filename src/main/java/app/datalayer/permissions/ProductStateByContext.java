/*
 * Implements the access checks from two feature-flag preferences that are read on every call, with
 * nothing cached. The fake full pack flag alone decides premium and every isUnlocked index. The
 * fake custom editor flag decides offline mode. The trial counts as active only while both flags
 * are off, and hasSku always answers false.
 */
package app.datalayer.permissions;

import android.content.Context;

import app.core.FeatureAccess;
import app.settings.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class ProductStateByContext implements FeatureAccess {
    private final Context context;

    public ProductStateByContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    private final boolean hasLocalPurchase() {
        return AppPrefs.FeatureFlagPrefs.isUseFakeCustomEditor(this.context);
    }

    private final boolean hasRemotePurchase() {
        return AppPrefs.FeatureFlagPrefs.isUseFakeFullPack(this.context);
    }

    @Override
    public boolean hasSku(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        return false;
    }

    @Override
    public boolean isOfflineMode() {
        return hasLocalPurchase();
    }

    @Override
    public boolean isPremium() {
        return hasRemotePurchase();
    }

    @Override
    public boolean isTrialActive() {
        return !hasRemotePurchase() && !hasLocalPurchase();
    }

    @Override
    public boolean isUnlocked(int index) {
        return hasRemotePurchase();
    }
}
