package navigation

/** Extras of the intents that open a course screen (CourseActivity). */
object CourseExtras {
    const val COURSE_ID = "course_id"
}
