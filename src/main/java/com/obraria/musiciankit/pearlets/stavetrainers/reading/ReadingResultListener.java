/*
 * Adds to ExerciseView callbacks for whether a question was answered correctly and for running
 * counts of correct and total answers.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;

public interface ReadingResultListener extends ExerciseView {
    public void onQuestionResult(StaveExerciseQuestion question, boolean correct);
	public void onQuestionProgress(StaveExerciseQuestion question, int countCorrect, int countTotal);
}
