/*
 * Checks that PermissionResolver turns a set of purchased SKUs into the union of the feature
 * permissions those SKUs unlock, using its shared instance.
 */
package app.data

import com.obraria.musiciankit.datalayer.productstate.ProductPermission.CHORDS
import com.obraria.musiciankit.datalayer.productstate.ProductPermission.CUSTOM
import com.obraria.musiciankit.datalayer.productstate.ProductPermission.INTERVALS
import com.obraria.musiciankit.datalayer.productstate.ProductPermission.RHYTHM
import com.obraria.musiciankit.datalayer.productstate.ProductPermission.SAMPLES_CLASSIC
import com.obraria.musiciankit.datalayer.productstate.ProductPermission.SAMPLES_HONKYTONK
import com.obraria.musiciankit.datalayer.productstate.ProductPermission.SAMPLES_JAZZ
import com.obraria.musiciankit.datalayer.productstate.ProductPermission.SCALES
import org.junit.Assert.assertEquals
import org.junit.Test

class PermissionResolverTest {

    /**
     * skus.toSet() drops duplicates and order, matching the Set that resolvePermissions takes.
     */
    private fun resolve(vararg skus: String) = PermissionResolver.instance.resolvePermissions(skus.toSet())

    @Test
    fun purchasesMapToFeatureAccess() {
        // No purchases grant nothing: the result is an empty set, not null.
        assertEquals(emptySet<Any>(), resolve())
        assertEquals(setOf(INTERVALS), resolve("upg_intervals"))
        // Two single-feature SKUs resolve to the union of their permissions, and Set equality
        // ignores order.
        assertEquals(setOf(SCALES, RHYTHM), resolve("upg_scales", "upg_rhythm"))
        assertEquals(setOf(INTERVALS, SCALES, CHORDS, RHYTHM, CUSTOM), resolve("full_pack"))
        // full_pack_2 grants the same permissions as full_pack except CUSTOM, so the two bundles
        // are not interchangeable.
        assertEquals(setOf(INTERVALS, SCALES, CHORDS, RHYTHM), resolve("full_pack_2"))
        assertEquals(setOf(INTERVALS, SCALES, CHORDS, RHYTHM, CUSTOM), resolve("full_sale"))
        assertEquals(setOf(INTERVALS, SCALES, CHORDS, RHYTHM, CUSTOM), resolve("full_christmas_2013"))
        // Of the SKUs checked here, only this bundle also grants the three sample packs.
        assertEquals(setOf(INTERVALS, SCALES, CHORDS, RHYTHM, CUSTOM, SAMPLES_CLASSIC, SAMPLES_JAZZ, SAMPLES_HONKYTONK),
            resolve("full_black_friday"))
    }
}
