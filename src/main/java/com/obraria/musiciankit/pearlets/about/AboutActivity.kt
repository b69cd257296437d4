/*
 * Shows an about screen with the app's version name and three buttons that open outside apps: a
 * rating page, a feedback email and a store listing. Each click handler wraps one intent-building
 * method and turns an ActivityNotFoundException into a short toast. The rating and email paths
 * record an analytics event before launching.
 */
package com.obraria.musiciankit.pearlets.about

import analytics.AboutAnalytics
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.transition.Explode
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import logging.AppLogger
import res.Ids
import res.Layouts
import res.Strings

class AboutActivity : AppCompatActivity() {

    private fun handleRateClick(view: View) {
        try {
            rateApp()
        } catch (problem: ActivityNotFoundException) {
            // Reached only when both the market link and its web fallback in rateApp find no
            // activity.
            Toast.makeText(this, getString(Strings.noAppToHandle), Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleEmailClick(view: View) {
        try {
            sendFeedbackEmail()
        } catch (problem: ActivityNotFoundException) {
            Toast.makeText(this, getString(Strings.noAppToHandle), Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleStoreClick(view: View) {
        try {
            openPlayStorePage()
        } catch (problem: ActivityNotFoundException) {
            Toast.makeText(this, getString(Strings.noAppToHandle), Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("WrongConstant")
    private fun openPlayStorePage() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.clefs")
        // Pinning the package means only that app may resolve the intent, so without it installed
        // startActivity throws and the toast appears.
        intent.`package` = "com.android.vending"
        startActivity(intent)
    }

    @SuppressLint("WrongConstant")
    private fun sendFeedbackEmail() {
        // The event is logged before startActivity, so clicks are counted even when no email app
        // exists and the toast is shown.
        AboutAnalytics.trackEmailClick(this)
        val intent = Intent(Intent.ACTION_SEND)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support-android@app.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(Strings.feedbackSubject))
        startActivity(intent)
    }

    @SuppressLint("WrongConstant")
    private fun rateApp() {
        AboutAnalytics.trackRateClick(this)
        val intent = Intent(Intent.ACTION_VIEW)
        // Uses this app's own package name, so the listing shown is the running app's.
        intent.data = Uri.parse("market://details?id=" + packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        try {
            startActivity(intent)
        } catch (problem: ActivityNotFoundException) {
            // No store app installed: open the web page instead
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            // A second failure is not caught here and propagates to handleRateClick.
            startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.enterTransition = Explode()
        // Must run before the findViewById calls below, or they find no views.
        setContentView(Layouts.activityAbout)

        findViewById<View>(Ids.rateButton).setOnClickListener { handleRateClick(it) }
        findViewById<View>(Ids.emailButton).setOnClickListener { handleEmailClick(it) }
        findViewById<View>(Ids.storeButton).setOnClickListener { handleStoreClick(it) }

        try {
            // Flags of 0 request no extra details; if the lookup fails, the version text keeps its
            // layout default and the error is only logged.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val version = packageInfo.versionName
            findViewById<TextView>(Ids.versionText).text = version
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.logError("Failed to obtain version", e)
        }

        AboutAnalytics.trackScreenShown(this)
    }
}
