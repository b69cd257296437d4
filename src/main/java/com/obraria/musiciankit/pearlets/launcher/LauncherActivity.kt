/*
 * Routes app start: it shows a splash screen, starts a one-time component on first creation, then
 * opens either onboarding or the dashboard and finishes at once. launchDestination reads the
 * onboarding-seen preference and, once that is set, the launch intent's data string, which picks
 * one of several dashboard entries. The activity never stays in the back stack, because onCreate
 * calls finish right after launchDestination returns.
 */
package com.obraria.musiciankit.pearlets.launcher

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.settings.AppPrefs
import com.obraria.musiciankit.instruments.samples.download.LorriTorDownloadedHandlerServiceCompat
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import com.obraria.musiciankit.pearlets.onboarding.OnboardingSetupActivity

class LauncherActivity : AppCompatActivity() {

    companion object {
        const val NONE = 0
    }

    private fun launchDestination() {
        // Until onboarding is marked seen, the setup screen opens and any launch data is ignored.
        if (!AppPrefs.GeneralPrefs.isOnboardingSeen(this)) {
            val setup = Intent(this, OnboardingSetupActivity::class.java)
            startActivity(setup)
        } else {
            val dashboard = Intent(this, DashboardActivity::class.java)
            val data = intent.dataString
            // Data that is null or matches no case below falls through to the plain dashboard
            // start at the end.
            data?.let {
                when (it) {
                    "com.obraria.musiciankit/rhythm" -> {
                        // For the rhythm, drills and ear-training cases, an ACTION_VIEW intent
                        // aimed explicitly at DashboardActivity carries a perfectear URI instead
                        // of an extra. The return skips the plain dashboard start so only one
                        // dashboard opens.
                        startActivity(
                            Intent(Intent.ACTION_VIEW).apply {
                                component = ComponentName(
                                    this@LauncherActivity,
                                    DashboardActivity::class.java
                                )
                                setData(Uri.parse("perfectear://exercises/rhythm_training"))
                                setPackage("com.obraria.musiciankit")
                            })
                        return
                    }

                    "com.obraria.musiciankit/theory" -> dashboard.putExtra(
                        ".EXTRA_OPEN_FEATURE",
                        "theory"
                    )

                    "com.obraria.musiciankit/drills" -> {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).apply {
                                component = ComponentName(
                                    this@LauncherActivity,
                                    DashboardActivity::class.java
                                )
                                setData(Uri.parse("perfectear://exercises/drills"))
                                setPackage("com.obraria.musiciankit")
                            })
                        return
                    }

                    "com.obraria.musiciankit/ear_training" -> {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).apply {
                                component = ComponentName(
                                    this@LauncherActivity,
                                    DashboardActivity::class.java
                                )
                                setData(Uri.parse("perfectear://exercises/ear_training"))
                                setPackage("com.obraria.musiciankit")
                            })
                        return
                    }
                }
            }

            // Reached with no extra, or for the theory entry with ".EXTRA_OPEN_FEATURE" set to
            // "theory".
            startActivity(dashboard)
        }
    }

    // Keeps the splash screen visible; the activity finishes right after launching the destination.
    private fun shouldProceed(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        val splash = installSplashScreen()
        super.onCreate(savedInstanceState)


        // The service component is launched only on first creation, not again when the activity is
        // recreated with saved state.
        if (savedInstanceState == null) {
            LorriTorDownloadedHandlerServiceCompat.launch(this)
        }

        splash.setKeepOnScreenCondition(::shouldProceed)
        launchDestination()
        finish()
    }

}
