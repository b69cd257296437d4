package app.course2

/**
 * Entity defining extension information for melodic dictation
 */
data class ExtensionMelodicDictation(
    var id: Long? = null,
    var exerciseId: Long,
    val tonesCount: Int = 3,
    val maxInterval: Long,
    val ambit: Long,
    val isCustom: Boolean = false,
    val isCourse: Boolean = false
)
