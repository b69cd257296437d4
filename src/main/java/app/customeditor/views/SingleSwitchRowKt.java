/*
 * Renders a horizontal row that pairs a text label with a Material switch, and a tap anywhere on
 * the row toggles the value. singleSwitchRow compares each argument with the previous composition
 * and skips the body when nothing changed. Otherwise it builds the row node, remembers a click
 * handler that calls onCheckedChange with the inverted state, and lays out a weighted label
 * followed by the switch. When the group ends, it registers a restart lambda that re-enters
 * singleSwitchRow with the same arguments and the saved flags.
 */
package app.customeditor.views;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchDefaults;
import androidx.compose.material3.TextKt;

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

public abstract class SingleSwitchRowKt {
    /**
     * Bit 3 of defaultMask (value 8) means modifier was omitted. It is then replaced by Modifier.Companion
     * before use, and defaultMask goes to the restart lambda so the same default applies again.
     */
    public static final void singleSwitchRow(String text, boolean checked, Function1 onCheckedChange, androidx.compose.ui.Modifier modifier, Composer composer, int changed, int defaultMask) {
        // dirty holds a three-bit slot per argument starting at bit 1: text uses mask 6, checked
        // 48, onCheckedChange 384 and modifier 3072. A slot gets its higher bit when the composer
        // reports a change and its lower bit when it does not. Bit 0 stays free for the flag that
        // the restart lambda sets.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        Composer restartComposer = composer.startRestartGroup(-1863170846);
        // An omitted argument gets both bits of its slot, so the skip test below treats it as
        // unchanged.
        if ((defaultMask & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 6) == 0) {
            dirty |= restartComposer.changed(text) ? 4 : 2;
        }
        if ((defaultMask & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(checked) ? 32 : 16;
        }
        if ((defaultMask & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.changedInstance(onCheckedChange) ? 256 : 128;
        }
        int i = defaultMask & 8;
        androidx.compose.ui.Modifier obj = modifier;
        if (i != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            obj = modifier;
            dirty |= restartComposer.changed(obj) ? 2048 : 1024;
        } else {
            obj = modifier;
        }
        // 1171 selects bit 0 plus the lower bit of each slot, and 1170 needs bit 0 clear with all
        // four lower bits set. For example, if only checked changed, 32 is set instead of 16 and
        // the body runs.
        if ((dirty & 1171) == 1170 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (i != 0) {
                obj = androidx.compose.ui.Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1863170846, dirty, -1, "com.example.musiciankit.customeditor.views.SingleSwitchRow (SingleSwitchRow.kt:25)");
            }
            androidx.compose.ui.Alignment.Vertical centerVertically = androidx.compose.ui.Alignment.Companion.getCenterVertically();
            restartComposer.startReplaceGroup(-1633490746);
            // The click handler is recreated only when the callback or the checked state changed.
            int invalid = ((dirty & 896) != 256 ? 0 : 1) | ((dirty & 112) != 32 ? 0 : 1);
            // On first composition rememberedValue returns Composer.Companion.getEmpty(), so the
            // handler is built then and cached for later passes.
            Object it = restartComposer.rememberedValue();
            if (invalid != 0 || it == Composer.Companion.getEmpty()) {
                // The handler captures this pass's checked value, which is why a change to checked
                // must rebuild it.
                kotlin.jvm.functions.Function0 obj2 = () -> {
                    return SingleSwitchRowKt.singleSwitchRow$lambda$2$lambda$1(onCheckedChange, checked);
                };
                restartComposer.updateRememberedValue(obj2);
                it = obj2;
            }
            restartComposer.endReplaceGroup();
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, restartComposer, 48);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap currentCompositionLocalMap = restartComposer.getCurrentCompositionLocalMap();
            // The caller's modifier (or Modifier.Companion) is wrapped with the remembered handler
            // through EditorViewsComposeCalls.clickable, so the whole row reacts to taps, not only
            // the switch.
            androidx.compose.ui.Modifier materializeInGroup = androidx.compose.ui.ComposedModifierKt.materializeModifier(restartComposer, EditorViewsComposeCalls.clickable(obj, false, null, null, (kotlin.jvm.functions.Function0) it, 7, null));
            androidx.compose.ui.node.ComposeUiNode.Companion composeUiNodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 constructor = composeUiNodeCompanion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // On insertion a fresh layout node is created; otherwise the node already at this
            // position is reused and only the properties set below are updated.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer constructor2 = EditorViewsComposeCalls.updater(restartComposer);
            EditorViewsComposeCalls.updaterSet(constructor2, rowMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(constructor2, currentCompositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = composeUiNodeCompanion.getSetCompositeKeyHash();
            // The composite key hash is written only on insertion or when it differs from the
            // value remembered in the node's updater, so unchanged passes do not set it again.
            if (constructor2.getInserting() || !Intrinsics.areEqual(constructor2.rememberedValue(), currentCompositeKeyHash)) {
                constructor2.updateRememberedValue(currentCompositeKeyHash);
                constructor2.apply(currentCompositeKeyHash, setCompositeKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(constructor2, materializeInGroup, composeUiNodeCompanion.getSetModifier());
            RowScope row = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
            androidx.compose.material3.MaterialTheme materialTheme = androidx.compose.material3.MaterialTheme.INSTANCE;
            int themeStable = androidx.compose.material3.MaterialTheme.$stable;
            long textColor = EditorViewsComposeCalls.onSurface(materialTheme.getColorScheme(restartComposer, themeStable));
            // row.weight with 1.0 and fill true gives the label all the width the switch leaves,
            // which keeps the switch at the row's end. dirty & 14 passes text's change bits on to
            // the text call.
            EditorViewsComposeCalls.text(text, EditorViewsComposeCalls.padding(row.weight(androidx.compose.ui.Modifier.Companion, 1.0F, true), EditorViewsComposeCalls.dp(16), 0.0F, 0.0F, 0.0F, 14, null), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer, dirty & 14, 0, 131064);
            // The switch gets checked and onCheckedChange directly. dirty >> 3 & 14 moves
            // checked's bits (16/32) into the first slot, dirty >> 3 & 112 moves onCheckedChange's
            // bits (128/256) into the second, and 384 fills the third argument's slot.
            SwitchKt.Switch(checked, onCheckedChange, EditorViewsComposeCalls.padding(androidx.compose.ui.Modifier.Companion, 0.0F, 0.0F, EditorViewsComposeCalls.dp(16), 0.0F, 11, null), null, false, EditorViewsComposeCalls.switchColors(0L, EditorViewsComposeCalls.primary(materialTheme.getColorScheme(restartComposer, themeStable)), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, restartComposer, 0, SwitchDefaults.$stable << 18, 65533), null, restartComposer, (dirty >> 3 & 14) | 384 | (dirty >> 3 & 112), 88);
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            androidx.compose.ui.Modifier finalModifier = obj;
            // The lambda keeps the original changed rather than dirty, so a restarted pass repeats
            // every comparison against fresh values.
            endRestartGroup.updateScope((nextComposer, nextChanged) -> {
                return SingleSwitchRowKt.singleSwitchRow$lambda$4(text, checked, onCheckedChange, finalModifier, changed, defaultMask, (Composer) nextComposer, ((Integer) nextChanged).intValue());
            });
        }
    }

    /**
     * Row taps report the opposite of the checked value captured when the handler was made; for
     * example, checked false leads to onCheckedChange(true).
     */
    private static final Unit singleSwitchRow$lambda$2$lambda$1(Function1 onCheckedChange, boolean checked) {
        onCheckedChange.invoke(Boolean.valueOf(!checked));
        return Unit.INSTANCE;
    }

    private static final Unit singleSwitchRow$lambda$4(String text, boolean checked, Function1 onCheckedChange, androidx.compose.ui.Modifier modifier, int changed, int defaultMask, Composer nextComposer, int nextChanged) {
        // changed | 1 sets bit 0, the bit the skip test requires to be clear, before
        // updateChangedFlags adjusts the flags for the new pass.
        singleSwitchRow(text, checked, onCheckedChange, modifier, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
