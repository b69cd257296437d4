/*
 * Listens for DownloadManager completion broadcasts, ignores any other action, and enqueues the
 * reported download id on LorriTorDownloadedHandlerService for background handling.
 */
package com.obraria.musiciankit.instruments.samples.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Handles completed DownloadManager downloads by passing their ids on to
 * LorriTorDownloadedHandlerService.
 */
class SamplePackDownloadedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) {
            return
        }

        // A missing extra gives 0, which is passed on as is; the service discards only -1.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        Log.d("PerfectEar", "Received download broadcast for downloadId: $downloadId")

        LorriTorDownloadedHandlerService.enqueue(context, downloadId)
    }

}
