package com.obraria.musiciankit.pearlets.courses.chapters

/**
 * Each state is handled by the chapters fragment's exhaustive when; only ModelLoaded carries data.
 */
sealed class CourseFragmentModel {
    /**
     * Represents an initial screen.
     */
    object Initial : CourseFragmentModel()

    /**
     * Represents loading process.
     */
    object Loading : CourseFragmentModel()

    /**
     * Represents an empty screen.
     */
    object Empty : CourseFragmentModel()

    /**
     * Represents content screen.
     */
    object Content : CourseFragmentModel()

    /**
     * Represents loaded screen.
     *
     * @property data the course items to show
     */
    data class ModelLoaded(
        val data: List<CourseItem>
    ) : CourseFragmentModel()
}
