/*
 * Animates the pager to its last page, index pageCount minus one.
 */
package customeditor

import androidx.compose.foundation.pager.PagerState

internal class ScrollToLastPage(private val pagerState: PagerState) {
	suspend operator fun invoke() = pagerState.animateScrollToPage(pagerState.pageCount - 1)
}
