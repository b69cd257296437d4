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
 * Builds the melodic dictation section: melody length, the intro chords switch, and the from-unit
 * and to-unit pickers. Each edit is forwarded to a PlaybackListener.
 */
public abstract class MelodicDictationSectionKt {
    /**
     * The parameter order differs from the rhythm page. Groups are 6 for the config, 48 for the
     * listener and 384 for the modifier. Only i2 bit 4 leads to a substituted value
     * (Modifier.Companion). The listener has no default.
     */
    public static final void MelodicDictationSection(MelodicDictationConfig melodicDictationConfig, PlaybackListener playbackListener, Modifier modifier, Composer composer, int i, int i2) {
        Modifier modifier2 = modifier;
        int i3 = i;
        Intrinsics.checkNotNullParameter(melodicDictationConfig, "melodicDictationConfig");
        Intrinsics.checkNotNullParameter(playbackListener, "eventsCallback");
        Composer composer2 = composer.startRestartGroup(625144047);
        if ((i2 & 1) != 0) {
            i3 = i | 6;
        } else if ((i & 6) == 0) {
            // The config always goes through composer2.m with no bit-8 test. The listener below
            // picks its check by bit 64.
            i3 = (composer2.changedInstance(melodicDictationConfig) ? 4 : 2) | i;
        }
        if ((i2 & 2) != 0) {
            i3 |= 48;
        } else if ((i & 48) == 0) {
            i3 |= ((i & 64) == 0 ? composer2.changed(playbackListener) : composer2.changedInstance(playbackListener)) ? 32 : 16;
        }
        if ((i2 & 4) != 0) {
            i3 |= 384;
        } else if ((i & 384) == 0) {
            i3 |= composer2.changed(modifier) ? 256 : 128;
        }
        // This is the same skip test as on the rhythm page. 147 = 128 + 16 + 2 + 1, and only 146
        // skips.
        if ((i3 & 147) == 146 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if ((i2 & 4) != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                // The trace key must stay equal to the 625144047 passed at the top of the method.
                ComposerKt.traceEventStart(625144047, i3, -1, "com.example.musiciankit.customeditor.generalsettings.MelodicDictationSection (MelodicDictationSection.kt:27)");
            }
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer2, 0);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
            CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer2, modifier2);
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
            String c10 = StringResources_androidKt.stringResource(StringIds.melodyLengthTitle, composer2, 0);
            Modifier.Companion companion2 = Modifier.Companion;
            TextKt.Text(c10, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            String valueOf = String.valueOf(melodicDictationConfig.getTonesCount());
            Integer[] a14 = IntervalTables.INSTANCE.getMediumSteps();
            ArrayList arrayList = new ArrayList(a14.length);
            for (Integer num : a14) {
                arrayList.add(String.valueOf(num.intValue()));
            }
            // Cached callbacks are rebuilt only when the callback argument changed
            int callbackBits = i3 & 112;
            composer2.startReplaceGroup(5004770);
            // callbackBits is i3 & 112 (64 + 32 + 16). Exactly 32 forces a rebuild. With 64 set,
            // the value is 96 or 80, so the composer is consulted again.
            int i4 = callbackBits != 32 && ((i3 & 64) == 0 || !composer2.changedInstance(playbackListener)) ? 0 : 1;
            Object h10 = composer2.rememberedValue();
            if (i4 != 0 || h10 == Composer.Companion.getEmpty()) {
                // The lambda captures the parameter directly, because no substitution applies to
                // the listener.
                h10 = (Function2) (name, index) -> selectSequenceLength(playbackListener, (String) name, (Integer) index);
                composer2.updateRememberedValue(h10);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(valueOf, arrayList, (Function2) h10, null, composer2, 0, 8);
            String c11 = StringResources_androidKt.stringResource(StringIds.introChordsLabel, composer2, 0);
            boolean q10 = melodicDictationConfig.getPlayIntroChords();
            composer2.startReplaceGroup(5004770);
            int i5 = callbackBits != 32 && ((i3 & 64) == 0 || !composer2.changedInstance(playbackListener)) ? 0 : 1;
            Object h11 = composer2.rememberedValue();
            if (i5 != 0 || h11 == Composer.Companion.getEmpty()) {
                final class IntroChordsChangedReference extends FunctionReferenceImpl implements Function1 {
                    IntroChordsChangedReference(Object receiver) {
                        super(1, receiver, PlaybackListener.class, "onIntroChordsValueChanged", "onIntroChordsValueChanged(Z)V", 0);
                    }

                    public final void dispatch(boolean z) {
                        ((PlaybackListener) this.receiver).onPlayingChanged(z);
                    }

                    @Override
                    public Object invoke(Object o) {
                        dispatch((Boolean) o);
                        return Unit.INSTANCE;
                    }
                }
                // A bound reference to PlaybackListener.onIntroChordsValueChanged with signature
                // (Z)V. invoke unboxes the Boolean and returns Unit.INSTANCE.
                h11 = new IntroChordsChangedReference(playbackListener);
                composer2.updateRememberedValue(h11);
            }
            composer2.endReplaceGroup();
            SingleSwitchRowKt.singleSwitchRow(c11, q10, (Function1) ((KFunction) h11), null, composer2, 0, 8);
            String c12 = StringResources_androidKt.stringResource(StringIds.fromUnitTitle, composer2, 0);
            TextKt.Text(c12, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            // The current unit and the options are both titles. Units sharing a title give equal
            // entries in the list.
            String p10 = melodicDictationConfig.getAmbit().getName();
            Iterable<EditorUnit> o10 = melodicDictationConfig.getIntervals();
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(o10, 10));
            for (EditorUnit editorUnit : o10) {
                arrayList2.add(editorUnit.getName());
            }
            composer2.startReplaceGroup(5004770);
            int i6 = callbackBits != 32 && ((i3 & 64) == 0 || !composer2.changedInstance(playbackListener)) ? 0 : 1;
            Object h12 = composer2.rememberedValue();
            if (i6 != 0 || h12 == Composer.Companion.getEmpty()) {
                h12 = (Function2) (name, index) -> selectFromUnit(playbackListener, (String) name, (Integer) index);
                composer2.updateRememberedValue(h12);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(p10, arrayList2, (Function2) h12, null, composer2, 0, 8);
            String c13 = StringResources_androidKt.stringResource(StringIds.toUnitTitle, composer2, 0);
            TextKt.Text(c13, EditorViewsComposeCalls.padding(companion2, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer2, 0, 0);
            String p11 = melodicDictationConfig.getMaxInterval().getName();
            // getUnits() is read a second time here. Both pickers list titles in whatever order
            // each call yields.
            Iterable<EditorUnit> o11 = melodicDictationConfig.getIntervals();
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(o11, 10));
            for (EditorUnit editorUnit2 : o11) {
                arrayList3.add(editorUnit2.getName());
            }
            composer2.startReplaceGroup(5004770);
            int i7 = callbackBits != 32 && ((i3 & 64) == 0 || !composer2.changedInstance(playbackListener)) ? 0 : 1;
            Object h13 = composer2.rememberedValue();
            if (i7 != 0 || h13 == Composer.Companion.getEmpty()) {
                h13 = (Function2) (name, index) -> selectToUnit(playbackListener, (String) name, (Integer) index);
                composer2.updateRememberedValue(h13);
            }
            composer2.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(p11, arrayList3, (Function2) h13, null, composer2, 0, 8);
            composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope z10 = composer2.endRestartGroup();
        if (z10 != null) {
            final Modifier restartModifier = modifier2;
            z10.updateScope((nextComposer, changed) -> restart(melodicDictationConfig, playbackListener, restartModifier, i, i2, (Composer) nextComposer, (Integer) changed));
        }
    }

    /**
     * The String argument is unused. Only the Integer reaches the listener.
     */
    private static final Unit selectSequenceLength(PlaybackListener playbackListener, String s, int i) {
        Intrinsics.checkNotNullParameter(s, "<unused var>");
        playbackListener.onRepeatCountChanged(i);
        return Unit.INSTANCE;
    }

    /**
     * The listener receives only the Integer, never the chosen title.
     */
    private static final Unit selectFromUnit(PlaybackListener playbackListener, String s, int i) {
        Intrinsics.checkNotNullParameter(s, "<unused var>");
        playbackListener.onPositionChanged(i);
        return Unit.INSTANCE;
    }

    private static final Unit selectToUnit(PlaybackListener playbackListener, String s, int i) {
        Intrinsics.checkNotNullParameter(s, "<unused var>");
        playbackListener.onProgressChanged(i);
        return Unit.INSTANCE;
    }

    /**
     * Re-enters the section with the first call's i (with bit 1 set) and i2, never with the
     * computed i3.
     */
    private static final Unit restart(MelodicDictationConfig melodicDictationConfig, PlaybackListener playbackListener, Modifier modifier, int i, int i2, Composer composer, int i3) {
        MelodicDictationSection(melodicDictationConfig, playbackListener, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }
}
