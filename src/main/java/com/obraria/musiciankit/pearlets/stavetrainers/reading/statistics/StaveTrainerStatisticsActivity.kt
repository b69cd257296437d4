/*
 * Shows two statistics screens as swipeable tabs. It inflates a tabbed pager layout through data
 * binding and makes its toolbar the action bar with an up arrow. A two-page fragment adapter maps
 * position 0 to StatisticsFragment2 and position 1 to StatisticsFragment.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading.statistics

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.resourceids.StyleIds
import app.databinding.stavetrainers.TabbedPagerBinding
import stave.StaveLayoutIds
import app.statistics.ui.StatisticsFragment2
import app.statistics.ui.StatisticsFragment
import app.ui2.BaseActivity

class StaveTrainerStatisticsActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Edge-to-edge is enabled before super.onCreate, with dark-style system bars over a
    // transparent colour.
    enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
    super.onCreate(savedInstanceState)
    val binding: TabbedPagerBinding =
      DataBindingUtil.setContentView(this, StaveLayoutIds.tabbedPager)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Page count, titles and fragments must stay in step: getCount returns 2, and any position
    // outside 0..1 throws IllegalStateException in both lookups.
    binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
      override fun getCount(): Int = 2

      override fun getPageTitle(position: Int): CharSequence? = when (position) {
        0 -> getString(StyleIds.mainStatisticsTitle)
        1 -> getString(StyleIds.statisticsTitle)
        else -> throw IllegalStateException()
      }

      override fun getItem(position: Int): Fragment {
        return when (position) {
          0 -> StatisticsFragment2()
          1 -> StatisticsFragment()
          else -> throw IllegalStateException()
        }
      }
    }

    // Builds one tab per adapter page, labelled by getPageTitle.
    binding.tabLayout.setupWithViewPager(binding.viewPager)
  }
}
