/*
 * Shows the scales theory section as three swipeable tabs: two theory text pages and a reference
 * page built from RalleFenFragment. onCreate sets up an edge-to-edge window, a toolbar with an up
 * arrow, a ViewPager fed by the inner adapter and tabs labelled from it. It then selects the page
 * from AppPrefs.GeneralPrefs.getTheoryPage with the argument 1. The adapter reads the device
 * language once and swaps the order of the two theory pages for Russian. Each page stays paired
 * with its matching title.
 */
package com.obraria.musiciankit.pearlets.theory.scales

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
import rallefen.RalleFenFragment
import app.settings.AppPrefs
import theorypage.PageChangeListener
import theorypage.TheoryPageFragment

class ScalesTheoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(LayoutIds.activityTheory)
        // Pads the root horizontally by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.root)!!) { v, insets ->
            val pad = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the left and right padding follow the system bars; top and bottom keep their
            // layout values. The insets are returned so children still see them.
            v.setPadding(pad.left, v.paddingTop, pad.right, v.paddingBottom)
            insets
        }
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val viewPager = findViewById<androidx.viewpager.widget.ViewPager>(ViewIds.pager)!!
        viewPager.pageMargin = resources.getDimensionPixelSize(DimenIds.pageMargin)
        val pagerAdapter = ScalesPagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        // Passes 1, the same value given to getTheoryPage at the end of onCreate; both must change
        // together.
        viewPager.addOnPageChangeListener(PageChangeListener(this, 1))

        val tabLayout = findViewById<TabLayout>(ViewIds.tabs)!!
        tabLayout.setupWithViewPager(viewPager)

        // Runs after the adapter is set. A stored value above 2 is clamped by ViewPager to the
        // last of the three pages.
        viewPager.currentItem = AppPrefs.GeneralPrefs.getTheoryPage(this, 1)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The up arrow goes to the navigator's default tab and is consumed by returning true.
            MainTabNavigator.INSTANCE.openDefaultTab(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * isRussian is computed once when the adapter is built, from the first configured locale. The
     * == true check turns a null locale or language into false, so ru-RU gives true while en-US,
     * or an empty locale list, gives false.
     */
    inner class ScalesPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        // Russian locales get the two theory pages in swapped order
        private val isRussian = resources.configuration.locales[0]?.language?.startsWith("ru") == true

        override fun getCount(): Int = 3

        override fun getItem(position: Int): Fragment {
            return when (position) {
                // For Russian, position 0 builds the extra page and position 1 the main page;
                // otherwise the order is main then extra. For example, with ru-RU the first tab
                // shows scalesExtraPage.
                0 -> {
                    val title = getString(if (isRussian)
                        StringIds.scalesExtraPage
                    else
                        StringIds.scalesMainPage
                    )
                    TheoryPageFragment.newInstance(title)
                }
                1 -> {
                    val title = getString(if (isRussian)
                        StringIds.scalesMainPage
                    else
                        StringIds.scalesExtraPage
                    )
                    TheoryPageFragment.newInstance(title)
                }
                // The reference page stays at index 2 whatever the language.
                2 -> RalleFenFragment()

                else -> throw IllegalArgumentException("Unexpected page index: $position")
            }
        }

        /**
         * Each branch must mirror getItem's order so the tab labels match their pages. Swapping in
         * only one of the two methods would put the wrong title on both theory tabs.
         */
        override fun getPageTitle(position: Int): String {
            return when (position) {
                0 -> {
                    if (isRussian)
                        getString(SharedStringIds.scalesExtraTabTitle)
                    else
                        getString(SharedStringIds.scalesMainTabTitle)
                }
                1 -> {
                    if (isRussian)
                        getString(SharedStringIds.scalesMainTabTitle)
                    else
                        getString(SharedStringIds.scalesExtraTabTitle)
                }

                2 -> getString(SharedStringIds.referenceTabTitle)

                else -> throw IllegalArgumentException("Unexpected page index: $position")
            }
        }
    }

    companion object
}
