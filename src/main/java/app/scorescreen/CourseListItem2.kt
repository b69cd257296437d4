/*
 * Course list rows: header, footer or placeholder singletons, or one content item.
 */
package app.scorescreen

sealed class CourseListItem2 {
    object Header : CourseListItem2()
    data class CourseItem(val item: CourseContentItem) : CourseListItem2()
    object Footer : CourseListItem2()
    object Placeholder : CourseListItem2()
}
