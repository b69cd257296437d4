/*
 * Abstract store of Exercise pages and the ExerciseToUnit links between a page id and item ids.
 * saveItems writes a page and its links. It updates the page when it already has an id, or inserts
 * it ordered after the category's current index. resolveOffset loads a page and passes its order,
 * custom flag and category to createPage.
 */
package app.data.dao

import app.course.ExerciseState
import app.course2.Exercise
import app.course2.ExerciseName
import app.course2.ExerciseToUnit
import kotlinx.coroutines.flow.Flow

abstract class RecordCache {

    abstract suspend fun loadPage(category: Int): List<String>

    protected abstract fun releasePage(reserve: Long)

    protected abstract fun getNextIndex(category: Int): Int

    protected abstract fun insertItems(items: List<ExerciseToUnit>)

    abstract fun insertPage(page: Exercise): Long

    abstract fun findPage(id: Long): Exercise?

    abstract suspend fun awaitPage(id: Long): Exercise?

    abstract fun observePage(id: Long): Flow<Exercise?>

    abstract suspend fun awaitDelete(id: Long): ExerciseState?

    abstract fun updatePage(page: Exercise)

    abstract fun updatePages(names: List<ExerciseName>)

    abstract fun createPage(classifier: Int, isCustom: Boolean, category: Int): Long?

    abstract fun storeItems(items: List<ExerciseToUnit>)

    open suspend fun saveItems(page: Exercise, items: List<Long>): Long {
        val pageId = page.id
        // Every saved page is marked custom, on both the update and the insert path.
        page.isCustom = true
        if (pageId != null) {
            updatePage(page)
            // For an existing page, releasePage runs on its id before the new links are inserted,
            // and the same id is returned.
            releasePage(pageId)
            insertItems(items.map { ExerciseToUnit(pageId, it) })
            return pageId
        }
        // Example: if getNextIndex returns 4 for the category, the new page gets order 5.
        page.order = getNextIndex(page.category) + 1
        val newPageId = insertPage(page)
        val associations = items.map { ExerciseToUnit(newPageId, it) }
        insertItems(associations)
        return newPageId
    }

    open suspend fun resolveOffset(pageId: Long): Long? {
        // Returns null when no page is found for the id, and createPage is then not called.
        val userPage = awaitPage(pageId) ?: return null
        return createPage(userPage.order, userPage.isCustom, userPage.category)
    }
}
