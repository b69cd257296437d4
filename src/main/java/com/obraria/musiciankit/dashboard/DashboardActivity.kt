/*
 * Hosts the dashboard screen by building a dependency component from the application, injecting
 * its own fields, then setting Compose content that gives descendants that component, the external
 * navigator and the window size class. The view model comes from the injected factory, so
 * injection must precede any read of viewModel. After the content is set, the activity records a
 * screen view and registers with the launch counter. Sign-out clears view-model state and then
 * signs out through the application's authenticator.
 */
package com.obraria.musiciankit.dashboard

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.CompositionLocalProvider

import com.obraria.musiciankit.MKApplication
import com.obraria.musiciankit.analytics.ScreenTracker
import com.obraria.musiciankit.dashboard.di.DashboardComponent
import com.obraria.musiciankit.dashboard.di.DashboardComponentFactoryProvider
import com.obraria.musiciankit.helper.DashboardHelper
import com.obraria.musiciankit.home.DashboardHome
import com.obraria.musiciankit.launch.LaunchCounter
import com.obraria.musiciankit.ui.LocalWindowSizeClass

class DashboardActivity : ComponentActivity() {

    private val dashboardTracker = ScreenTracker("dashboard")

    internal lateinit var factory: DashboardViewModelFactory
    internal lateinit var externalNavigator: ExternalNavigator
    lateinit var dashboardHelper: DashboardHelper
    private lateinit var dashboardComponent: DashboardComponent

    /**
     * Created lazily on first access, when factory is read, so an access before injection throws
     * an uninitialized-property exception.
     */
    private val viewModel: DashboardViewModel by viewModels { factory }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both casts require the application to implement these provider interfaces; otherwise a
        // ClassCastException aborts creation.
        val impl = (applicationContext as MKApplication.MKApplicationImplProvider).impl
        dashboardComponent = (impl as DashboardComponentFactoryProvider)
            .provideDashboardComponentFactory()
            .create(this)
        // Runs before setContent so that factory and externalNavigator are set before any
        // composable reads them.
        dashboardComponent.inject(this)

        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(0))
        super.onCreate(savedInstanceState)

        setContent {
            val windowSizeClass = calculateWindowSizeClass(this)
            CompositionLocalProvider(
                LocalDashboardComponent provides dashboardComponent,
                LocalExternalNavigator provides externalNavigator,
                LocalWindowSizeClass provides windowSizeClass
            ) {
                if (isSignOutVisible) {
                    DashboardHome(MKApplication.from(this).dashboardDependencies, viewModel)
                } else {
                    DashboardScreen(viewModel, ::onSignOutClicked)
                }
            }
        }

        dashboardTracker.track()

        LaunchCounter.getInstance().register(this)
    }

    private val isSignOutVisible: Boolean
        get() {
            return true
        }

    private fun onSignOutClicked() {
        viewModel.signOut()
        MKApplication.from(this).authenticator.signOut(this)
    }

    companion object
}
