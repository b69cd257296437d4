package app.allevik

/**
 * Facts about exercise categories by id.
 */
object CategoryNames {

    private val dailyCategories = setOf(0, 1, 2, 3, 4, 8, 13, 14, 15)

    /** Whether daily exercises are made for the category (see PelleRelTypeGeneratorFactory). */
    @JvmStatic
    fun isSupported(category: Int): Boolean = category in dailyCategories
}
