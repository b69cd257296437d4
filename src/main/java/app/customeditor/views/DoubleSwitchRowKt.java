/*
 * A Compose row that shows two stacked lines of text beside a Material switch and reports toggles
 * through a caller-supplied callback. The caller owns the checked state: tapping anywhere on the
 * row calls the callback with the negated value, and the switch itself calls the callback with its
 * new value. Per-parameter change bits decide whether the body runs or is skipped. After the body,
 * a restart lambda is registered that re-invokes the function with the same arguments.
 */
package app.customeditor.views;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchDefaults;
import androidx.compose.material3.TextKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.SwitchKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.Alignment;

public abstract class DoubleSwitchRowKt {

    /**
     * changed holds the caller's per-parameter change bits and defaults marks omitted arguments;
     * of the five arguments only modifier gets a fallback value, Modifier.Companion. checked is
     * only read, never stored, so the caller must feed the new value back for the switch to move.
     */
    public static final void DoubleSwitchRow(String text, String text2, final boolean checked, final Function1 onCheckedChange, androidx.compose.ui.Modifier modifier, Composer composer, final int changed, final int defaults) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(text2, "text2");
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        Composer restartComposer = composer.startRestartGroup(1294441005);
        // Collect which arguments changed so the body can be skipped when nothing did.
        int dirty = changed;
        // Each parameter owns a slot in dirty: text uses mask 6, text2 uses 48, checked 384,
        // onCheckedChange 3072 and modifier 24576. A slot the caller left at zero is filled from
        // the composer, with the higher bit meaning changed and the lower bit meaning same; for
        // text, 4 means changed and 2 means same. A set defaults bit fills the whole slot, for
        // example 6, so that parameter is not compared.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(text) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(text2) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.changed(checked) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartComposer.changedInstance(onCheckedChange) ? 2048 : 1024;
        }
        androidx.compose.ui.Modifier modifier2 = modifier;
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= restartComposer.changed(modifier) ? 16384 : 8192;
        }
        // The mask 9363 keeps bit 0 and the lower "same" bit of every slot. If all five slots read
        // "same", the masked value is 2+16+128+1024+8192 = 9362 and the body may be skipped. If
        // text changed, its slot holds 4 instead of 2, the masked value drops to 9360 and the body
        // runs.
        if ((dirty & 9363) != 9362 || !restartComposer.getSkipping()) {
            // A set defaults bit 16 means the caller omitted modifier, so the plain
            // Modifier.Companion is used in its place.
            modifier2 = (defaults & 16) != 0 ? androidx.compose.ui.Modifier.Companion : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1294441005, dirty, -1, "com.obraria.musiciankit.customeditor.views.DoubleSwitchRow (DoubleSwitchRow.kt:27)");
            }
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical verticalAlignment = alignment.getTop();
            restartComposer.startReplaceGroup(-1633490746);
            // The click lambda captures checked and onCheckedChange, so it is rebuilt only when
            // either slot reads "changed" (256 or 2048). Otherwise the remembered instance is
            // reused, and clickable sees the same lambda on each pass.
            boolean invalid = ((dirty & 896) == 256) | ((dirty & 7168) == 2048);
            Object onRowClick = restartComposer.rememberedValue();
            if (invalid || onRowClick == Composer.Companion.getEmpty()) {
                onRowClick = new Function0() {
                    @Override
                    public final Object invoke() {
                        return DoubleSwitchRowKt.toggleChecked(onCheckedChange, checked);
                    }
                };
                restartComposer.updateRememberedValue(onRowClick);
            }
            restartComposer.endReplaceGroup();
            // The click handler covers the whole row, including the text area. A tap there calls
            // toggleChecked rather than going through the switch.
            androidx.compose.ui.Modifier clickableModifier = EditorViewsComposeCalls.clickable(modifier2, false, null, null, (Function0) onRowClick, 7, null);
            Arrangement arrangement = Arrangement.INSTANCE;
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), verticalAlignment, restartComposer, 48);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap rowLocalMap = restartComposer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier rowModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(restartComposer, clickableModifier);
            androidx.compose.ui.node.ComposeUiNode.Companion companion = androidx.compose.ui.node.ComposeUiNode.Companion;
            Function0 rowConstructor = companion.getConstructor();
            // Emitting a layout node needs an applier; invalidApplier reports the case where the
            // composer has none.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // A node is created only on the first composition at this position; on later passes
            // the existing node is reused and only updated.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(rowConstructor);
            } else {
                restartComposer.useNode();
            }
            Composer rowUpdater = EditorViewsComposeCalls.updater(restartComposer);
            EditorViewsComposeCalls.updaterSet(rowUpdater, rowMeasurePolicy, companion.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(rowUpdater, rowLocalMap, companion.getSetResolvedCompositionLocals());
            Function2 rowSetKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is pushed to the node only when inserting or when it differs from the
            // value remembered in the updater, which avoids a redundant apply on every
            // recomposition.
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                rowUpdater.updateRememberedValue(Integer.valueOf(rowKeyHash));
                rowUpdater.apply(Integer.valueOf(rowKeyHash), rowSetKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(rowUpdater, rowModifier, companion.getSetModifier());
            RowScope rowScope = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
            float horizontalPadding = 16;
            float verticalPadding = 12;
            // weight 1 with fill true makes the text column take all the width the switch leaves,
            // so the switch sits at the row's end. The padding call gets 16 dp, 12 dp, 0 and 12 dp
            // as its inset arguments.
            androidx.compose.ui.Modifier paddedModifier = EditorViewsComposeCalls.padding(rowScope.weight(androidx.compose.ui.Modifier.Companion, 1.0f, true), EditorViewsComposeCalls.dp(horizontalPadding), EditorViewsComposeCalls.dp(verticalPadding), 0.0f, EditorViewsComposeCalls.dp(verticalPadding), 4, null);
            MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), restartComposer, 0);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap columnLocalMap = restartComposer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier columnModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(restartComposer, paddedModifier);
            androidx.compose.ui.node.ComposeUiNode.Companion companion2 = androidx.compose.ui.node.ComposeUiNode.Companion;
            Function0 columnConstructor = companion2.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(columnConstructor);
            } else {
                restartComposer.useNode();
            }
            Composer columnUpdater = EditorViewsComposeCalls.updater(restartComposer);
            EditorViewsComposeCalls.updaterSet(columnUpdater, columnMeasurePolicy, companion2.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(columnUpdater, columnLocalMap, companion2.getSetResolvedCompositionLocals());
            Function2 columnSetKeyHash = companion2.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), Integer.valueOf(columnKeyHash))) {
                columnUpdater.updateRememberedValue(Integer.valueOf(columnKeyHash));
                columnUpdater.apply(Integer.valueOf(columnKeyHash), columnSetKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(columnUpdater, columnModifier, companion2.getSetModifier());
            androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
            androidx.compose.material3.MaterialTheme materialTheme = androidx.compose.material3.MaterialTheme.INSTANCE;
            int themeFlags = androidx.compose.material3.MaterialTheme.$stable;
            // The first line uses the theme's onSurface color. dirty & 14 forwards the text
            // parameter's slot bits, so Text can reuse this function's comparison of the string.
            EditorViewsComposeCalls.text(text, null, EditorViewsComposeCalls.onSurface(materialTheme.getColorScheme(restartComposer, themeFlags)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, dirty & 14, 0, 131066);
            TextStyle secondaryStyle = materialTheme.getTypography(restartComposer, themeFlags).getBodyMedium();
            long secondaryColor = EditorViewsComposeCalls.onSurfaceVariant(materialTheme.getColorScheme(restartComposer, themeFlags));
            androidx.compose.ui.text.font.FontWeight secondaryDecoration = androidx.compose.ui.text.font.FontWeight.Companion.getBold();
            int shiftedBy3 = dirty >> 3;
            // The second line uses bodyMedium, onSurfaceVariant and bold weight. Shifting dirty
            // right by 3 moves text2's slot into Text's first slot, and 196608 sets flags in the
            // sixth slot, which holds the font weight argument.
            EditorViewsComposeCalls.text(text2, null, secondaryColor, 0L, null, secondaryDecoration, null, 0L, null, null, 0L, 0, false, 0, 0, null, secondaryStyle, restartComposer, (shiftedBy3 & 14) | 196608, 0, 65498);
            // Closes the text column. The switch below must come after this call so that it
            // becomes the row's second child rather than a third line of text.
            restartComposer.endNode();
            // Only the second color argument is overridden, with the theme's primary color; every
            // 0L argument keeps its default.
            SwitchColors switchColors = EditorViewsComposeCalls.switchColors(0L, EditorViewsComposeCalls.primary(materialTheme.getColorScheme(restartComposer, themeFlags)), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, restartComposer, 0, SwitchDefaults.$stable << 18, 65533);
            int shiftedBy6 = dirty >> 6;
            // The switch passes onCheckedChange straight through, so a tap on it reports the
            // switch's own new value. After the shift by 6, & 14 carries the checked slot into
            // Switch's first slot and & 112 carries the onCheckedChange slot into its second. 384
            // flags the third slot, which holds the freshly built end-padding modifier.
            SwitchKt.Switch(checked, onCheckedChange, EditorViewsComposeCalls.padding(androidx.compose.ui.Modifier.Companion, 0.0f, 0.0f, EditorViewsComposeCalls.dp(horizontalPadding), 0.0f, 11, null), null, false, switchColors, null, restartComposer, (shiftedBy6 & 14) | 384 | (shiftedBy6 & 112), 88);
            // Closes the row node opened before the column.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing relevant changed, so the previous output is kept and the body is not emitted
            // again.
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final androidx.compose.ui.Modifier modifier3 = modifier2;
            scope.updateScope(new Function2() {
                @Override
                public final Object invoke(Object scopeComposer, Object scopeChanged) {
                    return DoubleSwitchRowKt.restartDoubleSwitchRow(text, text2, checked, onCheckedChange, modifier3, changed, defaults, (Composer) scopeComposer, ((Integer) scopeChanged).intValue());
                }
            });
        }
    }

    /**
     * Always reports the opposite of the captured value: with checked true the callback receives
     * false. The row's visual state updates only when the caller passes the new value back.
     */
    private static final Unit toggleChecked(Function1 onCheckedChange, boolean checked) {
        onCheckedChange.invoke(Boolean.valueOf(!checked));
        return Unit.INSTANCE;
    }

    // Re-runs the row with the same arguments when its recompose scope is invalidated.
    private static final Unit restartDoubleSwitchRow(String text, String text2, boolean checked, Function1 onCheckedChange, androidx.compose.ui.Modifier modifier, int changed, int defaults, Composer composer, int scopeChanged) {
        DoubleSwitchRow(text, text2, checked, onCheckedChange, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
