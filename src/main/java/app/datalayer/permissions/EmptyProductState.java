/*
 * Answers every feature-access query with the locked, non-premium result, except isTrialActive,
 * which always returns true.
 */
package app.datalayer.permissions;

import kotlin.jvm.internal.Intrinsics;

import app.core.FeatureAccess;

/**
 * Feature access with no product owned: everything stays locked and the trial runs.
 */
public final class EmptyProductState implements FeatureAccess {

    @Override
    public boolean hasSku(String sku) {
        // A null sku throws here, before false is returned.
        Intrinsics.checkNotNullParameter(sku, "sku");
        return false;
    }

    @Override
    public boolean isOfflineMode() {
        return false;
    }

    @Override
    public boolean isPremium() {
        return false;
    }

    @Override
    public boolean isTrialActive() {
        return true;
    }

    @Override
    public boolean isUnlocked(int index) {
        return false;
    }
}
