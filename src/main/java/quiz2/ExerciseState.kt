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
    /** A question has been asked. */
    val isStarted: Boolean get() = index > 0

    /** The last question has its answer. */
    val isCompleted: Boolean get() = index >= size && quizState.hasAnswer()

    /** The current question waits for an answer. */
    fun isInteractive() = quizState.isPresenting()

    /** The current question's answer is in. */
    fun isSubmitting() = quizState.hasAnswer()

    companion object {
        /** Before the first question: index 0, the item's question count (rootIndex) and its id. */
        fun create(exerciseItem: ExerciseItem, quizState: QuizState) =
            ExerciseState(exerciseItem, 0, exerciseItem.rootIndex, exerciseItem.exerciseId, quizState)
    }
}
