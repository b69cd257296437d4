package app.exercise.resources

/**
 * One row of the exercise intro list: a title line (PrimaryLabel) or a markdown text block
 * (SecondaryLabel); app.ui.model.ModelBinderFactory binds them.
 */
sealed class ListModel {
    abstract val text: String

    data class PrimaryLabel(override val text: String) : ListModel()

    data class SecondaryLabel(override val text: String) : ListModel()
}
