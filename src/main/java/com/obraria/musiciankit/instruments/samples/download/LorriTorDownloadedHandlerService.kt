/*
 * Hands a finished download id to DownloadCompletionReceiver.onDownloadComplete on a
 * JobIntentService background queue. enqueue packs the id into an intent under job id 1001, and
 * onHandleWork reads it back.
 */
package com.obraria.musiciankit.instruments.samples.download

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import samples.download.DownloadCompletionReceiver

/**
 * Service started after a sample download completes to handle the downloaded file
 */
class LorriTorDownloadedHandlerService : JobIntentService() {

    companion object {

        fun enqueue(context: Context, downloadId: Long) {
            val intent = Intent()
            intent.putExtra("DOWNLOAD_ID", downloadId)
            enqueueWork(context, LorriTorDownloadedHandlerService::class.java, 1001, intent)
        }

    }

    override fun onHandleWork(intent: Intent) {
        val downloadId = intent.getLongExtra("DOWNLOAD_ID", -1)
        // -1 marks an intent without the extra, so nothing is passed on.
        if (downloadId == -1L) {
            return
        }

        val receiver = DownloadCompletionReceiver(applicationContext)
        receiver.onDownloadComplete(downloadId)
    }

}
