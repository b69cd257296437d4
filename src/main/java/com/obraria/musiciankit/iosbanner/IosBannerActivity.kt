/*
 * Shows a one-time screen that invites the user to share a link to the iOS app, and tracks when it
 * is shown, sent or cancelled. The send button opens a share sheet for a result. Returning from
 * the share sheet closes the screen, and cancel closes it directly.
 */
package com.obraria.musiciankit.iosbanner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import preferences.AppPreferences
import app.settings.AppPrefs

class IosBannerActivity : AppCompatActivity() {

    companion object {

        fun show(context: Context) {
            // Starts the activity only while isDialogNotShown returns false for this key, then
            // stores true under it. The flag is written right after startActivity, before the
            // screen is seen.
            if (!AppPrefs.DialogPrefs.isDialogNotShown(context, "ios-banner-dialog")) {
                context.startActivity(Intent(context, IosBannerActivity::class.java))
                AppPrefs.DialogPrefs.setDialogNotShown(context, "ios-banner-dialog", true)
            }
        }

        private fun onSendClicked(activity: IosBannerActivity, view: View) {
            AppPreferences.IosBannerTracking.trackSend(activity)
            activity.shareApp()
        }


        private fun onCancelClicked(activity: IosBannerActivity, view: View) {
            AppPreferences.IosBannerTracking.trackCancel(activity)
            activity.finish()
        }

    }

    private lateinit var sendButton: Button
    private lateinit var cancelButton: Button

    private fun shareApp() {
        // Started for a result with request code 660 so that returning from the share target
        // reaches onActivityResult.
        startActivityForResult(ShareCompat.IntentBuilder
            .from(this)
            .setType("text/plain")
            .setSubject("Perfect Ear iOS")
            .setText("https://www.music-app.example")
            .intent, 660)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request 660 closes the banner, including a cancelled share.
        if (requestCode == 660) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ios_banner_dialog)

        AppPreferences.IosBannerTracking.trackShown(this)

        // Send is bound to the layout's secondaryButton and cancel to primaryButton.
        sendButton = findViewById<Button>(R.id.secondaryButton)!!
        cancelButton = findViewById<Button>(R.id.primaryButton)!!

        cancelButton.setOnClickListener { onCancelClicked(this, it) }
        sendButton.setOnClickListener { onSendClicked(this, it) }
    }

}
