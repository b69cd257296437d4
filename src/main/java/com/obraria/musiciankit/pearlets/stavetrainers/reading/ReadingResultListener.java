package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import quiz.Question;

/**
 * Gets each question's outcome and the running count of correct answers out of the total.
 */
public interface ReadingResultListener extends ExerciseView {
    public void onQuestionResult(Question question, boolean correct);
	public void onQuestionProgress(Question question, int countCorrect, int countTotal);
}
