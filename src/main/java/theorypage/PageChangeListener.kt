package theorypage

import android.content.Context
import androidx.viewpager.widget.ViewPager
import app.settings.AppPrefs

/**
 * Stores the selected tab of a theory screen under its page index, where the screen reads it back
 * on the next start (AppPrefs.GeneralPrefs.getTheoryPage).
 */
class PageChangeListener(private val context: Context, private val pageIdx: Int) : ViewPager.SimpleOnPageChangeListener() {

  override fun onPageSelected(position: Int) {
    AppPrefs.GeneralPrefs.setTheoryPage(context, pageIdx, position)
  }
}
