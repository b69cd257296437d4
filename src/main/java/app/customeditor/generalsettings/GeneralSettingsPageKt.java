/*
 * Builds a scrollable settings column for one training model. The column holds a directions block
 * with up to four switches, a question-count selector, an optional common-tone switch, whichever
 * of the melodic-dictation, chord-progression, chord-singing and scale-singing sections the model
 * carries, and a clickable row under the keys_root_label header. This code only reads the model:
 * every user action goes to the PlaybackListener or to the clearKnr and openKnrEditor callbacks.
 * Each composable here packs per-parameter change flags into an int and skips its body when every
 * slot reports unchanged. It also caches its callbacks as remembered values and registers a
 * restart lambda that calls it again with bit 0 set.
 */
package app.customeditor.generalsettings;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.internal.Intrinsics;

import app.resources6.StringIds;
import app.editor.IntervalTables;

import app.resources6.EditorStringIds;

import androidx.compose.ui.res.StringResources_androidKt;

import app.customeditor.views.IndexedExercise;
import app.customeditor.views.SingleChoiceSelector;
import app.customeditor.views.EditorViewsComposeCalls;
import app.customeditor.views.SingleSwitchRowKt;
import app.customeditor.views.TextKt;

import kotlin.reflect.KFunction;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ComposablesKt;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import app.music.theory.BitFlags;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import music.config.ChordProgressionConfig;
import music.config.ChordSingingConfig;
import music.config.MelodicDictationConfig;
import music.config.PlaybackListener;
import music.config.ScaleSingingConfig;
import music.config.TrainingState;

import ui.unit.Dp;

import androidx.compose.foundation.ScrollKt;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.Arrangement;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Holds only static composables and the small lambda bodies they remember; there is no instance
 * state, so all data arrives through parameters and the Composer.
 */
