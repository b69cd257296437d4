/*
 * Hosts the dashboard navigation graph and connects its fragments to the rest of the app. In
 * onCreate it builds a DashboardActivityComponent from the application's component provider, which
 * the fragment injection callbacks then reuse. It also starts the screen's session tracker.
 * Statistics callbacks from fragments either move within the nav graph or hand off to AppNavigator
 * for theory screens.
 */
package com.obraria.musiciankit.pearlets.dashboard

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.dashboard.IdResources
import app.dashboard.LayoutResources
import app.garrator.GarraTorDirections
import app.garrator.GarraTorListener
import app.garrator.injection.StatisticsInjector
import app.session.SessionHolder
import app.model.Session
import app.settings.AppPrefs
import app.ui2.BaseActivity
import com.obraria.musiciankit.PromoWindows
import dashboardmodule.DashboardActivityComponent
import com.obraria.musiciankit.pearlets.garrator.GarraTorPageFragment
import com.obraria.musiciankit.pearlets.garrator.statistics.UnitTypeStatisticsFragment
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType
import navigation.AppNavigator
import ui.activity.ActivityListeners

class DashboardActivity : BaseActivity(), StatisticsInjector, GarraTorListener, SessionHolder {
    private val screenTracker = Session("dashboard")

    lateinit var dashboardComponent: DashboardActivityComponent

    override fun injectGarraTorPage(fragment: GarraTorPageFragment) {
        dashboardComponent.inject(fragment)
    }

    override fun injectUnitTypeStatistics(fragment: UnitTypeStatisticsFragment) {
        dashboardComponent.inject(fragment)
    }

    /**
     * Passes the enum ordinal, so reordering the StatisticsUnitType constants changes which number
     * the unit screen receives.
     */
    override fun onStatisticsUnitClicked(unitType: StatisticsUnitType) {
        // open unit screen
        navController.navigate(GarraTorDirections.statisticsUnit(unitType.ordinal))
    }

    /**
     * Looked up on every access. It throws if the layout has no NavHostFragment under that id, so
     * it is only usable after setContentView.
     */
    private val navController
        get() = (supportFragmentManager.findFragmentById(IdResources.navHostFragment) as NavHostFragment).navController

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling only when the nav graph has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun getSession() = screenTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built and injected before super.onCreate, so dashboardComponent is
        // already set if fragments recreated during super.onCreate ask to be injected.
        val appComponent = (applicationContext as PromoWindows.ComponentProvider).navigation
        dashboardComponent = appComponent.componentFactory.create(this)
        dashboardComponent.inject(this)

        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))

        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activityDashboard)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(IdResources.dashboardRoot)!!) { view, insets ->
            applyWindowInsets(view, insets)
        }
        screenTracker.start()

        ActivityListeners.instance.createListener().onAttach(this)
    }

    companion object {
        private fun applyWindowInsets(v: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
            val sysBarsInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only horizontal padding follows the system bars: a 48 px nav bar on the right gives
            // right padding 48, while top and bottom keep their laid-out values. The insets are
            // returned unconsumed, so child views still receive them.
            v.setPadding(sysBarsInsets.left, v.paddingTop, sysBarsInsets.right, v.paddingBottom)
            return windowInsetsCompat
        }
    }

    override fun onStatisticsUnitSelected(unitType: StatisticsUnitType) {
        // The flag key is the enum constant's name, so renaming a constant starts a fresh flag.
        AppPrefs.ToggleFlags.setArbitraryEnabled(this, unitType.name, true)
        when (unitType) {
            StatisticsUnitType.INTERVAL -> navigation.openIntervalsTheory(this)
            StatisticsUnitType.SCALE -> navigation.openScalesTheory(this)
            StatisticsUnitType.CHORD -> navigation.openChordsTheory(this)
            StatisticsUnitType.RHYTHM -> navigation.openRhythmTheory(this)
        }
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Must be assigned before onStatisticsUnitSelected runs, otherwise the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigation: AppNavigator

}
