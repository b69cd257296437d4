/*
 * Builds the chords theory screen as an edge-to-edge window with transparent dark system bars, a
 * toolbar with an up button and a tabbed ViewPager. The pager's pages come from a
 * PagerAdapterFactory. The starting page is read from AppPrefs. Pressing up opens the default main
 * tab through MainTabNavigator.
 */
package com.obraria.musiciankit.pearlets.theory.chords

import android.graphics.Color
import app.chords2.PagerAdapterFactory
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.ids.DimenIds
import app.ids.LayoutIds
import app.ids.ViewIds
import theorypage.PageChangeListener
import navigation.MainTabNavigator
import app.settings.AppPrefs

class ChordsTheoryActivity : AppCompatActivity() {
    /**
     * Pads only the left and right edges with the system bar insets and keeps the view's own top
     * and bottom padding. It returns the insets unconsumed, so child views still receive them.
     */
    private fun applySystemBarPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            barInsets.left,
            view.paddingTop,
            barInsets.right,
            view.paddingBottom,
        )

        return insets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))

        setContentView(LayoutIds.chordsTheoryActivity)
        // Uses !!, so the layout must contain the root view or this line throws.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.root)!!) { view, insets ->
            applySystemBarPadding(view, insets)
        }

        val adapterFactory = PagerAdapterFactory(this)

        setSupportActionBar(findViewById(ViewIds.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val viewPager: ViewPager = findViewById(ViewIds.pager)!!
        viewPager.pageMargin = resources.getDimensionPixelSize(DimenIds.pageMargin)
        viewPager.adapter = adapterFactory.createPagerAdapter(supportFragmentManager)
        viewPager.addOnPageChangeListener(PageChangeListener(this, 2))

        val tabLayout: TabLayout = findViewById(ViewIds.tabs)!!
        // Runs after the adapter is set, so TabLayout can build its tabs from that adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager)

        // Set last, after the tabs are linked, so the tab strip moves to the restored page as
        // well. The same 2 is passed here as to the page change listener above.
        viewPager.currentItem = AppPrefs.GeneralPrefs.getTheoryPage(this, 2)
    }

    /**
     * Up does not simply finish this activity; it opens the default main tab and returns true to
     * consume the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            MainTabNavigator.INSTANCE.openDefaultTab(this)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object
}
