package exercisetypes;

import app.allevik.CategoryNames;

/**
 * Exercise-id tests that ExerciseFragmentFactory uses to pick a fragment.
 */
public final class ExerciseTypes {

    private ExerciseTypes() {
    }

    /** Interval singing is exercise id 5 (ExerciseFactory builds its IntervalSingingViewModel for it). */
    public static boolean isIntervalSinging(int exerciseId) {
        return exerciseId == 5;
    }

    /** The rhythm exercises whose question bars are played against a timeline (6 and 9). */
    public static boolean isPlayback(int exerciseId) {
        return CategoryNames.isTimelineCategory(exerciseId);
    }
}
