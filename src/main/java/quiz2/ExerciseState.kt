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

        /**
         * copy() for Java callers: each set bit of mask keeps the current value (1 exerciseItem,
         * 2 index, 4 size, 8 id, 16 quizState); the other fields take the arguments.
         */
        @JvmStatic
        fun copyWith(
            state: ExerciseState, exerciseItem: ExerciseItem?, index: Int, size: Int, id: Int,
            quizState: QuizState?, mask: Int, marker: Any?
        ) = ExerciseState(
            if (mask and 1 != 0) state.exerciseItem else exerciseItem!!,
            if (mask and 2 != 0) state.index else index,
            if (mask and 4 != 0) state.size else size,
            if (mask and 8 != 0) state.id else id,
            if (mask and 16 != 0) state.quizState else quizState!!
        )
    }
}
