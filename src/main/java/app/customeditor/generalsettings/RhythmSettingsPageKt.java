package app.customeditor.generalsettings;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.reflect.KFunction;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.foundation.layout.PaddingKt;

import music.config.TrainingState;
import music.config.ValueListener;

import app.resources6.StringIds;

import app.editor.IntervalTables;

import app.customeditor.views.DoubleSwitchRowKt;
import app.customeditor.views.SingleChoiceSelector;
import app.customeditor.views.EditorViewsComposeCalls;
import app.customeditor.views.SingleSwitchRowKt;
import app.customeditor.views.TextKt;

import ui.unit.Dp;

import java.util.ArrayList;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import app.resourceids.StyleIds;

import androidx.compose.foundation.ScrollKt;

import kotlin.Unit;

public abstract class RhythmSettingsPageKt {
    /**
     * Builds the rhythm training settings page: bar count, sequence length, rests and ties, and
     * the preferred tempo. Each edit is forwarded to the ValueListener. i holds three bits per
     * parameter, starting at bit 1: 6 for the model, 48 for the modifier and 384 for the listener.
     * i2 marks arguments the caller left out: 2 for the modifier and 4 for the listener.
     */
    public static final void RhythmSettingsPage(TrainingState.RhythmTraining model, Modifier modifier, ValueListener valueListener, Composer composer, int i, int i2) {
        ValueListener valueListener2 = valueListener;
        Modifier modifier2 = modifier;
        int i3 = i;
        Intrinsics.checkNotNullParameter(model, "model");
        Composer composer2 = composer.startRestartGroup(-939332381);
        // An omitted argument gets its whole group set (6, 48 or 384). Otherwise, when the caller
        // left the group at zero, the composer check fills it with 4/32/256 or 2/16/128.
        if ((i2 & 1) != 0) {
            i3 = i | 6;
        } else if ((i & 6) == 0) {
            i3 = (composer2.changed(model) ? 4 : 2) | i;
        }
        if ((i2 & 2) != 0) {
            i3 |= 48;
        } else if ((i & 48) == 0) {
            i3 |= composer2.changed(modifier) ? 32 : 16;
        }
        if ((i2 & 4) != 0) {
            i3 |= 384;
        } else if ((i & 384) == 0) {
            // Bit 512 chooses which of the two composer checks is applied to the listener. Either
            // way the result is stored as 256 or 128.
            i3 |= ((i & 512) == 0 ? composer2.changed(valueListener) : composer2.changedInstance(valueListener)) ? 256 : 128;
        }
        // 147 is 128 + 16 + 2 + 1. The masked value is 146 only when bits 2, 16 and 128 are all
        // set and bit 1 is clear. That covers omitted arguments too, because 6 = 4 + 2 and 384 =
        // 256 + 128. Any set bit 1 rules out the skip.
        if ((i3 & 147) == 146 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // Defaults are substituted only in this branch. The restart below passes the original
            // i2, so an omitted argument is substituted again on the next run.
            if ((i2 & 2) != 0) {
                modifier2 = Modifier.Companion;
            }
            if ((i2 & 4) != 0) {
                valueListener2 = ValueListener.EmptyValueListener.INSTANCE;
            }
            if (ComposerKt.isTraceInProgress()) {
                // The trace key must stay equal to the -939332381 passed at the top of the method.
                ComposerKt.traceEventStart(-939332381, i3, -1, "com.example.musiciankit.customeditor.generalsettings.GeneralSettingsPageRhythm (GeneralSettingsPageRhythm.kt:35)");
            }
            Modifier scrollModifier = ScrollKt.verticalScroll(modifier2, ScrollKt.rememberScrollState(0, composer2, 0, 1), true, null, false);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer2, 0);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
            CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer2, scrollModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            if (composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Emit the column's layout node, creating it on first composition
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            Composer updater = EditorViewsComposeCalls.updater(composer2);
            EditorViewsComposeCalls.updaterSet(updater, columnPolicy, companion.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(updater, localMap, companion.getSetResolvedCompositionLocals());
            Function2<ComposeUiNode, Integer, Unit> setKeyHash = companion.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                updater.updateRememberedValue(Integer.valueOf(keyHash));
                updater.apply(Integer.valueOf(keyHash), setKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(updater, materialized, companion.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            String c10 = StringResources_androidKt.stringResource(StyleIds.barCountTitle, composer2, 0);
            Modifier.Companion companion2 = Modifier.Companion;
            TextKt.Text(c10, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            // The current value and the options both go through String.valueOf, so they share one
            // format. For example, 4 becomes "4".
            String valueOf = String.valueOf(model.getBarsCount());
            Integer[] c11 = IntervalTables.INSTANCE.getShortSteps();
            ArrayList arrayList = new ArrayList(c11.length);
            for (Integer num : c11) {
                arrayList.add(String.valueOf(num.intValue()));
            }
            // Cached callbacks are rebuilt only when the listener argument changed
            int listenerBits = i3 & 896;
            composer2.startReplaceGroup(5004770);
            // listenerBits is i3 & 896 (512 + 256 + 128). It is exactly 256 only when bit 512 is
            // clear and the listener check set 256. With 512 set, the value is 768 or 640, so the
            // composer is consulted again. An omitted listener gives 384, so its callback is built
            // once and then kept.
            int i4 = listenerBits != 256 && ((i3 & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            Object h10 = composer2.rememberedValue();
            if (i4 != 0 || h10 == Composer.Companion.getEmpty()) {
                final ValueListener listener = valueListener2;
                // Only the Integer argument reaches the listener. The String is discarded in
                // selectBarCount.
                h10 = (Function2) (name, index) -> selectBarCount(listener, (String) name, (Integer) index);
                composer2.updateRememberedValue(h10);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(valueOf, arrayList, (Function2) h10, null, composer2, 0, 8);
            String c12 = StringResources_androidKt.stringResource(StringIds.rhythmLengthTitle, composer2, 0);
            TextKt.Text(c12, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            String valueOf2 = String.valueOf(model.getQuestionCount());
            Integer[] a14 = IntervalTables.INSTANCE.getAllValues();
            ArrayList arrayList2 = new ArrayList(a14.length);
            for (Integer num2 : a14) {
                arrayList2.add(String.valueOf(num2.intValue()));
            }
            composer2.startReplaceGroup(5004770);
            int i5 = listenerBits != 256 && ((i3 & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            Object h11 = composer2.rememberedValue();
            if (i5 != 0 || h11 == Composer.Companion.getEmpty()) {
                final ValueListener listener = valueListener2;
                h11 = (Function2) (name, index) -> selectSequenceLength(listener, (String) name, (Integer) index);
                composer2.updateRememberedValue(h11);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(valueOf2, arrayList2, (Function2) h11, null, composer2, 0, 8);
            String c13 = StringResources_androidKt.stringResource(StringIds.restsAndTiesTitle, composer2, 0);
            TextKt.Text(c13, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            String c14 = StringResources_androidKt.stringResource(StyleIds.restsLabel, composer2, 0);
            boolean s10 = model.getRestsEnabled();
            composer2.startReplaceGroup(5004770);
            int i7 = listenerBits != 256 && ((i3 & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            Object h12 = composer2.rememberedValue();
            if (i7 != 0 || h12 == Composer.Companion.getEmpty()) {
                // A bound reference to ValueListener.onRestsChanged, with arity 1 and JVM
                // signature (Z)V. invoke unboxes the Boolean and always returns Unit.INSTANCE.
                final class RestsChangedReference extends FunctionReferenceImpl implements Function1 {
                    RestsChangedReference(Object receiver) {
                        super(1, receiver, ValueListener.class, "onRestsChanged", "onRestsChanged(Z)V", 0);
                    }

                    public final void dispatch(boolean z) {
                        ((ValueListener) this.receiver).onMuteChanged(z);
                    }

                    @Override
                    public Object invoke(Object o) {
                        dispatch((Boolean) o);
                        return Unit.INSTANCE;
                    }
                }
                // Bound to valueListener2, which is after default substitution. With no listener
                // supplied, EmptyValueListener.INSTANCE receives the event.
                h12 = new RestsChangedReference(valueListener2);
                composer2.updateRememberedValue(h12);
            }
            composer2.endReplaceGroup();
            SingleSwitchRowKt.singleSwitchRow(c14, s10, (Function1) ((KFunction) h12), null, composer2, 0, 8);
            // This call pairs with the endReplaceGroup() after the if-block. Both outcomes of getTiesAvailable()
            // then leave the same nesting for the tempo section.
            composer2.startReplaceGroup(-965817576);
            // When ties are unavailable the switch is omitted entirely, and getTiesEnabled() is
            // not read.
            if (model.getShowTies()) {
                String c15 = StringResources_androidKt.stringResource(StringIds.tiesLabel, composer2, 0);
                boolean u10 = model.getTiesEnabled();
                composer2.startReplaceGroup(5004770);
                int i8 = listenerBits != 256 && ((i3 & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
                Object h13 = composer2.rememberedValue();
                if (i8 != 0 || h13 == Composer.Companion.getEmpty()) {
                    final class TiesChangedReference extends FunctionReferenceImpl implements Function1 {
                        TiesChangedReference(Object receiver) {
                            super(1, receiver, ValueListener.class, "onTiesChanged", "onTiesChanged(Z)V", 0);
                        }

                        public final void dispatch(boolean z) {
                            ((ValueListener) this.receiver).onPlayingChanged(z);
                        }

                        @Override
                        public Object invoke(Object o) {
                            dispatch((Boolean) o);
                            return Unit.INSTANCE;
                        }
                    }
                    h13 = new TiesChangedReference(valueListener2);
                    composer2.updateRememberedValue(h13);
                }
                composer2.endReplaceGroup();
                SingleSwitchRowKt.singleSwitchRow(c15, u10, (Function1) ((KFunction) h13), null, composer2, 0, 8);
            }
            composer2.endReplaceGroup();
            String c16 = StringResources_androidKt.stringResource(StyleIds.tempoTitle, composer2, 0);
            TextKt.Text(c16, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            String c17 = StringResources_androidKt.stringResource(StyleIds.preferredTempoTitle, composer2, 0);
            String c18 = StringResources_androidKt.stringResource(StyleIds.preferredTempoSummary, composer2, 0);
            boolean o10 = model.getPreferredTempoEnabled();
            composer2.startReplaceGroup(5004770);
            int i9 = listenerBits != 256 && ((i3 & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            Object h14 = composer2.rememberedValue();
            if (i9 != 0 || h14 == Composer.Companion.getEmpty()) {
                final class PreferredTempoToggledReference extends FunctionReferenceImpl implements Function1 {
                    PreferredTempoToggledReference(Object receiver) {
                        super(1, receiver, ValueListener.class, "onPreferredTempoToggled", "onPreferredTempoToggled(Z)V", 0);
                    }

                    public final void dispatch(boolean z) {
                        ((ValueListener) this.receiver).onLoopChanged(z);
                    }

                    @Override
                    public Object invoke(Object o) {
                        dispatch((Boolean) o);
                        return Unit.INSTANCE;
                    }
                }
                h14 = new PreferredTempoToggledReference(valueListener2);
                composer2.updateRememberedValue(h14);
            }
            composer2.endReplaceGroup();
            DoubleSwitchRowKt.DoubleSwitchRow(c17, c18, o10, (Function1) ((KFunction) h14), null, composer2, 0, 16);
            // In this pass getPreferredTempoEnabled() feeds three things: the switch state, the
            // slider's fourth argument, and whether the tempo row is emitted.
            float p10 = model.getPreferredTempoFraction();
            composer2.startReplaceGroup(5004770);
            int i10 = listenerBits != 256 && ((i3 & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            Object h15 = composer2.rememberedValue();
            if (i10 != 0 || h15 == Composer.Companion.getEmpty()) {
                final class PreferredTempoValueChangedReference extends FunctionReferenceImpl implements Function1 {
                    PreferredTempoValueChangedReference(Object receiver) {
                        super(1, receiver, ValueListener.class, "onPreferredTempoValueChanged", "onPreferredTempoValueChanged(F)V", 0);
                    }

                    public final void dispatch(float value) {
                        ((ValueListener) this.receiver).onSpeedChanged(value);
                    }

                    @Override
                    public Object invoke(Object o) {
                        // Going through Number.floatValue() accepts any boxed Number, not only a
                        // Float.
                        dispatch(((Number) o).floatValue());
                        return Unit.INSTANCE;
                    }
                }
                h15 = new PreferredTempoValueChangedReference(valueListener2);
                composer2.updateRememberedValue(h15);
            }
            composer2.endReplaceGroup();
            boolean o11 = model.getPreferredTempoEnabled();
            SliderDefaults sliderDefaults = SliderDefaults.INSTANCE;
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int i6 = MaterialTheme.$stable;
            // The first two color slots get the same theme color. The remaining colors are passed
            // as 0L.
            SliderColors f10 = GeneralSettingsComposeCalls.sliderColors(EditorViewsComposeCalls.primary(materialTheme.getColorScheme(composer2, i6)), EditorViewsComposeCalls.primary(materialTheme.getColorScheme(composer2, i6)), composer2, 0);
            Modifier sliderModifier = EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), 0, null);
            SliderKt.Slider(p10, (Function1) ((KFunction) h15), sliderModifier, o11, null, 0, null, f10, null, composer2, 384, 368);
            composer2.startReplaceGroup(-965774792);
            if (model.getPreferredTempoEnabled()) {
                // Top padding is 0, so the tempo row sits directly under the slider's padding.
                Modifier m10 = EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), 0.0f, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), 2, null);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer2, 0);
                int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                CompositionLocalMap rowLocalMap = composer2.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer2, m10);
                ComposeUiNode.Companion companion3 = ComposeUiNode.Companion;
                Function0 rowConstructor = companion3.getConstructor();
                if (composer2.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(rowConstructor);
                } else {
                    composer2.useNode();
                }
                Composer rowUpdater = EditorViewsComposeCalls.updater(composer2);
                EditorViewsComposeCalls.updaterSet(rowUpdater, rowPolicy, companion3.getSetMeasurePolicy());
                EditorViewsComposeCalls.updaterSet(rowUpdater, rowLocalMap, companion3.getSetResolvedCompositionLocals());
                Function2<ComposeUiNode, Integer, Unit> setRowKeyHash = companion3.getSetCompositeKeyHash();
                if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                    rowUpdater.updateRememberedValue(Integer.valueOf(rowKeyHash));
                    rowUpdater.apply(Integer.valueOf(rowKeyHash), setRowKeyHash);
                }
                EditorViewsComposeCalls.updaterSet(rowUpdater, rowMaterialized, companion3.getSetModifier());
                // The spacer comes first in the row, ahead of the formatted tempo text.
                SpacerKt.Spacer(EditorViewsComposeCalls.weight(RowScopeInstance.INSTANCE, companion2, 1.0f, false, 2, null), composer2, 0);
                // getPreferredTempo() is the only format argument, so preferredTempoFormat must
                // expect exactly one.
                String d11 = StringResources_androidKt.stringResource(StyleIds.preferredTempoFormat, new Object[]{model.getPreferredTempoValue()}, composer2, 0);
                TextStyle c19 = materialTheme.getTypography(composer2, i6).getBodySmall();
                EditorViewsComposeCalls.text(d11, null, EditorViewsComposeCalls.onSurfaceVariant(materialTheme.getColorScheme(composer2, i6)), 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, c19, composer2, 196608, 0, 65498);
                // Closes the row node opened above. The endNode() after the ties and tempo groups closes
                // the column.
                composer2.endNode();
            }
            composer2.endReplaceGroup();
            composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // This runs whether or not the body was skipped. The restart lambda captures modifier2 and
        // valueListener2 as they stand at this point.
        ScopeUpdateScope z10 = composer2.endRestartGroup();
        if (z10 != null) {
            final Modifier restartModifier = modifier2;
            final ValueListener restartListener = valueListener2;
            z10.updateScope((nextComposer, changed) -> restart(model, restartModifier, restartListener, i, i2, (Composer) nextComposer, (Integer) changed));
        }
    }

    /**
     * Target of the bar-count selector. The Integer argument goes to onBarCountSelected, and the
     * String argument is unused.
     */
    private static final Unit selectBarCount(ValueListener valueListener, String s, int i) {
        Intrinsics.checkNotNullParameter(s, "<unused var>");
        valueListener.onProgressChanged(i);
        return Unit.INSTANCE;
    }

    private static final Unit selectSequenceLength(ValueListener valueListener, String s, int i) {
        Intrinsics.checkNotNullParameter(s, "<unused var>");
        valueListener.onStepChanged(i);
        return Unit.INSTANCE;
    }

    /**
     * Re-enters the page with the first call's i (with bit 1 set) and i2, never with the computed
     * i3.
     */
    private static final Unit restart(TrainingState.RhythmTraining model, Modifier modifier, ValueListener valueListener, int i, int i2, Composer composer, int i3) {
        RhythmSettingsPage(model, modifier, valueListener, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }
}
