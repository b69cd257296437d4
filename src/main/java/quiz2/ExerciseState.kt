package quiz2

import com.obraria.musiciankit.model.ExerciseItem

/**
 * One snapshot of a running exercise: its item, the one-based index of the current question, the
 * session size, the exercise id and the question/answer state.
 */
data class ExerciseState(
    val exerciseItem: ExerciseItem,
    val index: Int,
    val size: Int,
    val id: Int,
    val state: QuizState
) {
    val quizState: QuizState
        get() = state

    val progress: Int
        get() = index

    val total: Int
        get() = size

    val isStarted: Boolean
        get() = index > 0

    val isAnswered: Boolean
        get() = state.hasAnswer()

    val isCompleted: Boolean
        get() = index >= size && state.hasAnswer()

    fun getQuestionNumber(): Int = index

    fun getTaskState(): QuizState = state

    companion object {
        fun create(exerciseItem: ExerciseItem, state: QuizState): ExerciseState {
            return ExerciseState(exerciseItem, 0, exerciseItem.rootIndex, exerciseItem.exerciseId, state)
        }

        /**
         * Java form of copy with defaults: each set bit of mask keeps the current value of that
         * field (1 item, 2 index, 4 size, 8 id, 16 state).
         */
        @JvmStatic
        fun copyWith(
            current: ExerciseState, exerciseItem: ExerciseItem?, index: Int, size: Int, id: Int,
            state: QuizState?, mask: Int, unused: Any?
        ): ExerciseState {
            return current.copy(
                exerciseItem = if (mask and 1 != 0) current.exerciseItem else exerciseItem!!,
                index = if (mask and 2 != 0) current.index else index,
                size = if (mask and 4 != 0) current.size else size,
                id = if (mask and 8 != 0) current.id else id,
                state = if (mask and 16 != 0) current.state else state!!
            )
        }
    }
}
