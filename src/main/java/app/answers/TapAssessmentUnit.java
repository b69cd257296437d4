/*
 * Boolean answer whose correctness is whether the rhythm assessment passed, kept together with the
 * user's taps.
 */
package app.answers;

import kotlin.jvm.internal.Intrinsics;

import app.exercise.option.RhythmExerciseAssessment;

import java.util.List;

/**
 * Answer holding a rhythm assessment and the user's taps
 */


public final class TapAssessmentUnit extends BooleanAnswer {
    private final RhythmExerciseAssessment assessment;
    private final List taps;

    public TapAssessmentUnit(RhythmExerciseAssessment assessment, List taps) {
        // hasPassed is called inside the super call, before the null check below, so a null
        // assessment throws NullPointerException here instead of failing the named parameter
        // check.
        super(assessment.hasPassed());
        Intrinsics.checkNotNullParameter(assessment, "assessment");
        Intrinsics.checkNotNullParameter(taps, "taps");
        this.assessment = assessment;
        this.taps = taps;
    }

    public final RhythmExerciseAssessment getAssessment() {
        return this.assessment;
    }

    public final List getTaps() {
        return this.taps;
    }
}
