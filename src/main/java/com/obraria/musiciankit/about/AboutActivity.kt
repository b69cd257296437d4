/*
 * Shows the About screen in Compose, passing it the app version name and four action callbacks.
 * Each action builds an intent and starts it, and an ActivityNotFoundException triggers a fallback
 * or is swallowed. The feedback and store actions record their use in AppPreferences before
 * launching.
 */
package com.obraria.musiciankit.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.appcompat.app.AppCompatActivity
import app.about.R
import preferences.AppPreferences
import about.ui.AboutScreenKt

/**
 * Compose wraps the About page, but the activity remains the Android edge-to-edge
 * boundary and the host for navigation actions.
 */
class AboutActivity : AppCompatActivity() {
    /**
     * Returns null when the package lookup throws NameNotFoundException, and that null is passed
     * straight to the screen.
     */
    private fun getVersionName(): String? {
        var versionName: String? = null

        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // The version name stays null when the package info is unavailable
        }

        return versionName
    }

    /**
     * Tries the Play Store app first; clearing the package lets any handler of the https link,
     * such as a browser, open it.
     */
    private fun openClefsApp() {
        val openSiteIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=com.elsania.clefs")
            setPackage("com.android.vending")
        }

        try {
            startActivity(openSiteIntent)
        } catch (_: ActivityNotFoundException) {
            openSiteIntent.setPackage(null)
            startActivity(openSiteIntent)
        }
    }

    /**
     * The tap is tracked before launching, so it is counted even when no email app exists.
     */
    private fun openFeedback() {
        AppPreferences.trackFeedback(this)

        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // The message/rfc822 type limits the handlers offered to email apps.
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_activity_about))
        }
        try {
            startActivity(sendIntent)
        } catch (_: ActivityNotFoundException) {
            // No app on the device handles email messages, so nothing is opened.
        }
    }

    /**
     * The market scheme needs a store app; on failure the same intent is retried with the https
     * store page.
     */
    private fun openMarketAppPage() {
        AppPreferences.trackMarketOpen(this)

        val openPlayStore = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=${packageName}")
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
        try {
            startActivity(openPlayStore)
        } catch (_: ActivityNotFoundException) {
            openPlayStore.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            try {
                startActivity(openPlayStore)
            } catch (_: ActivityNotFoundException) {
                // Neither a store app nor a browser is installed, so nothing is opened.
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dark style with a transparent status bar draws light status icons over the
        // edge-to-edge content.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
        setContent {
            // The callbacks follow the screen's parameter order: the other app, the store page,
            // feedback, then finish for the back action.
            AboutScreenKt.themedAboutScreen(
                  getVersionName(),
                  { openClefsApp() },
                  { openMarketAppPage() },
                  { openFeedback() },
                  { finish() },
                  Modifier, currentComposer, 0, 32
            )
        }
    }
}
