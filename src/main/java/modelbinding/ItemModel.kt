package modelbinding

import app.fretboard.StringModel

/**
 * The rows of the fretboard editor's tuning list: one per string (ExerciseModelBinding), then one
 * row that moves all strings at once (PlayControlBinding).
 */
sealed class ItemModel {
    data class ExerciseModel(val string: StringModel) : ItemModel()

    object IntroModel : ItemModel()
}
