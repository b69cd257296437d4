/*
 * Hosts a navigation graph whose start destination receives a "singing" flag, set by whichever
 * companion starter opened the activity. Up navigation first tries the nav stack, then falls back
 * to the default parent.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.permission.LayoutResIds
import app.permission.NavigationResIds
import app.permission.ViewResIds
import app.ui2.BaseActivity
import androidx.core.app.NavUtils

class RalmeRenActivity : BaseActivity() {

    companion object {
        /**
         * The two starters differ only in the "singing" extra, false here and true below.
         */
        fun startRalmeRen(context: Context) {
            val intent = Intent(context, RalmeRenActivity::class.java)
            intent.putExtra("singing", false)
            context.startActivity(intent)
        }

        fun startSingingRalmeRen(context: Context) {
            val intent = Intent(context, RalmeRenActivity::class.java)
            intent.putExtra("singing", true)
            context.startActivity(intent)
        }
    }

    /**
     * Looked up from the fragment manager on each access, so it can only be used after
     * setContentView has added the host fragment.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(ViewResIds.navHostFragment) as NavHostFragment).navController

    override fun onSupportNavigateUp(): Boolean {
        // Pops within the graph first; only at the graph's start does the activity's own up
        // handling run.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(LayoutResIds.activityRalmeRen)

        val navGraph = navController.navInflater.inflate(NavigationResIds.ralmeRenGraph)
        val args = Bundle()
        // A missing extra or a missing extras bundle gives false.
        args.putBoolean("singing", intent.extras?.getBoolean("singing") ?: false)
        // Passing args together with the graph hands them to the start destination.
        navController.setGraph(navGraph, args)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button is consumed here and goes up to the parent that the manifest names.
            android.R.id.home -> {
                NavUtils.navigateUpFromSameTask(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
