/*
 * Draws one row of the custom-unit section of the list. LazyColumn calls invoke with an item
 * scope, an index, the composer and change flags. drawItem then takes the unit at that index from
 * the captured custom list and renders it with SelectableUnitRow. The click listener is wrapped
 * once in a CustomUnitClickHandler and kept in the composer, while the page's edit and delete
 * callbacks pass through unchanged.
 */
package customeditor.units;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.editor.EditorUnit;

import app.customeditor.views.SelectableUnitRowKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class CustomUnitItems extends Lambda implements Function4 {
    final List $units;
    final UnitClickListener $onUnitClick;
    final Function1 $onEditCallback;
    final Function1 $onDeleteCallback;

    public CustomUnitItems(List list, UnitClickListener unitClickListener, Function1 onEditCallback, Function1 onDeleteCallback) {
        super(4);
        this.$units = list;
        this.$onUnitClick = unitClickListener;
        this.$onEditCallback = onEditCallback;
        this.$onDeleteCallback = onDeleteCallback;
    }

    @Override
    public Object invoke(Object lazyItemScope, Object num, Object composer, Object num2) {
        drawItem((LazyItemScope) lazyItemScope, ((Number) num).intValue(), (Composer) composer, ((Number) num2).intValue());
        return Unit.INSTANCE;
    }

    public final void drawItem(LazyItemScope items, int i, Composer composer, int changed) {
        int dirty;
        // If the caller left the scope's flag bits (6) clear, the composer is asked: 4 means the
        // scope changed, 2 means it did not.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(items) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(i) ? 32 : 16;
        }
        // The row is skipped only when the scope gave 2, the index gave 16, the caller set 128 and
        // bit 0 is clear: 2+16+128 is 146.
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            // The index must be below the size of the captured list, which is the filtered custom
            // list whose size was given to items as the row count.
            EditorUnit editorUnit = (EditorUnit) this.$units.get(i);
            composer.startReplaceGroup(-554994952);
            composer.startReplaceGroup(5004770);
            boolean invalid = composer.changedInstance(this.$onUnitClick);
            Object onClick = composer.rememberedValue();
            // The wrapper is rebuilt when the listener instance changes or nothing is stored yet,
            // so clicks never reach a listener that has been replaced.
            if (invalid || onClick == Composer.Companion.getEmpty()) {
                onClick = new CustomUnitClickHandler(this.$onUnitClick);
                composer.updateRememberedValue(onClick);
            }
            Function1 clickHandler = (Function1) onClick;
            composer.endReplaceGroup();
            // Flags of 0 leave SelectableUnitRow to check every argument itself.
            SelectableUnitRowKt.SelectableUnitRow(editorUnit, clickHandler, this.$onEditCallback, this.$onDeleteCallback, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
