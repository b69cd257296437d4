/*
 * Draws the text of one dropdown menu item. SelectableUnitRow builds a UnitLabel per label string
 * and wraps it with rememberComposableLambda, and invoke passes the Composer and flags into
 * renderLabel. The string is fixed at construction, so showing a different label needs a new
 * instance.
 */
package app.customeditor.views;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class UnitLabel implements Function2 {
    /**
     * Set once by the constructor and read on every rendering pass.
     */
    final String label;

    UnitLabel(String label) {
        this.label = label;
    }

    public final void renderLabel(Composer composer, int changed) {
        // Skipped only when the low two bits of changed equal 2 and getSkipping() is true. Otherwise the
        // label is drawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1871235154,
                    changed,
                    -1,
                    "com.example.musiciankit.customeditor.views.SelectableUnitRow.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SelectableUnitRow.kt:142)"
            );
        }
        // Plain text: only label and composer carry values, with no modifier, colour or style,
        // unlike the row's name lines.
        EditorViewsComposeCalls.text(
            label,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            131070
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Function2 entry point: the arguments are cast to Composer and Number, and the result is
     * always Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        renderLabel((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
