/*
 * Intro screen state: Loading until the exercise is read, then Data with the titles, the
 * description labels and the entry list.
 */
package app.exercise.resources

sealed class IntroState {
    data object Loading : IntroState()
    data class Data(
        val title: String,
        val overline: String,
        val category: String,
        val descriptions: List<ListModel>,
        val unitsTitle: String,
        val items: List<IntroItem>,
    ) : IntroState()
}
