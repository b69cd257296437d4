/*
 * Accumulates rhythm exercise assessments in call order in a private list; addAssessment rejects a
 * null argument before appending it.
 */
package rhythm.exercise;

import app.exercise.option.RhythmExerciseAssessment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AssessmentLog {
    private final List<RhythmExerciseAssessment> assessments = new ArrayList();

    public final void addAssessment(RhythmExerciseAssessment assessment) {
        Intrinsics.checkNotNullParameter(assessment, "assessment");
        this.assessments.add(assessment);
    }
}
