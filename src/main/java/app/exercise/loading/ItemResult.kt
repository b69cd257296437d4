package app.exercise.loading

import com.obraria.musiciankit.model.ExerciseItem

/**
 * What [ItemLoader.load] gives for an exercise id: the loaded item, or NotFound when no exercise
 * stands under that id.
 */
sealed class ItemResult {

    open val exerciseItem: ExerciseItem?
        get() = null

    class Found(override val exerciseItem: ExerciseItem) : ItemResult()

    object NotFound : ItemResult()
}
