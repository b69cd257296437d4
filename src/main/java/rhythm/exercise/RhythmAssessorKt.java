/*
 * Factory for a RhythmAssessor built from a bars state and a difficulty; both arguments are
 * null-checked here and again in the RhythmAssessor constructor.
 */
package rhythm.exercise;

import app.settings.Difficulty;
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState;

import kotlin.jvm.internal.Intrinsics;

public abstract class RhythmAssessorKt {
    public static final RhythmAssessor createAssessor(RhythmBarsState rhythmBarsState, Difficulty difficulty) {
        Intrinsics.checkNotNullParameter(rhythmBarsState, "<this>");
        Intrinsics.checkNotNullParameter(difficulty, "difficulty");
        return new RhythmAssessor(rhythmBarsState, difficulty);
    }
}
