/*
 * Contract for turning an exercise item plus environment into one question.
 */
package app.dalrarel;

import app.answers.QuestionBase;

import com.obraria.musiciankit.model.ExerciseItem;

public interface ExerciseGenerator {

    QuestionBase generate(ExerciseEnvironment environment, ExerciseItem exerciseItem);

}
