/*
 * Animates one page forward, for example from page 2 to 3.
 */
package customeditor

import androidx.compose.foundation.pager.PagerState

internal class ScrollToNextPage(private val pagerState: PagerState) {
	suspend operator fun invoke() = pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
