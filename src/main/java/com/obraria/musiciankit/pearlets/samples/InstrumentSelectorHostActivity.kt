/*
 * Hosts the instrument selection navigation graph and, in chooser mode, acts as a picker that
 * returns the chosen instrument to its caller. Chooser mode is read from the launch intent,
 * selects a theme, and is passed to the graph as its start arguments under the same key. Fragments
 * in the graph report a choice through InstrumentCallback, which sets RESULT_OK with the
 * instrument and finishes the activity.
 */
package com.obraria.musiciankit.pearlets.samples

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.resource.refs.StyleIds
import app.ui.InstrumentCallback
import app.ui.LayoutIds
import app.ui.NavigationIds
import app.ui.ViewIds
import com.obraria.musiciankit.instruments.AudioInstrument
import androidx.core.app.NavUtils

class InstrumentSelectorHostActivity : AppCompatActivity(), InstrumentCallback {

    companion object {

        /**
         * Intents built here start in chooser mode; any other launch defaults to false.
         */
        fun createChooserIntent(context: Context): Intent =
            Intent(context, InstrumentSelectorHostActivity::class.java).apply {
                putExtra("chooser_mode", true)
            }
    }

    /**
     * The host fragment is looked up on each access, so this works only after setContentView has
     * added the NavHostFragment.
     */
    private val navController
        get() = (supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController

    private var chooserMode: Boolean = false

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up behaviour when the graph has no destination to go back to.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onInstrumentSelected(instrument: AudioInstrument) {
        val data = Intent().apply {
            putExtra("instrument", instrument)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        chooserMode = intent.getBooleanExtra("chooser_mode", false)
        if (chooserMode) {
            // The theme is set before super.onCreate so it applies before the window and its views
            // are created.
            setTheme(StyleIds.chooserTheme)
        }
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )

        setContentView(LayoutIds.activityInstrumentSelectorHost)

        val graph = navController.navInflater.inflate(NavigationIds.instrumentSelectionGraph)

        val args = Bundle().apply {
            putBoolean("chooser_mode", chooserMode)
        }

        navController.setGraph(graph, args)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // A chooser closes back to its caller; otherwise up goes to the declared parent
            // activity.
            if (chooserMode) {
                finish()
            } else {
                NavUtils.navigateUpFromSameTask(this)
            }
            true
        } else super.onOptionsItemSelected(item)
}
