/*
 * Derives packed integer values and a text summary from single save models through static helpers
 * that each reject a null model. The int helpers feed boolean or int fields into BitFlags,
 * ByteMasks or FlagCodec, or map one flag directly, and signaturesToString formats time signatures
 * only for rhythm categories. The helpers share no state and may be called in any order.
 */
package app.exercise.save;

import kotlin.jvm.internal.Intrinsics;

import app.bits.BitFlags;
import app.bits.ByteMasks;
import app.allevik.CategoryNames;
import app.hash.FlagCodec;
import app.rhythm.BarTimingKt;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public abstract class CustomExerciseSaveModelsKt {
    public static final int countChordDictationAnswers(ChordDictationCustomExerciseSaveModel chordDictationCustomExerciseSaveModel) {
        Intrinsics.checkNotNullParameter(chordDictationCustomExerciseSaveModel, "<this>");
        return BitFlags.INSTANCE.newBuilder().setEnabled(chordDictationCustomExerciseSaveModel.isPlayIntroChords()).toBit();
    }

    public static final int countChordSingingUnits(ChordSingingCustomExerciseSaveModel chordSingingCustomExerciseSaveModel) {
        Intrinsics.checkNotNullParameter(chordSingingCustomExerciseSaveModel, "<this>");
        // Passes a fixed 0 as the first argument where countScaleSingingOptions passes the model's
        // limit, so only type varies here.
        return ByteMasks.INSTANCE.combine(0, chordSingingCustomExerciseSaveModel.getType());
    }

    public static final int countIntroChords(MelodicDictationCustomExerciseSaveModel melodicDictationCustomExerciseSaveModel) {
        Intrinsics.checkNotNullParameter(melodicDictationCustomExerciseSaveModel, "<this>");
        // Returns 0 when intro chords are on and 1 when they are off.
        return melodicDictationCustomExerciseSaveModel.isPlayIntroChords() ? 0 : 1;
    }

    public static final int countRhythmCombinations(RhythmCustomExerciseSaveModel rhythmCustomExerciseSaveModel) {
        Intrinsics.checkNotNullParameter(rhythmCustomExerciseSaveModel, "<this>");
        return FlagCodec.toFlags(rhythmCustomExerciseSaveModel.isRestsEnabled(), rhythmCustomExerciseSaveModel.isTiesEnabled());
    }

    public static final int countScaleSingingOptions(ScaleSingingCustomExerciseSaveModel scaleSingingCustomExerciseSaveModel) {
        Intrinsics.checkNotNullParameter(scaleSingingCustomExerciseSaveModel, "<this>");
        return ByteMasks.INSTANCE.combine(scaleSingingCustomExerciseSaveModel.getLimit(), scaleSingingCustomExerciseSaveModel.getType());
    }

    public static final String signaturesToString(RhythmCustomExerciseSaveModel rhythmCustomExerciseSaveModel) {
        Intrinsics.checkNotNullParameter(rhythmCustomExerciseSaveModel, "<this>");
        if (CategoryNames.isRhythmCategory(rhythmCustomExerciseSaveModel.getCategory())) {
            int[] signatures = rhythmCustomExerciseSaveModel.getSignatures();
            // Arrays.copyOf gives the formatter a fresh array, so the list it reads does not share
            // storage with the model's signatures.
            return BarTimingKt.formatTimeSignatures(ArraysKt.asList(Arrays.copyOf(signatures, signatures.length)));
        }
        // Any category that fails the rhythm check yields null, so callers must handle a missing
        // string.
        return null;
    }
}
