package modelbinding

import app.fretboard.StringModel

/**
 * The rows of the fretboard editor's tuning list: one per string, then one row that moves all
 * strings at once.
 */
sealed class ItemModel {
    data class ExerciseModel(val string: StringModel) : ItemModel()

    object IntroModel : ItemModel()
}
