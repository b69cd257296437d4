package ui

import androidx.viewpager.widget.ViewPager

/**
 * Calls listener with the new position each time the pager settles on another page; scroll
 * and scroll-state changes are ignored.
 */
fun ViewPager.addOnPageSelectedListener(listener: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            listener(position)
        }
    })
}
