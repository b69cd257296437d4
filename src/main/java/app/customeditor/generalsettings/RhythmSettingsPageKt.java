/*
 * Composes the rhythm training settings as a vertically scrolling column: bar-count and
 * question-count pickers, a rests switch, an optional ties switch, a preferred-tempo switch with
 * its slider, and, while the preferred tempo is enabled, a row showing the formatted tempo.
 * RhythmSettingsPage reads every value from TrainingState.RhythmTraining and reports every edit to
 * ValueListener. Pickers report through the private select helpers; switches and the slider report
 * through local function-reference classes. Each callback sits in a remembered slot that is
 * rebuilt only when the listener check requires it. The ties switch and the tempo row are wrapped
 * in their own replace groups, so showing or hiding them does not disturb the slots of the rest of
 * the page. A restart scope registered at the end lets the runtime run the page again with the
 * first call's arguments.
 */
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

/**
 * Holds only static members, so all state comes from the parameters and the composer's remembered
 * slots.
 */
public abstract class RhythmSettingsPageKt {
    /**
     * Builds the rhythm training settings page: bar count, sequence length, rests and ties, and
     * the preferred tempo. Each edit is forwarded to the ValueListener. changed holds three bits per
     * parameter, starting at bit 1: 6 for the model, 48 for the modifier and 384 for the listener.
     * defaultMask marks arguments the caller left out: 2 for the modifier and 4 for the listener.
     */
    public static final void RhythmSettingsPage(TrainingState.RhythmTraining model, Modifier modifier, ValueListener valueListener, Composer composer, int changed, int defaultMask) {
        // valueListener2 is the listener that every callback binds to. When defaultMask bit 4
        // marks the listener as omitted, the body replaces it with EmptyValueListener.INSTANCE.
        ValueListener valueListener2 = valueListener;
        Modifier modifier2 = modifier;
        int dirty = changed;
        // Only the model is null-checked; modifier and valueListener are passed on as given.
        Intrinsics.checkNotNullParameter(model, "model");
        Composer composer2 = composer.startRestartGroup(-939332381);
        if ((defaultMask & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // The model is compared by equality through changed(). For example, an equal but newly
            // built model yields 2, which still allows the body to be skipped.
            dirty = (composer2.changed(model) ? 4 : 2) | changed;
        }
        if ((defaultMask & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composer2.changed(modifier) ? 32 : 16;
        }
        if ((defaultMask & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            // When bit 512 of changed is set, the listener is compared by identity through
            // changedInstance(); otherwise it is compared by equality through changed().
            dirty |= ((changed & 512) == 0 ? composer2.changed(valueListener) : composer2.changedInstance(valueListener)) ? 256 : 128;
        }
        // 147 is 128 + 16 + 2 + 1: it checks the unchanged bit of the model (2), modifier (16) and
        // listener (128) groups and requires the value-1 bit to be clear. Example: an omitted
        // modifier and listener add 48 and 384, which contain 16 and 128, so only the model's
        // comparison decides whether the body is skipped.
        if ((dirty & 147) == 146 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // Defaults are substituted only in this branch. The restart below passes the original
            // defaultMask, so an omitted argument is substituted again on the next run.
            if ((defaultMask & 2) != 0) {
                modifier2 = Modifier.Companion;
            }
            if ((defaultMask & 4) != 0) {
                valueListener2 = ValueListener.EmptyValueListener.INSTANCE;
            }
            // This guard matches the one around traceEventEnd at the end of the body, so trace
            // start and end stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-939332381, dirty, -1, "com.example.musiciankit.customeditor.generalsettings.GeneralSettingsPageRhythm (GeneralSettingsPageRhythm.kt:35)");
            }
            // Vertical scrolling is appended to modifier2 with a remembered scroll state starting
            // at 0, and the true argument keeps scrolling enabled. The result, not modifier2
            // itself, becomes the column's modifier.
            Modifier scrollModifier = ScrollKt.verticalScroll(modifier2, ScrollKt.rememberScrollState(0, composer2, 0, 1), true, null, false);
            // The column stacks its children from the top, aligned to the start edge.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer2, 0);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
            CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer2, scrollModifier);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            // A missing applier fails here, before the column node is started.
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
            // Each updaterSet pushes one property into the node: measure policy and locals first,
            // then the key hash, then the modifier.
            Composer updater = EditorViewsComposeCalls.updater(composer2);
            EditorViewsComposeCalls.updaterSet(updater, columnPolicy, companion.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(updater, localMap, companion.getSetResolvedCompositionLocals());
            Function2<ComposeUiNode, Integer, Unit> setKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is written only on insertion or when it differs from the remembered
            // one, so on first composition it is always written once.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                updater.updateRememberedValue(Integer.valueOf(keyHash));
                updater.apply(Integer.valueOf(keyHash), setKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(updater, materialized, companion.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            String barCountTitle = StringResources_androidKt.stringResource(StyleIds.barCountTitle, composer2, 0);
            Modifier.Companion companion2 = Modifier.Companion;
            TextKt.Text(barCountTitle, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            // The current bar count is shown as text and matched against options built with
            // String.valueOf from the short step table.
            String barCountValue = String.valueOf(model.getBarsCount());
            // The option lists are rebuilt on each run of the body rather than remembered.
            Integer[] shortSteps = IntervalTables.INSTANCE.getShortSteps();
            ArrayList barCountOptions = new ArrayList(shortSteps.length);
            for (Integer barCount : shortSteps) {
                barCountOptions.add(String.valueOf(barCount.intValue()));
            }
            // Cached callbacks are rebuilt only when the listener argument changed
            int listenerBits = dirty & 896;
            composer2.startReplaceGroup(5004770);
            // listenerBits is dirty & 896 (512 + 256 + 128). It is exactly 256 only when bit 512 is
            // clear and the listener check set 256. With 512 set, the value is 768 or 640, so the
            // composer is consulted again. An omitted listener gives 384, so its callback is built
            // once and then kept.
            int barCountListenerChanged = listenerBits != 256 && ((dirty & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            // On first composition the slot holds the empty marker, so the callback is built even
            // if the listener check says 0.
            Object onBarCountSelected = composer2.rememberedValue();
            if (barCountListenerChanged != 0 || onBarCountSelected == Composer.Companion.getEmpty()) {
                // The lambda captures the substituted listener, so with an omitted listener, picks
                // go to EmptyValueListener.INSTANCE.
                final ValueListener listener = valueListener2;
                onBarCountSelected = (Function2) (name, index) -> selectBarCount(listener, (String) name, (Integer) index);
                composer2.updateRememberedValue(onBarCountSelected);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(barCountValue, barCountOptions, (Function2) onBarCountSelected, null, composer2, 0, 8);
            String lengthTitle = StringResources_androidKt.stringResource(StringIds.rhythmLengthTitle, composer2, 0);
            TextKt.Text(lengthTitle, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            // This picker shows getQuestionCount() and lists the values from getAllValues(). Its
            // choice goes to onQuestionCountChanged through selectSequenceLength.
            String questionCountValue = String.valueOf(model.getQuestionCount());
            Integer[] allValues = IntervalTables.INSTANCE.getAllValues();
            ArrayList lengthOptions = new ArrayList(allValues.length);
            for (Integer count : allValues) {
                lengthOptions.add(String.valueOf(count.intValue()));
            }
            composer2.startReplaceGroup(5004770);
            int lengthListenerChanged = listenerBits != 256 && ((dirty & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            Object onSequenceLengthSelected = composer2.rememberedValue();
            if (lengthListenerChanged != 0 || onSequenceLengthSelected == Composer.Companion.getEmpty()) {
                final ValueListener listener = valueListener2;
                onSequenceLengthSelected = (Function2) (name, index) -> selectSequenceLength(listener, (String) name, (Integer) index);
                composer2.updateRememberedValue(onSequenceLengthSelected);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(questionCountValue, lengthOptions, (Function2) onSequenceLengthSelected, null, composer2, 0, 8);
            String restsAndTiesTitle = StringResources_androidKt.stringResource(StringIds.restsAndTiesTitle, composer2, 0);
            TextKt.Text(restsAndTiesTitle, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            String restsLabel = StringResources_androidKt.stringResource(StyleIds.restsLabel, composer2, 0);
            // Each switch reads its current state from the model, while its changes go only to the
            // listener; the page does not update the model itself.
            boolean restsEnabled = model.getRestsEnabled();
            composer2.startReplaceGroup(5004770);
            int restsListenerChanged = listenerBits != 256 && ((dirty & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            Object onRestsChanged = composer2.rememberedValue();
            if (restsListenerChanged != 0 || onRestsChanged == Composer.Companion.getEmpty()) {
                // Bound function reference to ValueListener.onRestsChanged. The super call records
                // arity 1, the receiver and the JVM signature (Z)V.
                final class RestsChangedReference extends FunctionReferenceImpl implements Function1 {
                    RestsChangedReference(Object receiver) {
                        super(1, receiver, ValueListener.class, "onRestsChanged", "onRestsChanged(Z)V", 0);
                    }

                    public final void dispatch(boolean enabled) {
                        ((ValueListener) this.receiver).onRestsChanged(enabled);
                    }

                    @Override
                    public Object invoke(Object o) {
                        // The argument is cast to Boolean and unboxed, so a null or non-Boolean
                        // value throws.
                        dispatch((Boolean) o);
                        return Unit.INSTANCE;
                    }
                }
                // Bound to valueListener2 at build time. A kept reference keeps that receiver
                // until the listener check forces a rebuild.
                onRestsChanged = new RestsChangedReference(valueListener2);
                composer2.updateRememberedValue(onRestsChanged);
            }
            composer2.endReplaceGroup();
            // The remembered slot is typed Object, so it is cast to the function type that the
            // switch row takes.
            SingleSwitchRowKt.singleSwitchRow(restsLabel, restsEnabled, (Function1) ((KFunction) onRestsChanged), null, composer2, 0, 8);
            // This call pairs with the endReplaceGroup() after the if-block. Both outcomes of getTiesAvailable()
            // then leave the same nesting for the tempo section.
            composer2.startReplaceGroup(-965817576);
            // The ties switch and its remembered callback are composed only while getShowTies() is
            // true. When that turns false, they leave the composition with the surrounding replace
            // group.
            if (model.getShowTies()) {
                String tiesLabel = StringResources_androidKt.stringResource(StringIds.tiesLabel, composer2, 0);
                boolean tiesEnabled = model.getTiesEnabled();
                composer2.startReplaceGroup(5004770);
                int tiesListenerChanged = listenerBits != 256 && ((dirty & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
                Object onTiesChanged = composer2.rememberedValue();
                if (tiesListenerChanged != 0 || onTiesChanged == Composer.Companion.getEmpty()) {
                    // Same reference shape as the rests switch, bound to
                    // ValueListener.onTiesChanged.
                    final class TiesChangedReference extends FunctionReferenceImpl implements Function1 {
                        TiesChangedReference(Object receiver) {
                            super(1, receiver, ValueListener.class, "onTiesChanged", "onTiesChanged(Z)V", 0);
                        }

                        public final void dispatch(boolean enabled) {
                            ((ValueListener) this.receiver).onTiesChanged(enabled);
                        }

                        @Override
                        public Object invoke(Object o) {
                            dispatch((Boolean) o);
                            return Unit.INSTANCE;
                        }
                    }
                    onTiesChanged = new TiesChangedReference(valueListener2);
                    composer2.updateRememberedValue(onTiesChanged);
                }
                composer2.endReplaceGroup();
                SingleSwitchRowKt.singleSwitchRow(tiesLabel, tiesEnabled, (Function1) ((KFunction) onTiesChanged), null, composer2, 0, 8);
            }
            composer2.endReplaceGroup();
            // The tempo heading follows the ties group unconditionally, whether or not the ties
            // switch was shown.
            String tempoTitle = StringResources_androidKt.stringResource(StyleIds.tempoTitle, composer2, 0);
            TextKt.Text(tempoTitle, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            String preferredTempoTitle = StringResources_androidKt.stringResource(StyleIds.preferredTempoTitle, composer2, 0);
            String preferredTempoSummary = StringResources_androidKt.stringResource(StyleIds.preferredTempoSummary, composer2, 0);
            // getPreferredTempoEnabled() is read three times: for this switch, for the slider's
            // enabled flag and to decide whether the tempo row is shown.
            boolean preferredTempoEnabled = model.getPreferredTempoEnabled();
            composer2.startReplaceGroup(5004770);
            int toggleListenerChanged = listenerBits != 256 && ((dirty & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            Object onPreferredTempoToggled = composer2.rememberedValue();
            if (toggleListenerChanged != 0 || onPreferredTempoToggled == Composer.Companion.getEmpty()) {
                // Same reference shape as the rests switch, bound to
                // ValueListener.onPreferredTempoToggled.
                final class PreferredTempoToggledReference extends FunctionReferenceImpl implements Function1 {
                    PreferredTempoToggledReference(Object receiver) {
                        super(1, receiver, ValueListener.class, "onPreferredTempoToggled", "onPreferredTempoToggled(Z)V", 0);
                    }

                    public final void dispatch(boolean enabled) {
                        ((ValueListener) this.receiver).onPreferredTempoToggled(enabled);
                    }

                    @Override
                    public Object invoke(Object o) {
                        dispatch((Boolean) o);
                        return Unit.INSTANCE;
                    }
                }
                onPreferredTempoToggled = new PreferredTempoToggledReference(valueListener2);
                composer2.updateRememberedValue(onPreferredTempoToggled);
            }
            composer2.endReplaceGroup();
            // Unlike the single-switch rows, this row takes both a title and a summary string.
            DoubleSwitchRowKt.DoubleSwitchRow(preferredTempoTitle, preferredTempoSummary, preferredTempoEnabled, (Function1) ((KFunction) onPreferredTempoToggled), null, composer2, 0, 16);
            // The slider's position comes from getPreferredTempoFraction(), and the float it
            // reports is passed unchanged to onPreferredTempoValueChanged.
            float preferredTempoFraction = model.getPreferredTempoFraction();
            composer2.startReplaceGroup(5004770);
            int tempoListenerChanged = listenerBits != 256 && ((dirty & 512) == 0 || !composer2.changedInstance(valueListener2)) ? 0 : 1;
            Object onPreferredTempoValueChanged = composer2.rememberedValue();
            if (tempoListenerChanged != 0 || onPreferredTempoValueChanged == Composer.Companion.getEmpty()) {
                // Bound reference to ValueListener.onPreferredTempoValueChanged, recorded with the
                // JVM signature (F)V, so it dispatches a float instead of a boolean.
                final class PreferredTempoValueChangedReference extends FunctionReferenceImpl implements Function1 {
                    PreferredTempoValueChangedReference(Object receiver) {
                        super(1, receiver, ValueListener.class, "onPreferredTempoValueChanged", "onPreferredTempoValueChanged(F)V", 0);
                    }

                    public final void dispatch(float value) {
                        ((ValueListener) this.receiver).onPreferredTempoValueChanged(value);
                    }

                    @Override
                    public Object invoke(Object o) {
                        // invoke accepts any Number and converts it with floatValue(). A null or
                        // non-Number argument throws.
                        dispatch(((Number) o).floatValue());
                        return Unit.INSTANCE;
                    }
                }
                onPreferredTempoValueChanged = new PreferredTempoValueChangedReference(valueListener2);
                composer2.updateRememberedValue(onPreferredTempoValueChanged);
            }
            composer2.endReplaceGroup();
            // The slider stays composed while the preferred tempo is disabled; only its enabled
            // flag follows the switch.
            boolean sliderEnabled = model.getPreferredTempoEnabled();
            SliderDefaults sliderDefaults = SliderDefaults.INSTANCE;
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int themeKey = MaterialTheme.$stable;
            // Both color arguments are the theme's primary color, read from the color scheme
            // twice.
            SliderColors sliderColors = GeneralSettingsComposeCalls.sliderColors(EditorViewsComposeCalls.primary(materialTheme.getColorScheme(composer2, themeKey)), EditorViewsComposeCalls.primary(materialTheme.getColorScheme(composer2, themeKey)), composer2, 0);
            Modifier sliderModifier = EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), 0, null);
            // The slider gets the remembered value-change reference and the padded modifier; the
            // remaining arguments are left at the values given here.
            SliderKt.Slider(preferredTempoFraction, (Function1) ((KFunction) onPreferredTempoValueChanged), sliderModifier, sliderEnabled, null, 0, null, sliderColors, null, composer2, 384, 368);
            // The tempo row gets its own replace group, so enabling or disabling the preferred
            // tempo inserts or removes the row node and its children as one unit.
            composer2.startReplaceGroup(-965774792);
            if (model.getPreferredTempoEnabled()) {
                Modifier tempoRowModifier = EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), 0.0f, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), 2, null);
                // The row lays out its children from the start edge, aligned to the top.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer2, 0);
                int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                CompositionLocalMap rowLocalMap = composer2.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer2, tempoRowModifier);
                ComposeUiNode.Companion companion3 = ComposeUiNode.Companion;
                Function0 rowConstructor = companion3.getConstructor();
                if (composer2.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                // Same node protocol as the column: create on insertion, otherwise reuse the
                // existing node, then push policy, locals, key hash and modifier.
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
                // The spacer comes before the text and is given weight 1.0 through the row scope,
                // so it takes the width the text leaves and places the text after it.
                SpacerKt.Spacer(EditorViewsComposeCalls.weight(RowScopeInstance.INSTANCE, companion2, 1.0f, false, 2, null), composer2, 0);
                // The format string is filled with getPreferredTempoValue(), so the row shows the
                // model's tempo value rather than the slider fraction.
                String preferredTempoText = StringResources_androidKt.stringResource(StyleIds.preferredTempoFormat, new Object[]{model.getPreferredTempoValue()}, composer2, 0);
                TextStyle tempoTextStyle = materialTheme.getTypography(composer2, themeKey).getBodySmall();
                // The tempo text uses the bodySmall style, bold weight and the onSurfaceVariant
                // color from the current theme.
                EditorViewsComposeCalls.text(preferredTempoText, null, EditorViewsComposeCalls.onSurfaceVariant(materialTheme.getColorScheme(composer2, themeKey)), 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, tempoTextStyle, composer2, 196608, 0, 65498);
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
        // Reached on both the skip and the body path. A null scope means no restart is registered.
        ScopeUpdateScope restartScope = composer2.endRestartGroup();
        if (restartScope != null) {
            final Modifier restartModifier = modifier2;
            // restartListener may be EmptyValueListener.INSTANCE. Because defaultMask is passed
            // unchanged, the next run substitutes it again anyway.
            final ValueListener restartListener = valueListener2;
            // The lambda captures the caller's changed and defaultMask, not dirty, and hands the
            // runtime's new composer to restart.
            restartScope.updateScope((nextComposer, nextChanged) -> restart(model, restartModifier, restartListener, changed, defaultMask, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Adapter for the bar-count picker: the option name is null-checked and ignored, and only the
     * index reaches onBarCountChanged.
     */
    private static final Unit selectBarCount(ValueListener valueListener, String name, int index) {
        Intrinsics.checkNotNullParameter(name, "<unused var>");
        valueListener.onBarCountChanged(index);
        return Unit.INSTANCE;
    }

    /**
     * Adapter for the sequence-length picker, forwarding the index to onQuestionCountChanged. The
     * Integer from the picker is unboxed in the lambda, so a null index would throw there.
     */
    private static final Unit selectSequenceLength(ValueListener valueListener, String name, int index) {
        Intrinsics.checkNotNullParameter(name, "<unused var>");
        valueListener.onQuestionCountChanged(index);
        return Unit.INSTANCE;
    }

    /**
     * Re-enters the page with the first call's changed (with bit 1 set) and defaultMask, never with
     * the computed dirty.
     */
    private static final Unit restart(TrainingState.RhythmTraining model, Modifier modifier, ValueListener valueListener, int changed, int defaultMask, Composer composer, int scopeChanged) {
        // scopeChanged from the runtime is ignored; only the composer it supplies is used.
        RhythmSettingsPage(model, modifier, valueListener, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
