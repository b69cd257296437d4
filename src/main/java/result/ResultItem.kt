/*
 * Sealed base for the result list's row kinds, each carrying a level and an expanded flag. The
 * Factory functions build ItemRow, ModelRow and TitleRow instances but return them typed as
 * ResultItem.
 */
package result

import app.scorescreen.NameValuePair
import app.scorescreen.StatisticsElement

sealed class ResultItem(
        val level: Int,
        val isExpanded: Boolean) {

    companion object Factory {

        fun createRow(item: NameValuePair, collapsed: Boolean): ResultItem {
            return ItemRow(item, collapsed)
        }

        fun createModelRow(model: StatisticsElement, collapsed: Boolean): ResultItem {
            return ModelRow(model, collapsed)
        }

        fun createTitleRow(title: String): ResultItem {
            return TitleRow(title)
        }

    }

}
