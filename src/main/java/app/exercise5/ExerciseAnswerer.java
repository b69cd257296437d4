package app.exercise5;

import Ad.e_2;

import com.obraria.musiciankit.model.ExerciseItem;

import if_.f_2;

public interface ExerciseAnswerer {

    /**
     * Returns Object, so callers must cast the result themselves.
     */
    Object checkAnswer(ExerciseItem answerInput, e_2 continuation);

    f_2 getAnswerState();
}
