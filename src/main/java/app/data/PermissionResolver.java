/*
 * Maps the set of purchased product ids to the set of content permissions they unlock.
 * resolvePermissions is the only public entry point, reached through the singleton instance. It
 * converts each id to a ProductPack, looks up the permissions that pack grants, and merges the
 * results. Two private helpers supply the shared four-permission basic set and the
 * three-permission sample set used by combined packs.
 */
package app.data;

import app.billing.ProductPack;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.datalayer.productstate.ProductPermission;

import java.util.ArrayList;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

public final class PermissionResolver {
    public static final PermissionResolver instance = new PermissionResolver();

    private PermissionResolver() {
    }

    private final Set<ProductPermission> basicPermissions() {
        return SetsKt.setOf(new ProductPermission[]{
                ProductPermission.INTERVALS,
                ProductPermission.SCALES,
                ProductPermission.CHORDS,
                ProductPermission.RHYTHM
        });
    }

    /**
     * Single-content packs grant one permission each. The bundle packs grant the four basic
     * permissions plus CUSTOM, except FullPack2, which grants the basic four without CUSTOM.
     */
    private final Set<ProductPermission> permissionsFor(ProductPack productPack) {
        switch (productPack) {
            case CustomEditor:
                return SetsKt.setOf(ProductPermission.CUSTOM);
            case FullPack:
                return SetsKt.plus(basicPermissions(), ProductPermission.CUSTOM);
            case FullPack2:
                return basicPermissions();
            case PerfectEarUpgrade:
                return SetsKt.plus(basicPermissions(), ProductPermission.CUSTOM);
            case PackChords:
                return SetsKt.setOf(ProductPermission.CHORDS);
            case PackIntervals:
                return SetsKt.setOf(ProductPermission.INTERVALS);
            case PackScales:
                return SetsKt.setOf(ProductPermission.SCALES);
            case PackRhythm:
                return SetsKt.setOf(ProductPermission.RHYTHM);
            case Sale:
                return SetsKt.plus(basicPermissions(), ProductPermission.CUSTOM);
            case ChristmasPack:
                return SetsKt.plus(basicPermissions(), ProductPermission.CUSTOM);
            case BlackFridayPack:
                // Grants the most of any pack: the four basic permissions, the three sample
                // permissions and CUSTOM, eight in total.
                return SetsKt.plus(SetsKt.plus(basicPermissions(), (Iterable) samplePermissions()), ProductPermission.CUSTOM);
            case SamplesClassicPiano:
                return SetsKt.setOf(ProductPermission.SAMPLES_CLASSIC);
            case SamplesJazzPiano:
                return SetsKt.setOf(ProductPermission.SAMPLES_JAZZ);
            case SamplesHonkyTonk:
                return SetsKt.setOf(ProductPermission.SAMPLES_HONKYTONK);
            // Any enum constant not listed above throws NoWhenBranchMatchedException. A new
            // ProductPack value therefore needs its own case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final Set<ProductPermission> permissionsForId(String productId) {
        // The id is turned into a ProductPack by fromProductId, and the permissions are then read
        // from that pack.
        return permissionsFor(ProductPack.Companion.fromProductId(productId));
    }

    private final Set<ProductPermission> samplePermissions() {
        return SetsKt.setOf(new ProductPermission[]{
                ProductPermission.SAMPLES_CLASSIC,
                ProductPermission.SAMPLES_JAZZ,
                ProductPermission.SAMPLES_HONKYTONK
        });
    }

    public final Set<ProductPermission> resolvePermissions(Set<String> inventory) {
        Intrinsics.checkNotNullParameter(inventory, "inventory");
        // Collects the permissions of every purchased product into one set.
        ArrayList<ProductPermission> permissions = new ArrayList<>();
        // Duplicates across products are collapsed by toSet. For example, inventory {PackChords,
        // FullPack} collects CHORDS, INTERVALS, SCALES, CHORDS, RHYTHM and CUSTOM, which becomes a
        // set of five. An empty inventory yields an empty set.
        for (String productId : inventory) {
            CollectionsKt.addAll(permissions, permissionsForId(productId));
        }
        return CollectionsKt.toSet(permissions);
    }
}
