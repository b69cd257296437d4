/*
 * Composes the melodic dictation settings as one vertical column: a length heading and picker, an
 * intro-chords switch, then two headed pickers whose current values come from getAmbit() and
 * getMaxInterval() and whose options both come from getIntervals(). MelodicDictationSection first
 * folds changed and defaultMask into dirty. It skips the whole body when every argument is
 * unchanged and the composer allows skipping; otherwise it emits the column node and its children.
 * Each child's callback is kept in a remembered composer slot and is rebuilt only when the
 * listener check asks for it. The three picker callbacks go through the private select helpers,
 * which drop the option name and forward only the index. After the restart group ends, restart is
 * registered so the runtime can run the section again with the same arguments.
 */
package app.customeditor.generalsettings;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.reflect.KFunction;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import androidx.compose.foundation.layout.PaddingKt;

import music.config.MelodicDictationConfig;
import music.config.PlaybackListener;

import app.resources6.StringIds;

import app.editor.EditorUnit;
import app.editor.IntervalTables;

import app.customeditor.views.SingleChoiceSelector;
import app.customeditor.views.EditorViewsComposeCalls;
import app.customeditor.views.SingleSwitchRowKt;
import app.customeditor.views.TextKt;

import ui.unit.Dp;

import java.util.ArrayList;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

/**
 * Holds only static members, so there is no instance state; everything flows through the
 * parameters and the composer's remembered slots.
 */
