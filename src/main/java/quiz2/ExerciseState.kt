package quiz2

import com.obraria.musiciankit.model.ExerciseItem

/**
 * What an exercise session publishes: the exercise, the 1-based index of the current question, the
 * question count, the exercise id and the current question's state. Presenters replace it with
 * copy() on each step.
 */
data class ExerciseState(
    val exerciseItem: ExerciseItem,
    val index: Int,
    val size: Int,
    val id: Int,
    val quizState: QuizState
) {
    companion object {
        /** Before the first question: index 0, the item's question count (rootIndex) and its id. */
        fun create(exerciseItem: ExerciseItem, quizState: QuizState) =
            ExerciseState(exerciseItem, 0, exerciseItem.rootIndex, exerciseItem.exerciseId, quizState)
    }
}
