package app.data;

import app.billing.ProductPack;

import Ld.s_2;

import com.obraria.musiciankit.datalayer.productstate.ProductPermission;

import java.util.ArrayList;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import xd.Z_2;
import xd.u_2;

/**
 * Maps purchased product ids to the permissions they unlock. The class keeps no state, so the
 * single shared instance serves every caller.
 */
public final class PermissionResolver {
    public static final PermissionResolver instance = new PermissionResolver();

    private PermissionResolver() {
    }

    /**
     * The four core training areas granted by the full bundles. A new set is built on each call,
     * so callers cannot affect later results.
     */
    private final Set<ProductPermission> basicPermissions() {
        return Z_2.h(new ProductPermission[]{
                ProductPermission.INTERVALS,
                ProductPermission.SCALES,
                ProductPermission.CHORDS,
                ProductPermission.RHYTHM
        });
    }

    /**
     * FullPack2 grants only the basic areas and not CUSTOM, unlike the other full bundles.
     * BlackFridayPack is the only case that also grants every sample set.
     */
    private final Set<ProductPermission> permissionsFor(ProductPack productPack) {
        switch (productPack) {
            case CustomEditor:
                return Z_2.c(ProductPermission.CUSTOM);
            case FullPack:
                return Z_2.l(basicPermissions(), ProductPermission.CUSTOM);
            case FullPack2:
                return basicPermissions();
            case PerfectEarUpgrade:
                return Z_2.l(basicPermissions(), ProductPermission.CUSTOM);
            case PackChords:
                return Z_2.c(ProductPermission.CHORDS);
            case PackIntervals:
                return Z_2.c(ProductPermission.INTERVALS);
            case PackScales:
                return Z_2.c(ProductPermission.SCALES);
            case PackRhythm:
                return Z_2.c(ProductPermission.RHYTHM);
            case Sale:
                return Z_2.l(basicPermissions(), ProductPermission.CUSTOM);
            case ChristmasPack:
                return Z_2.l(basicPermissions(), ProductPermission.CUSTOM);
            case BlackFridayPack:
                return Z_2.l(Z_2.k(basicPermissions(), (Iterable) samplePermissions()), ProductPermission.CUSTOM);
            case SamplesClassicPiano:
                return Z_2.c(ProductPermission.SAMPLES_CLASSIC);
            case SamplesJazzPiano:
                return Z_2.c(ProductPermission.SAMPLES_JAZZ);
            case SamplesHonkyTonk:
                return Z_2.c(ProductPermission.SAMPLES_HONKYTONK);
            // Reached when a ProductPack value has no case above. Adding a pack without a case
            // here makes resolution throw for that product.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final Set<ProductPermission> permissionsForId(String productId) {
        return permissionsFor(ProductPack.Companion.fromProductId(productId));
    }

    private final Set<ProductPermission> samplePermissions() {
        return Z_2.h(new ProductPermission[]{
                ProductPermission.SAMPLES_CLASSIC,
                ProductPermission.SAMPLES_JAZZ,
                ProductPermission.SAMPLES_HONKYTONK
        });
    }

    /**
     * The result is a Set, so a permission granted by several products appears once. An empty
     * inventory adds nothing to the list.
     */
    public final Set<ProductPermission> resolvePermissions(Set<String> inventory) {
        s_2.g(inventory, "inventory");
        // Collects the permissions of every purchased product into one set.
        ArrayList<ProductPermission> permissions = new ArrayList<>();
        for (String productId : inventory) {
            u_2.D(permissions, permissionsForId(productId));
        }
        return u_2.n1(permissions);
    }
}
