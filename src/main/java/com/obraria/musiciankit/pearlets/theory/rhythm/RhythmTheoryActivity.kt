/*
 * Shows the rhythm theory section as two swipeable tabs: a theory text page and a
 * RhythmTheoryFragment reference page. onCreate sets up an edge-to-edge window, a toolbar with an
 * up arrow, a ViewPager filled by the inner adapter and a tab strip mirroring that adapter. It
 * then selects the page returned by AppPrefs.GeneralPrefs.getTheoryPage with the argument 4. The
 * up arrow leads to the navigator's second tab instead of closing the activity.
 */
package com.obraria.musiciankit.pearlets.theory.rhythm

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import commonids.SharedStringIds
import app.ids.DimenIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import navigation.MainTabNavigator
import rhythm.ui.RhythmTheoryFragment
import app.settings.AppPrefs
import theorypage.PageChangeListener
import theorypage.TheoryPageFragment

class RhythmTheoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(LayoutIds.activityTheory)
        // Pads the root horizontally by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.root)!!) { v, insets ->
            val pad = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Horizontal padding follows the system bars so side cutouts or landscape bars do not
            // cover content. Vertical padding stays as the layout set it, and the insets are
            // passed on unconsumed.
            v.setPadding(pad.left, v.paddingTop, pad.right, v.paddingBottom)
            insets
        }
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val viewPager = findViewById<androidx.viewpager.widget.ViewPager>(ViewIds.pager)!!
        viewPager.pageMargin = resources.getDimensionPixelSize(DimenIds.pageMargin)
        val pagerAdapter = RhythmPagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        // The argument 4 matches the one given to getTheoryPage below; changing only one would
        // make them disagree.
        viewPager.addOnPageChangeListener(PageChangeListener(this, 4))

        val tabLayout = findViewById<TabLayout>(ViewIds.tabs)!!
        tabLayout.setupWithViewPager(viewPager)

        // Set after the adapter is attached so there are pages to select. A stored value outside
        // 0..1 is clamped by ViewPager.
        viewPager.currentItem = AppPrefs.GeneralPrefs.getTheoryPage(this, 4)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is handled here by opening the second main tab and returning true; other
        // items go to the superclass.
        return if (item.itemId == android.R.id.home) {
            MainTabNavigator.INSTANCE.openSecondTab(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Two pages with paired titles: position 0 is the theory text and position 1 the reference. An
     * index of 2 or more throws in both methods.
     */
    inner class RhythmPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int = 2

        /**
         * This is only reached for positions the FragmentManager does not already hold, so a
         * restored page is reused instead of rebuilt.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val title = getString(StringIds.rhythmTheoryPage)
                    TheoryPageFragment.newInstance(title)
                }
                1 -> RhythmTheoryFragment()

                else -> throw IllegalArgumentException("Unexpected page index: $position")
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(SharedStringIds.theoryTabTitle)
                1 -> getString(SharedStringIds.referenceTabTitle)
                else -> throw IllegalArgumentException("Unexpected page index: $position")
            }
        }
    }

    companion object
}