public abstract class MelodicDictationSectionKt {
    /**
     * The parameter order differs from the rhythm page. Groups are 6 for the config, 48 for the
     * listener and 384 for the modifier. Only defaultMask bit 4 leads to a substituted value
     * (Modifier.Companion). The listener has no default.
     */
    public static final void MelodicDictationSection(MelodicDictationConfig melodicDictationConfig, PlaybackListener playbackListener, Modifier modifier, Composer composer, int changed, int defaultMask) {
        // modifier2 is the modifier that the column and the restart lambda use. It differs from
        // modifier only after defaultMask bit 4 swaps in Modifier.Companion.
        Modifier modifier2 = modifier;
        // dirty starts as the caller's changed bits. For each parameter group the caller left at
        // 0, it gains 4 when the composer reports a change and 2 when it does not.
        int dirty = changed;
        // Both required arguments are checked before any composer call, so a null fails with an
        // exception before a group is started.
        Intrinsics.checkNotNullParameter(melodicDictationConfig, "melodicDictationConfig");
        Intrinsics.checkNotNullParameter(playbackListener, "eventsCallback");
        // Both the skip path and the body path reach endRestartGroup, so this group stays balanced
        // either way.
        Composer composer2 = composer.startRestartGroup(625144047);
        // defaultMask bit 1 sets both bits of the config group without asking the composer. No
        // value is substituted for the config.
        if ((defaultMask & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Example: a new config instance makes changedInstance true, so the group gets 4.
            // Since 4 & 147 is 0, dirty & 147 can no longer equal 146, and the body runs.
            dirty = (composer2.changedInstance(melodicDictationConfig) ? 4 : 2) | changed;
        }
        if ((defaultMask & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            // With bit 64 of changed clear, the listener is compared by equality through
            // changed(); with it set, it is compared by identity through changedInstance().
            dirty |= ((changed & 64) == 0 ? composer2.changed(playbackListener) : composer2.changedInstance(playbackListener)) ? 32 : 16;
        }
        if ((defaultMask & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            // The modifier is always compared by equality through changed(), never by identity.
            dirty |= composer2.changed(modifier) ? 256 : 128;
        }
        // 147 is 128 + 16 + 2 + 1. The body is skipped only when the value-1 bit is clear, the
        // unchanged bit of each group (2 for the config, 16 for the listener, 128 for the
        // modifier) is set, and the composer reports that it may skip.
        if ((dirty & 147) == 146 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if ((defaultMask & 4) != 0) {
                modifier2 = Modifier.Companion;
            }
            // This guard matches the one around traceEventEnd at the end of the body, so trace
            // start and end stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(625144047, dirty, -1, "com.example.musiciankit.customeditor.generalsettings.MelodicDictationSection (MelodicDictationSection.kt:27)");
            }
            // The column stacks its children from the top, aligned to the start edge. Its policy,
            // key hash, locals and modifier are all computed before the node is opened.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer2, 0);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
            CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer2, modifier2);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            // A missing applier fails here, before any node is started.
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
            // one. For example, on first composition getInserting() is true, so it is written once
            // there.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                updater.updateRememberedValue(Integer.valueOf(keyHash));
                updater.apply(Integer.valueOf(keyHash), setKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(updater, materialized, companion.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            // This heading and the two unit headings each repeat the same padding call with the
            // same four dp arguments, so changing one leaves the others as they are.
            String melodyLengthTitle = StringResources_androidKt.stringResource(StringIds.melodyLengthTitle, composer2, 0);
            Modifier.Companion companion2 = Modifier.Companion;
            TextKt.Text(melodyLengthTitle, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            // The picker shows the current tones count as text. It is matched against option
            // strings built the same way, with String.valueOf.
            String tonesCountValue = String.valueOf(melodicDictationConfig.getTonesCount());
            // The options are the medium step table converted to strings. They are rebuilt on each
            // run of the body rather than remembered.
            Integer[] mediumSteps = IntervalTables.INSTANCE.getMediumSteps();
            ArrayList lengthOptions = new ArrayList(mediumSteps.length);
            for (Integer count : mediumSteps) {
                lengthOptions.add(String.valueOf(count.intValue()));
            }
            // Cached callbacks are rebuilt only when the callback argument changed
            int callbackBits = dirty & 112;
            composer2.startReplaceGroup(5004770);
            // callbackBits is dirty & 112 (64 + 32 + 16). Exactly 32 forces a rebuild. With 64 set,
            // the value is 96 or 80, so the composer is consulted again.
            int lengthListenerChanged = callbackBits != 32 && ((dirty & 64) == 0 || !composer2.changedInstance(playbackListener)) ? 0 : 1;
            Object onLengthSelected = composer2.rememberedValue();
            // The callback is also built while the slot still holds the empty marker, which is the
            // case on first composition.
            if (lengthListenerChanged != 0 || onLengthSelected == Composer.Companion.getEmpty()) {
                // The lambda captures playbackListener. A kept lambda keeps calling the listener
                // it was built with, which is why a changed listener must force a rebuild.
                onLengthSelected = (Function2) (name, index) -> selectSequenceLength(playbackListener, (String) name, (Integer) index);
                composer2.updateRememberedValue(onLengthSelected);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(tonesCountValue, lengthOptions, (Function2) onLengthSelected, null, composer2, 0, 8);
            String introChordsLabel = StringResources_androidKt.stringResource(StringIds.introChordsLabel, composer2, 0);
            boolean playIntroChords = melodicDictationConfig.getPlayIntroChords();
            composer2.startReplaceGroup(5004770);
            int introListenerChanged = callbackBits != 32 && ((dirty & 64) == 0 || !composer2.changedInstance(playbackListener)) ? 0 : 1;
            Object onIntroChordsChanged = composer2.rememberedValue();
            if (introListenerChanged != 0 || onIntroChordsChanged == Composer.Companion.getEmpty()) {
                // Bound function reference to PlaybackListener.onIntroChordsValueChanged. The
                // super call records arity 1, the receiver and the JVM signature (Z)V for Kotlin
                // reflection.
                final class IntroChordsChangedReference extends FunctionReferenceImpl implements Function1 {
                    IntroChordsChangedReference(Object receiver) {
                        super(1, receiver, PlaybackListener.class, "onIntroChordsValueChanged", "onIntroChordsValueChanged(Z)V", 0);
                    }

                    /**
                     * Casts the stored receiver back to PlaybackListener on every call.
                     */
                    public final void dispatch(boolean enabled) {
                        ((PlaybackListener) this.receiver).onIntroChordsValueChanged(enabled);
                    }

                    @Override
                    public Object invoke(Object o) {
                        // The argument is cast to Boolean and unboxed, so a null or non-Boolean
                        // value throws.
                        dispatch((Boolean) o);
                        return Unit.INSTANCE;
                    }
                }
                // The reference is bound to the current playbackListener and stored so later runs
                // reuse it until the listener check triggers a rebuild.
                onIntroChordsChanged = new IntroChordsChangedReference(playbackListener);
                composer2.updateRememberedValue(onIntroChordsChanged);
            }
            composer2.endReplaceGroup();
            // The remembered slot is typed Object, so it is cast to the function type that the
            // switch row takes.
            SingleSwitchRowKt.singleSwitchRow(introChordsLabel, playIntroChords, (Function1) ((KFunction) onIntroChordsChanged), null, composer2, 0, 8);
            String fromUnitTitle = StringResources_androidKt.stringResource(StringIds.fromUnitTitle, composer2, 0);
            TextKt.Text(fromUnitTitle, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            // The current selection is shown by getName(), the same property used to build each
            // option.
            String fromUnitName = melodicDictationConfig.getAmbit().getName();
            Iterable<EditorUnit> fromUnits = melodicDictationConfig.getIntervals();
            // collectionSizeOrDefault uses the size when getIntervals() returns a Collection and
            // 10 otherwise. The value only sets the list's initial capacity.
            ArrayList fromUnitOptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(fromUnits, 10));
            for (EditorUnit fromUnit : fromUnits) {
                fromUnitOptions.add(fromUnit.getName());
            }
            composer2.startReplaceGroup(5004770);
            int fromListenerChanged = callbackBits != 32 && ((dirty & 64) == 0 || !composer2.changedInstance(playbackListener)) ? 0 : 1;
            Object onFromUnitSelected = composer2.rememberedValue();
            if (fromListenerChanged != 0 || onFromUnitSelected == Composer.Companion.getEmpty()) {
                onFromUnitSelected = (Function2) (name, index) -> selectFromUnit(playbackListener, (String) name, (Integer) index);
                composer2.updateRememberedValue(onFromUnitSelected);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(fromUnitName, fromUnitOptions, (Function2) onFromUnitSelected, null, composer2, 0, 8);
            String toUnitTitle = StringResources_androidKt.stringResource(StringIds.toUnitTitle, composer2, 0);
            TextKt.Text(toUnitTitle, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            // The upper picker reads getMaxInterval() for its current value but lists the same
            // getIntervals() names as the lower picker.
            String toUnitName = melodicDictationConfig.getMaxInterval().getName();
            // getIntervals() is read a second time here. Both pickers list titles in whatever order
            // each call yields.
            Iterable<EditorUnit> toUnits = melodicDictationConfig.getIntervals();
            ArrayList toUnitOptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(toUnits, 10));
            for (EditorUnit toUnit : toUnits) {
                toUnitOptions.add(toUnit.getName());
            }
            composer2.startReplaceGroup(5004770);
            int toListenerChanged = callbackBits != 32 && ((dirty & 64) == 0 || !composer2.changedInstance(playbackListener)) ? 0 : 1;
            Object onToUnitSelected = composer2.rememberedValue();
            if (toListenerChanged != 0 || onToUnitSelected == Composer.Companion.getEmpty()) {
                // This callback is bound to the same listener as the others but reports through
                // onMaxIntervalChanged.
                onToUnitSelected = (Function2) (name, index) -> selectToUnit(playbackListener, (String) name, (Integer) index);
                composer2.updateRememberedValue(onToUnitSelected);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(toUnitName, toUnitOptions, (Function2) onToUnitSelected, null, composer2, 0, 8);
            // Closes the column node opened by startReusableNode; every child emitted above sits
            // inside it.
            composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Reached on both the skip and the body path. A null scope means no restart is registered.
        ScopeUpdateScope restartScope = composer2.endRestartGroup();
        if (restartScope != null) {
            // restartModifier is modifier2, which may already be Modifier.Companion.
            final Modifier restartModifier = modifier2;
            // The lambda captures the caller's changed and defaultMask, not dirty, and hands the
            // runtime's new composer to restart.
            restartScope.updateScope((nextComposer, nextChanged) -> restart(melodicDictationConfig, playbackListener, restartModifier, changed, defaultMask, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Adapter for the length picker: the option name is null-checked and ignored, and only the
     * index reaches onTonesCountChanged. The Integer from the picker is unboxed in the lambda
     * above, so a null index would throw there.
     */
    private static final Unit selectSequenceLength(PlaybackListener playbackListener, String name, int index) {
        Intrinsics.checkNotNullParameter(name, "<unused var>");
        playbackListener.onTonesCountChanged(index);
        return Unit.INSTANCE;
    }

    /**
     * Same adapter shape as the length picker, forwarding the index to onAmbitChanged.
     */
    private static final Unit selectFromUnit(PlaybackListener playbackListener, String name, int index) {
        Intrinsics.checkNotNullParameter(name, "<unused var>");
        playbackListener.onAmbitChanged(index);
        return Unit.INSTANCE;
    }

    /**
     * Same adapter shape again, forwarding the index to onMaxIntervalChanged.
     */
    private static final Unit selectToUnit(PlaybackListener playbackListener, String name, int index) {
        Intrinsics.checkNotNullParameter(name, "<unused var>");
        playbackListener.onMaxIntervalChanged(index);
        return Unit.INSTANCE;
    }

    /**
     * Re-enters the section with the first call's changed (with bit 1 set) and defaultMask, never
     * with the computed dirty.
     */
    private static final Unit restart(MelodicDictationConfig melodicDictationConfig, PlaybackListener playbackListener, Modifier modifier, int changed, int defaultMask, Composer composer, int scopeChanged) {
        // scopeChanged from the runtime is ignored; only the composer it supplies is used.
        MelodicDictationSection(melodicDictationConfig, playbackListener, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }
}
