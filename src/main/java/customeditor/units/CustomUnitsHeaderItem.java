/*
 * Draws the heading above the custom-unit rows. invoke unboxes the flags and calls drawHeader,
 * which renders the custom-units label for the captured unit type as text padded by 16 dp. The
 * label comes from UnitSelectorPageKt.customUnitsLabel, which keeps it in the composer until the
 * unit type changes.
 */
package customeditor.units;

import app.customeditor.views.EditorViewsComposeCalls;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.customeditor.views.TextKt;

import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class CustomUnitsHeaderItem implements Function3 {
    final int $unitType;

    CustomUnitsHeaderItem(int unitType) {
        this.$unitType = unitType;
    }

    public final void drawHeader(LazyItemScope lazyItemScope, Composer composer, int changed) {
        // Skips only when the caller set bit 4, cleared bit 0 and the composer is skipping. The
        // header has no arguments of its own to compare beyond the captured unit type.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-620863608, changed, -1, "com.obraria.musiciankit.customeditor.units.UnitSelectorPage.<anonymous>.<anonymous>.<anonymous> (UnitSelectorPage.kt:38)");
        }
        // Flag 48 (0x30) fills the flag group of the second argument, the padded modifier.
        TextKt.Text(UnitSelectorPageKt.customUnitsLabel(this.$unitType, composer, 0), EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16)), composer, 48, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object lazyItemScope, Object composer, Object changed) {
        drawHeader((LazyItemScope) lazyItemScope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
