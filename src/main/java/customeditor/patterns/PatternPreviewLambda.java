/*
 * Supplies a preview of the pattern selector. It builds a fixed list of twenty-one sample
 * EditorUnit values, renumbers their ids by list position, caches three callbacks that ignore
 * their argument, and hands everything to RhythmPatternSelectorPage. RhythmPatternSingletons
 * registers the shared INSTANCE under key -778939962 through composableLambdaInstance. invoke
 * unboxes the composer and flags and calls drawPreview. Between runs, the only state kept is the
 * three callbacks held in the composer's remembered slots.
 */
package customeditor.patterns;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.obraria.musiciankit.model.EntityId;

import app.course.model.UnitData;

import app.editor.EditorUnit;

import java.util.ArrayList;

import music.NoteUtils;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

final class PatternPreviewLambda implements Function2 {
    /**
     * The object is stateless. It is passed to composableLambdaInstance as the preview body.
     */
    public static final PatternPreviewLambda INSTANCE = new PatternPreviewLambda();

    PatternPreviewLambda() {
    }

    /**
     * Each of the three handlers checks its argument for null, then discards it. A click in the
     * preview therefore changes nothing.
     */
    private static final Unit firstNoOp(EditorUnit it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    private static final Unit secondNoOp(EditorUnit it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    private static final Unit thirdNoOp(EditorUnit it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The flags arrive boxed and are unboxed before the call. The result is always Unit.
        drawPreview((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void drawPreview(Composer composer, int changed) {
        Function1 firstCallback;
        Function1 secondCallback;
        Function1 thirdCallback;

        // Mask 3 reads bits 0 and 1. Drawing is skipped only when they read 2 and composer.getSkipping() is
        // true.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-778939962, changed, -1, "com.example.rhythmapp.customeditor.patterns.ComposableSingletons$RhythmPatternSelectorPageKt.lambda$-778939962.<anonymous> (RhythmPatternSelectorPage.kt:126)");
            }
            // The entries mix plain byte values, values passed through NoteUtils.noteValue and
            // NoteUtils.restValue, and multi-byte sequences such as {3, 4, 4}. The loop below
            // throws away the EntityId given here, so repeated ids such as 0 or 3 in this list
            // have no effect.
            Iterable units = (Iterable) CollectionsKt.listOf(new EditorUnit(new EntityId(0L), "Whole", false, false, new UnitData(new byte[]{0}), false, true), new EditorUnit(new EntityId(0L), "Half", false, false, new UnitData(new byte[]{1}), false, true), new EditorUnit(new EntityId(0L), "Quarter", false, false, new UnitData(new byte[]{2}), false, true), new EditorUnit(new EntityId(2L), "Eighth", false, false, new UnitData(new byte[]{3}), false, true), new EditorUnit(new EntityId(1L), "Sixteenth", true, false, new UnitData(new byte[]{4}), false, true), new EditorUnit(new EntityId(1L), "32", true, false, new UnitData(new byte[]{5}), false, true), new EditorUnit(new EntityId(0L), "Whole", false, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 0)}), false, true), new EditorUnit(new EntityId(0L), "Half", false, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 1)}), false, true), new EditorUnit(new EntityId(0L), "Quarter", false, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 2)}), false, true), new EditorUnit(new EntityId(2L), "Eighth", false, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 3)}), false, true), new EditorUnit(new EntityId(1L), "Sixteenth", true, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 4)}), false, true), new EditorUnit(new EntityId(3L), "Whole", false, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 0)}), false, true), new EditorUnit(new EntityId(3L), "Half", false, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 1)}), false, true), new EditorUnit(new EntityId(3L), "Quarter", false, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 2)}), false, true), new EditorUnit(new EntityId(3L), "Eighth", false, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 3)}), false, true), new EditorUnit(new EntityId(3L), "Sixteenth", true, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 4)}), false, true), new EditorUnit(new EntityId(3L), "32", true, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 5)}), false, true), new EditorUnit(new EntityId(2L), "Eighths", false, false, new UnitData(new byte[]{3, 3}), false, true), new EditorUnit(new EntityId(2L), "Eighths - sixteenths", true, false, new UnitData(new byte[]{3, 4, 4}), false, true), new EditorUnit(new EntityId(10L), "Custom 1", false, true, new UnitData(new byte[]{NoteUtils.noteValue((byte) 3), 4}), true, true), new EditorUnit(new EntityId(10L), "Custom 2", true, true, new UnitData(new byte[]{4, NoteUtils.noteValue((byte) 3)}), true, true));
            // collectionSizeOrDefault takes the size when the source is a Collection and falls
            // back to 10 otherwise. This list of 21 entries gives a capacity of 21.
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(units, 10));
            int index = 0;
            for (Object unit : units) {
                int nextIndex = index + 1;
                // index turns negative only if the counter overflows Int, and throwIndexOverflow
                // reports that case. With 21 entries, the ids run from 0 to 20.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // each preview unit gets its position as id
                list.add(((EditorUnit) unit).copy(new EntityId(index), ((EditorUnit) unit).getName(), ((EditorUnit) unit).isSelected(), ((EditorUnit) unit).isCustom(), ((EditorUnit) unit).getData(), ((EditorUnit) unit).isRhythm(), ((EditorUnit) unit).isEnabled()));
                index = nextIndex;
            }
            // Each startReplaceGroup(1849434622)/endReplaceGroup pair wraps one cached callback. The lambda is created and
            // stored only while the slot still holds companion.getEmpty(), so later runs reuse the same
            // instance.
            composer.startReplaceGroup(1849434622);
            Object cachedFirst = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (cachedFirst == companion.getEmpty()) {
                // The lambda captures nothing, so the one stored instance stays valid for every
                // later run.
                firstCallback = (Function1) obj -> firstNoOp((EditorUnit) obj);
                composer.updateRememberedValue(firstCallback);
            } else {
                firstCallback = (Function1) cachedFirst;
            }

            composer.endReplaceGroup();
            // All three groups reuse key 1849434622. They are told apart only by their order, so
            // the three blocks must keep this sequence.
            composer.startReplaceGroup(1849434622);
            Object cachedSecond = composer.rememberedValue();
            if (cachedSecond == companion.getEmpty()) {
                secondCallback = (Function1) obj -> secondNoOp((EditorUnit) obj);
                composer.updateRememberedValue(secondCallback);
            } else {
                secondCallback = (Function1) cachedSecond;
            }

            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object cachedThird = composer.rememberedValue();
            if (cachedThird == companion.getEmpty()) {
                thirdCallback = (Function1) obj -> thirdNoOp((EditorUnit) obj);
                composer.updateRememberedValue(thirdCallback);
            } else {
                thirdCallback = (Function1) cachedThird;
            }

            composer.endReplaceGroup();
            // Defaults 2 sets bit 1, so the second argument, passed as null, takes its default.
            // Changed flags 28032 set bits 7-8, 10-11 and 13-14, which fills only the slots of the
            // three callback arguments. The list's slot stays clear, so the callee compares the
            // list itself.
            RhythmPatternSelectorPageKt.RhythmPatternSelectorPage(list, null, firstCallback, secondCallback, thirdCallback, composer, 28032, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // This branch is reached only when the flags read 2 and the composer allows skipping.
            // The page drawn on the last run is kept.
            composer.skipToGroupEnd();
        }
    }
}
