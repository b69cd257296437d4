/*
 * Answers feature-access questions from a fixed set of granted ProductPermission values supplied
 * at construction, with every answer a membership test on that set. Holding all of INTERVALS,
 * SCALES, CHORDS and RHYTHM counts as premium. An empty set counts as an active trial. CUSTOM
 * alone decides offline mode.
 */
package app.datalayer.permissions;

import kotlin.jvm.internal.Intrinsics;

import app.core.FeatureAccess;

import com.obraria.musiciankit.datalayer.productstate.ProductPermission;
import com.obraria.musiciankit.pearlets.samples.model.SamplePack;
import com.obraria.musiciankit.pearlets.samples.model.LorriTor;

import java.util.Set;

public final class InventoryProductState implements FeatureAccess {
    private final Set<? extends ProductPermission> inventory;

    public InventoryProductState(Set<? extends ProductPermission> inventory) {
        Intrinsics.checkNotNullParameter(inventory, "inventory");
        this.inventory = inventory;
    }

    @Override
    public boolean hasSku(String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        // Maps the SKU to its sample pack and then to the permission named by the pack's product
        // name. A SKU with no pack fails the null check, and a name with no matching constant
        // makes valueOf throw instead of returning false.
        SamplePack samplePackForSku = LorriTor.findBySku(sku);
        Intrinsics.checkNotNullExpressionValue(samplePackForSku, "getSamplePackForSku(...)");
        ProductPermission productPermission = ProductPermission.valueOf(samplePackForSku.getProductName());
        return this.inventory.contains(productPermission);
    }

    @Override
    public boolean isOfflineMode() {
        return this.inventory.contains(ProductPermission.CUSTOM);
    }

    @Override
    public boolean isPremium() {
        return this.inventory.contains(ProductPermission.INTERVALS) && this.inventory.contains(ProductPermission.SCALES) && this.inventory.contains(ProductPermission.CHORDS) && this.inventory.contains(ProductPermission.RHYTHM);
    }

    @Override
    public boolean isTrialActive() {
        return this.inventory.isEmpty();
    }

    @Override
    public boolean isUnlocked(int index) {
        if (isPremium()) {
            return true;
        }
        // Indices 0 to 15 each belong to exactly one group: 0, 1, 5, 10 need INTERVALS; 2, 8, 11,
        // 14 SCALES; 3, 4, 12, 13, 15 CHORDS; 6, 7, 9 RHYTHM. For example, with only RHYTHM held,
        // index 9 gives true and index 16 gives false.
        if (index == 0 || index == 1 || index == 5 || index == 10) {
            return this.inventory.contains(ProductPermission.INTERVALS);
        }
        if (index == 8 || index == 11 || index == 14 || index == 2) {
            return this.inventory.contains(ProductPermission.SCALES);
        }
        if (index == 3 || index == 4 || index == 12 || index == 13 || index == 15) {
            return this.inventory.contains(ProductPermission.CHORDS);
        }
        if (index != 6 && index != 7 && index != 9) {
            return false;
        }
        return this.inventory.contains(ProductPermission.RHYTHM);
    }
}
