/*
 * Animates one page back, for example from page 2 to 1.
 */
package customeditor

import androidx.compose.foundation.pager.PagerState

internal class ScrollToPreviousPage(private val pagerState: PagerState) {
	suspend operator fun invoke() = pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