public abstract class GeneralSettingsPageKt {
    /**
     * Renders the general settings column for one ear-training model. The `changed` argument packs
     * three bits per parameter: bits 1-3 for alleVik, 4-6 for modifier, 7-9 for the listener,
     * 10-12 for clearKnr and 13-15 for openKnrEditor. Bit 0 is set on the restart path. In
     * `defaults`, bit 2 marks the modifier as defaulted and bit 4 the listener. In each slot the
     * 4-bit of that slot means changed and the 2-bit means same.
     */
    public static final void generalSettingsPage(TrainingState.AlleVik alleVik, Modifier modifier, PlaybackListener playbackListener, Function0 clearKnr, Function2 openKnrEditor, Composer composer, int changed, int defaults) {
        // Kept in a local because it is swapped for EmptyPlaybackListener when defaulted, and that
        // replaced value is what the body and the restart lambda use.
        PlaybackListener listener = playbackListener;
        int dirty = changed;
        // Only the three parameters without defaults are null-checked; modifier and listener may
        // be absent and are filled in later from the defaults mask.
        Intrinsics.checkNotNullParameter(alleVik, "model");
        Intrinsics.checkNotNullParameter(clearKnr, "clearKnr");
        Intrinsics.checkNotNullParameter(openKnrEditor, "openKnrEditor");
        // Opens the restart group that must be closed by endRestartGroup below on both the
        // skipping and the composing branch, or the slot table goes out of step.
        Composer restartComposer = composer.startRestartGroup(943753649);
        // A defaulted slot gets both flag bits (6), which the skip test below reads as unchanged.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // The composer is only asked when the caller left the slot empty; changedInstance
            // compares with the remembered value and stores the new one, giving 4 (changed) or 2
            // (same).
            dirty = (restartComposer.changedInstance(alleVik) ? 4 : 2) | changed;
        }
        int modifierDefault = defaults & 2;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 48;
            currentModifier = modifier;
        } else if ((changed & 48) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        int listenerDefault = defaults & 4;
        if (listenerDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            // The third bit of the listener slot (512) selects which comparison is used:
            // equality-based changed when clear, changedInstance when set.
            dirty |= ((changed & 512) == 0 ? restartComposer.changed(playbackListener) : restartComposer.changedInstance(playbackListener)) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            // clearKnr occupies bits 10-12, so 2048 marks it changed and 1024 unchanged.
            dirty |= restartComposer.changedInstance(clearKnr) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= restartComposer.changedInstance(openKnrEditor) ? 16384 : 8192;
        }
        // Nothing changed since the last composition: skip the body.
        if ((dirty & 9363) == 9362 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // Defaults are substituted only when the body actually runs; on a skip the previously
            // composed children are kept as they are.
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            }
            if (listenerDefault != 0) {
                listener = PlaybackListener.EmptyPlaybackListener.INSTANCE;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(943753649, dirty, -1, "com.example.musiciankit.customeditor.generalsettings.GeneralSettingsPage (GeneralSettingsPage.kt:37)");
            }
            boolean notChanged = false;
            // The caller's modifier is wrapped in a vertical scroll backed by a remembered scroll
            // state starting at 0, so the scroll position survives recompositions.
            Modifier scrollModifier = ScrollKt.verticalScroll(currentModifier, ScrollKt.rememberScrollState(0, restartComposer, 0, 1), true, null, false);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), restartComposer, 0);
            // The key hash, composition locals and materialized modifier are gathered before the
            // layout node is opened, because they are written into that node right after.
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap localMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(restartComposer, scrollModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = nodeCompanion.getConstructor();
            // Node creation needs an applier; without one the composition cannot emit UI.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // A new node is created only while inserting for the first time; on later passes the
            // existing node is reused and just updated.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = EditorViewsComposeCalls.updater(restartComposer);
            EditorViewsComposeCalls.updaterSet(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is pushed into the node only on insertion or when it differs from the
            // remembered hash, avoiding redundant node writes.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(updater, materializedModifier, nodeCompanion.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Conditional content sits in its own keyed replace group, so the slots after it line
            // up whether or not the branch runs.
            restartComposer.startReplaceGroup(1215683409);
            if (alleVik.getDirectionsEnabled()) {
                // Forwards the alleVik slot unchanged and shifts the listener slot down by 3
                // into directionsSection's second slot. For example, 256 >> 3 = 32.
                directionsSection(alleVik, listener, restartComposer, dirty & 14 | dirty >> 3 & 112);
            }
            restartComposer.endReplaceGroup();
            TextKt.Text(StringResources_androidKt.stringResource(StringIds.question_count, restartComposer, 0), EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), restartComposer, 0, 0);
            // The selector receives the current count as text plus every entry of
            // IntervalTables.getAllValues as text; the callback forwards only the picked index.
            String valueOf = String.valueOf(alleVik.getQuestionCount());
            Integer[] allValues = IntervalTables.INSTANCE.getAllValues();
            ArrayList arrayList = new ArrayList<>(allValues.length);
            for (Integer value : allValues) {
                arrayList.add(String.valueOf(value.intValue()));
            }
            restartComposer.startReplaceGroup(5004770);
            int listenerBits = dirty & 896;
            // The cached callback is rebuilt when the listener slot is 256 (changed), or when bit
            // 512 is set and changedInstance reports a new listener. Otherwise the lambda
            // remembered earlier is reused.
            int listenerChanged = listenerBits != 256 && ((dirty & 512) == 0 || !restartComposer.changedInstance(listener)) ? 0 : 1;
            Object rememberedValue = restartComposer.rememberedValue();
            if (listenerChanged != 0 || rememberedValue == Composer.Companion.getEmpty()) {
                PlaybackListener selectionListener = listener;
                // The listener is captured in a local so the remembered lambda keeps the instance
                // that was current when it was built.
                rememberedValue = (Function2) (value, index) -> onQuestionCountSelected(selectionListener, (String) value, (Integer) index);
                restartComposer.updateRememberedValue(rememberedValue);
            }
            Function2 onSelected = (Function2) rememberedValue;
            restartComposer.endReplaceGroup();
            // The trailing 8 flags the fourth argument, passed as null, as defaulted, using the
            // same per-parameter defaults layout as this method's own defaults.
            SingleChoiceSelector.singleChoiceSelector(valueOf, arrayList, onSelected, null, restartComposer, 0, 8);
            restartComposer.startReplaceGroup(1215700975);
            if (alleVik.getShowCommonTone()) {
                TextKt.Text(StringResources_androidKt.stringResource(EditorStringIds.common_tone, restartComposer, 0), EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), restartComposer, 0, 0);
                // The same common_tone string serves both as the section header above and as the
                // switch label.
                String commonToneLabel = StringResources_androidKt.stringResource(EditorStringIds.common_tone, restartComposer, 0);
                boolean isCommonTone = alleVik.isCommonTone();
                restartComposer.startReplaceGroup(5004770);
                int commonToneChanged = listenerBits != 256 && ((dirty & 512) == 0 || !restartComposer.changedInstance(listener)) ? 0 : 1;
                Object commonToneCallback = restartComposer.rememberedValue();
                if (commonToneChanged != 0 || commonToneCallback == Composer.Companion.getEmpty()) {
                    // Reference to PlaybackListener.onCommonToneChanged bound to the listener.
                    final class CommonToneChangedReference extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
                        CommonToneChangedReference(Object receiver) {
                            super(1, receiver, PlaybackListener.class, "onCommonToneChanged", "onCommonToneChanged(Z)V", 0);
                        }

                        public final void invoke(boolean checked) {
                            ((PlaybackListener) receiver).onCommonToneChanged(checked);
                        }

                        @Override
                        public Object invoke(Object checked) {
                            invoke(((Boolean) checked).booleanValue());
                            return Unit.INSTANCE;
                        }
                    }
                    commonToneCallback = new CommonToneChangedReference(listener);
                    restartComposer.updateRememberedValue(commonToneCallback);
                }
                // The remembered object is read back as a KFunction and then cast to Function1,
                // which the constructed reference class implements.
                KFunction commonToneReference = (KFunction) commonToneCallback;
                restartComposer.endReplaceGroup();
                SingleSwitchRowKt.singleSwitchRow(commonToneLabel, isCommonTone, (Function1) commonToneReference, null, restartComposer, 0, 8);
            }
            restartComposer.endReplaceGroup();
            MelodicDictationConfig melodicDictationConfig = alleVik.getMelodicDictationConfig();
            restartComposer.startReplaceGroup(1215718038);
            if (melodicDictationConfig != null) {
                // The listener slot (bits 7-9) is shifted down 3 into the callee's second slot; an
                // unchanged listener of 128 becomes 16. The trailing 4 marks the null Modifier as
                // defaulted.
                MelodicDictationSectionKt.MelodicDictationSection(melodicDictationConfig, listener, (Modifier) null, restartComposer, (dirty >> 3) & 112, 4);
            }
            restartComposer.endReplaceGroup();
            ChordProgressionConfig chordProgressionConfig = alleVik.getChordProgressionConfig();
            restartComposer.startReplaceGroup(1215724406);
            if (chordProgressionConfig != null) {
                ChordProgressionSectionKt.ChordProgressionContent(chordProgressionConfig, listener, (Modifier) null, restartComposer, (dirty >> 3) & 112, 4);
            }
            restartComposer.endReplaceGroup();
            ChordSingingConfig chordSingingConfig = alleVik.getChordSingingConfig();
            restartComposer.startReplaceGroup(1215730506);
            if (chordSingingConfig != null) {
                ChordSingingSectionKt.ChordSingingContent(chordSingingConfig, listener, (Modifier) null, restartComposer, (dirty >> 3) & 112, 4);
            }
            restartComposer.endReplaceGroup();
            ScaleSingingConfig scaleSingingConfig = alleVik.getScaleSingingConfig();
            restartComposer.startReplaceGroup(1215736234);
            if (scaleSingingConfig != null) {
                ScaleSingingSection.scaleSingingSection(scaleSingingConfig, listener, (Modifier) null, restartComposer, (dirty >> 3) & 112, 4);
            }
            restartComposer.endReplaceGroup();
            TextKt.Text(StringResources_androidKt.stringResource(EditorStringIds.keys_root_label, restartComposer, 0), EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), restartComposer, 0, 0);
            // The row's first argument reflects only whether keys/root settings are present; the
            // settings themselves are handed to openKnrEditor on click.
            boolean hasKeysRootSettings = alleVik.getKeysRootSettings() != null;
            Modifier fillWidth = EditorViewsComposeCalls.fillMaxWidth(Modifier.Companion, 0.0F, 1, null);
            restartComposer.startReplaceGroup(-1633490746);
            // Isolates the openKnrEditor slot (mask 57344 = bits 13-15) and treats exactly 16384
            // as changed.
            boolean editorChanged = (57344 & dirty) == 16384 ? true : notChanged;
            // Using `|` instead of `||` runs m(alleVik) on every pass, even when editorChanged
            // is already true.
            boolean onClickChanged = restartComposer.changedInstance(alleVik) | editorChanged;
            Object onClick = restartComposer.rememberedValue();
            if (onClickChanged || onClick == Composer.Companion.getEmpty()) {
                // The click lambda captures both openKnrEditor and the model, which is why it is
                // rebuilt when either of them changes.
                onClick = (Function0) () -> onKnrRowClicked(openKnrEditor, alleVik);
                restartComposer.updateRememberedValue(onClick);
            }
            Function0 onKnrClick = (Function0) onClick;
            restartComposer.endReplaceGroup();
            // The clearKnr slot (bits 10-12) shifted down 6 lands in the second slot (16/32/64),
            // matching clearKnr's position as second argument; 2048 becomes 32.
            IndexedExercise.render(hasKeysRootSettings, clearKnr, EditorViewsComposeCalls.padding(EditorViewsComposeCalls.clickable(fillWidth, false, null, null, onKnrClick, 7, null), 0.0F, EditorViewsComposeCalls.dp(8), 0.0F, EditorViewsComposeCalls.dp(8), 5, null), restartComposer, dirty >> 6 & 112, 0);
            // Closes the column node opened by startReusableNode; every child emitted above
            // belongs to it.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns a scope only when this composition can be invalidated; the
        // lambda then re-runs the page with the original changed and defaults ints.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Captures the already-substituted modifier and listener; because defaults is passed
            // unchanged, a restart replaces them with the defaults again anyway.
            Modifier scopeModifier = currentModifier;
            PlaybackListener scopeListener = listener;
            scope.updateScope((recomposer, force) -> recomposeGeneralSettingsPage(alleVik, scopeModifier, scopeListener, clearKnr, openKnrEditor, changed, defaults, (Composer) recomposer, (Integer) force));
        }
    }

    /**
     * The selector's string value is ignored; only the index within getAllValues reaches the
     * listener.
     */
    private static final Unit onQuestionCountSelected(PlaybackListener playbackListener, String value, int index) {
        Intrinsics.checkNotNullParameter(value, "<unused var>");
        playbackListener.onQuestionCountChanged(index);
        return Unit.INSTANCE;
    }

    private static final Unit onKnrRowClicked(Function2 openKnrEditor, TrainingState.AlleVik alleVik) {
        openKnrEditor.invoke(alleVik.getCategory(), alleVik.getKeysRootSettings());
        return Unit.INSTANCE;
    }

    /**
     * force is unused; setting bit 0 through updateChangedFlags stops the skip test from passing,
     * so the body runs again.
     */
    private static final Unit recomposeGeneralSettingsPage(TrainingState.AlleVik alleVik, Modifier modifier, PlaybackListener playbackListener, Function0 clearKnr, Function2 openKnrEditor, int changed, int defaults, Composer composer, int force) {
        generalSettingsPage(alleVik, modifier, playbackListener, clearKnr, openKnrEditor, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Uses two 3-bit slots: bits 1-3 for the model and bits 4-6 for the listener. It takes no
     * defaults mask and is only called when getDirectionsEnabled is true.
     */
    private static final void directionsSection(TrainingState.AlleVik alleVik, PlaybackListener playbackListener, Composer composer, int changed) {
        int trainingDirty = changed;
        Composer restartComposer = composer.startRestartGroup(152056166);
        if ((changed & 6) == 0) {
            trainingDirty = (restartComposer.changedInstance(alleVik) ? 4 : 2) | changed;
        }
        // Fills the listener slot only when the caller left it empty: 32 if changed, 16 if same.
        // Bit 64 chooses changedInstance over changed.
        int dirty = (changed & 48) == 0 ? trainingDirty | (((changed & 64) == 0 ? restartComposer.changed(playbackListener) : restartComposer.changedInstance(playbackListener)) ? 32 : 16) : trainingDirty;
        // Nothing changed since the last composition: skip the body.
        if ((dirty & 19) == 18 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(152056166, dirty, -1, "com.example.musiciankit.customeditor.generalsettings.Directions (GeneralSettingsPage.kt:104)");
            }
            int notChanged = 0;
            TextKt.Text(StringResources_androidKt.stringResource(StringIds.directions, restartComposer, 0), EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), restartComposer, 0, 0);
            String ascendingLabel = StringResources_androidKt.stringResource(StringIds.direction_ascending, restartComposer, 0);
            // Each switch shows whether its single bit is set in the model's direction value: 1
            // ascending, 2 descending, 4 harmonic, 8 arpeggio.
            boolean hasAll = BitFlags.hasAll(alleVik.getDirection(), (short) 1);
            restartComposer.startReplaceGroup(5004770);
            int listenerBits = dirty & 112;
            // 32 in the listener slot means changed. When bit 64 is set, changedInstance decides instead.
            int flag1ListenerChanged = listenerBits != 32 && ((dirty & 64) == 0 || !restartComposer.changedInstance(playbackListener)) ? 0 : 1;
            Object cachedFlag1 = restartComposer.rememberedValue();
            if (flag1ListenerChanged != 0 || cachedFlag1 == Composer.Companion.getEmpty()) {
                cachedFlag1 = (Function1) checked -> onDirectionFlag1Changed(playbackListener, (Boolean) checked);
                restartComposer.updateRememberedValue(cachedFlag1);
            }
            Function1 onFlag1Changed = (Function1) cachedFlag1;
            restartComposer.endReplaceGroup();
            SingleSwitchRowKt.singleSwitchRow(ascendingLabel, hasAll, onFlag1Changed, null, restartComposer, 0, 8);
            String descendingLabel = StringResources_androidKt.stringResource(StringIds.direction_descending, restartComposer, 0);
            boolean hasAll2 = BitFlags.hasAll(alleVik.getDirection(), (short) 2);
            restartComposer.startReplaceGroup(5004770);
            // The descending callback is cached under the same rule, so a new listener replaces
            // every remembered direction callback in one pass.
            int flag2ListenerChanged = listenerBits != 32 && ((dirty & 64) == 0 || !restartComposer.changedInstance(playbackListener)) ? 0 : 1;
            Object cachedFlag2 = restartComposer.rememberedValue();
            if (flag2ListenerChanged != 0 || cachedFlag2 == Composer.Companion.getEmpty()) {
                cachedFlag2 = (Function1) checked -> onDirectionFlag2Changed(playbackListener, (Boolean) checked);
                restartComposer.updateRememberedValue(cachedFlag2);
            }
            Function1 onFlag2Changed = (Function1) cachedFlag2;
            restartComposer.endReplaceGroup();
            SingleSwitchRowKt.singleSwitchRow(descendingLabel, hasAll2, onFlag2Changed, null, restartComposer, 0, 8);
            restartComposer.startReplaceGroup(97118116);
            // The harmonic switch and its remembered callback exist only while getShowHarmonic is
            // true; the replace group keeps later slots aligned when it is hidden.
            if (alleVik.getShowHarmonic()) {
                String harmonicLabel = StringResources_androidKt.stringResource(StringIds.direction_harmonic, restartComposer, 0);
                boolean hasAll3 = BitFlags.hasAll(alleVik.getDirection(), (short) 4);
                restartComposer.startReplaceGroup(5004770);
                int flag4ListenerChanged = listenerBits != 32 && ((dirty & 64) == 0 || !restartComposer.changedInstance(playbackListener)) ? 0 : 1;
                Object cachedFlag4 = restartComposer.rememberedValue();
                if (flag4ListenerChanged != 0 || cachedFlag4 == Composer.Companion.getEmpty()) {
                    cachedFlag4 = (Function1) checked -> onDirectionFlag4Changed(playbackListener, (Boolean) checked);
                    restartComposer.updateRememberedValue(cachedFlag4);
                }
                Function1 onFlag4Changed = (Function1) cachedFlag4;
                restartComposer.endReplaceGroup();
                SingleSwitchRowKt.singleSwitchRow(harmonicLabel, hasAll3, onFlag4Changed, null, restartComposer, 0, 8);
            }
            restartComposer.endReplaceGroup();
            // The arpeggio switch appears only when getShowArpeggio is true.
            if (alleVik.getShowArpeggio()) {
                String arpeggioLabel = StringResources_androidKt.stringResource(StringIds.direction_arpeggio, restartComposer, 0);
                boolean hasAll4 = BitFlags.hasAll(alleVik.getDirection(), (short) 8);
                restartComposer.startReplaceGroup(5004770);
                // The same changed rule written the other way round: 1 when the slot is 32 or bit
                // 64 plus changedInstance holds, else 0.
                int flag8ListenerChanged = listenerBits == 32 || (dirty & 64) != 0 && restartComposer.changedInstance(playbackListener) ? 1 : notChanged;
                Object cachedFlag8 = restartComposer.rememberedValue();
                if (flag8ListenerChanged != 0 || cachedFlag8 == Composer.Companion.getEmpty()) {
                    cachedFlag8 = (Function1) checked -> onDirectionFlag8Changed(playbackListener, (Boolean) checked);
                    restartComposer.updateRememberedValue(cachedFlag8);
                }
                Function1 onFlag8Changed = (Function1) cachedFlag8;
                restartComposer.endReplaceGroup();
                SingleSwitchRowKt.singleSwitchRow(arpeggioLabel, hasAll4, onFlag8Changed, null, restartComposer, 0, 8);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Restarts this section with the caller's original changed int; recomposeDirections
            // adds bit 0 so the skip test fails.
            scope.updateScope((recomposer, force) -> recomposeDirections(alleVik, playbackListener, changed, (Composer) recomposer, (Integer) force));
        }
    }

    /**
     * Reports bit 2 (descending) with the new switch state; the listener decides how the direction
     * value is updated.
     */
    private static final Unit onDirectionFlag2Changed(PlaybackListener playbackListener, boolean checked) {
        playbackListener.onDirectionFlagChanged((short) 2, checked);
        return Unit.INSTANCE;
    }

    /**
     * Reports bit 4 (harmonic); reachable only while the harmonic switch is shown.
     */
    private static final Unit onDirectionFlag4Changed(PlaybackListener playbackListener, boolean checked) {
        playbackListener.onDirectionFlagChanged((short) 4, checked);
        return Unit.INSTANCE;
    }

    /**
     * Reports bit 8 (arpeggio); reachable only while getShowArpeggio is true.
     */
    private static final Unit onDirectionFlag8Changed(PlaybackListener playbackListener, boolean checked) {
        playbackListener.onDirectionFlagChanged((short) 8, checked);
        return Unit.INSTANCE;
    }

    /**
     * force is ignored; changed | 1 makes the next run of directionsSection compose instead of
     * skip.
     */
    private static final Unit recomposeDirections(TrainingState.AlleVik alleVik, PlaybackListener playbackListener, int changed, Composer composer, int force) {
        directionsSection(alleVik, playbackListener, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Reports bit 1 (ascending) with the switch state; the four handlers differ only in the flag
     * they pass.
     */
    private static final Unit onDirectionFlag1Changed(PlaybackListener playbackListener, boolean checked) {
        playbackListener.onDirectionFlagChanged((short) 1, checked);
        return Unit.INSTANCE;
    }
}
