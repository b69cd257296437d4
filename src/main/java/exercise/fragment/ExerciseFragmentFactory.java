/*
 * Chooses and builds the fragment that runs one exercise, based on the exercise id in the given
 * item. A single shared instance exposes createFragment. It first tests fixed ids, then two id
 * categories from ExerciseTypes. Any id that no test matches falls back to the answer grid
 * fragment. Because the tests run in order, an id that would satisfy more than one rule gets the
 * first matching fragment.
 */
package exercise.fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

import app.allevik.singing.SingingExerciseFragment;

import app.exercise4.AnswerGridFragment;

import app.exercise4.IntervalComparisonFragment;

import app.melodic.MelodicDictationFragment;

import app.metronome2.RhythmExerciseFragment;

import com.obraria.musiciankit.exercise.allevik.intervalsinging.IntervalSingingFragment;

import com.obraria.musiciankit.model.ExerciseItem;

import exercisetypes.ExerciseTypes;

public final class ExerciseFragmentFactory {

    public static final ExerciseFragmentFactory instance = new ExerciseFragmentFactory();

    private ExerciseFragmentFactory() {
    }

    /**
     * Rejects a null item through the Kotlin null check before reading the id. Every branch passes
     * the whole item to the chosen fragment's factory.
     */
    public final Fragment createFragment(ExerciseItem exerciseItem) {
        Intrinsics.checkNotNullParameter(exerciseItem, "exerciseItem");

        int exerciseId = exerciseItem.getExerciseId();
        if (exerciseId == 0) {
            return IntervalComparisonFragment.Factory.newInstance(exerciseItem);
        }
        if (exerciseId == 8) {
            return MelodicDictationFragment.Companion.create(exerciseItem);
        }
        if (exerciseId == 13) {
            return AnswerGridFragment.Factory.newInstance(exerciseItem);
        }
        if (exerciseId == 9) {
            return RhythmExerciseFragment.FACTORY.newInstance(exerciseItem);
        }
        if (exerciseId == 14) {
            return SingingExerciseFragment.Companion.newInstance(exerciseItem);
        }
        if (exerciseId == 15) {
            return SingingExerciseFragment.Companion.newInstance(exerciseItem);
        }
        // Reached only for ids other than 0, 8, 13, 9, 14 and 15, so those ids keep their fixed
        // fragments even if isIntervalSinging would accept them.
        if (ExerciseTypes.isIntervalSinging(exerciseId)) {
            return IntervalSingingFragment.Factory.create(exerciseItem);
        }
        if (exerciseId == 7) {
            return app.exercise.question.QuestionExerciseFragment.Companion.newInstance(exerciseItem);
        }
        // This is the RhythmExerciseFragment from app.exercise.playback, not the app.metronome2
        // one used for id 9.
        if (ExerciseTypes.isPlayback(exerciseId)) {
            return app.exercise.playback.RhythmExerciseFragment.Companion.newInstance(exerciseItem);
        }
        // Used for any id that no test above matched; it returns the same fragment as id 13.
        return AnswerGridFragment.Factory.newInstance(exerciseItem);
    }

}
