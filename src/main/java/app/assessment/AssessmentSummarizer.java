/*
 * Folds a list of rhythm exercise assessments into one RhythmConfig. The result holds the integer
 * mean, minimum and maximum of their average accuracies, plus two pass counts. The list is kept by
 * reference, and each summarize() call reads it again.
 */
package app.assessment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.exercise.option.RhythmExerciseAssessment;
import app.hash.RhythmConfig;

public final class AssessmentSummarizer {
    private final List<RhythmExerciseAssessment> assessments;

    public AssessmentSummarizer(List<RhythmExerciseAssessment> assessments) {
        super();
        Intrinsics.checkNotNullParameter(assessments, "assessments");
        this.assessments = assessments;
    }

    public final RhythmConfig summarize() {
        int avgAccSum = 0;
        // Starting at the int extremes lets the first assessment set both bounds.
        int minAvgAcc = Integer.MAX_VALUE;
        int maxAvgAcc = Integer.MIN_VALUE;
        int numOfPerfectPasses = 0;
        int numOfPasses = 0;
        for (RhythmExerciseAssessment assessment : this.assessments) {
            final boolean passed = assessment.isPassed();
            final int failedTaps = assessment.getFailedTaps();
            final int okTaps = assessment.getOkTaps();
            final int avgAcc = assessment.getAvgAccuracy();
            if (avgAcc < minAvgAcc) minAvgAcc = avgAcc;
            if (avgAcc > maxAvgAcc) maxAvgAcc = avgAcc;
            avgAccSum += avgAcc;
            if (passed && failedTaps == 0 && okTaps == 0) numOfPerfectPasses++;
            // The two counts never overlap: a pass with no failed and no ok taps counts only as
            // perfect, and one with some ok taps counts only here.
            if (passed && failedTaps == 0 && okTaps > 0) numOfPasses++;
        }

        // The list must not be empty, since dividing by a size of zero throws ArithmeticException.
        // Integer division truncates: accuracies 80, 95 and 70 sum to 245, giving 81.
        final int avgOfAvgAcc = avgAccSum / this.assessments.size();
        return new RhythmConfig(
                avgOfAvgAcc,
                minAvgAcc,
                maxAvgAcc,
                numOfPerfectPasses,
                numOfPasses
        );
    }
}
