package status

/**
 * Why a data load failed: the data could not be saved, or could not be loaded at all.
 */
enum class LoadFailure {
    SAVE_FAILED, LOAD_FAILED
}
