/*
 * Handles finished sample downloads on an IntentService worker thread, either for one download id
 * or by scanning all pending ones. launch sends the CHECK_DOWNLOADS flag. That flag makes
 * onHandleIntent collect the download ids of the repository's sample packs and query
 * DownloadManager for them. Each id whose download has succeeded or failed then goes to
 * DownloadCompletionReceiver.
 */
package com.obraria.musiciankit.instruments.samples.download

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import app.di2.AppComponentFactory
import app.instrument2.InstrumentSamplePackDomain
import samples.download.DownloadCompletionReceiver
import app.util2.Log2

/**
 * Service that handles finished sample downloads and checks pending ones
 */
class LorriTorDownloadedHandlerServiceCompat : IntentService("LorriTorDownloadedHandlerServiceCompat") {

    companion object {

        fun launch(context: Context) {
            context.startService(
                Intent(context, LorriTorDownloadedHandlerServiceCompat::class.java)
                    .putExtra("CHECK_DOWNLOADS", true))
        }

    }

    private fun checkPendingDownloads() {
        Log2.logMessage("Checking pending sample downloads.")

        val component = AppComponentFactory.instance.createComponent(this)
        // Each element is cast to InstrumentSamplePackDomain, and packs with a null downloadId are
        // dropped; an empty array means there is nothing to query.
        val samplePackIds = component
                .samplePackRepository()
                .lorriTor
                .mapNotNull { (it as InstrumentSamplePackDomain).downloadId }
                .toLongArray()
        if (samplePackIds.isNotEmpty()) {
            handleFinishedDownloads(samplePackIds)
        }
    }

    @SuppressLint("Range")
    private fun handleFinishedDownloads(downloadIds: LongArray) {
        val service = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(*downloadIds)
        val cursor = service.query(query)
        // use closes the cursor even if onDownloadComplete throws part way through the rows.
        cursor.use {
            val receiver = DownloadCompletionReceiver(applicationContext)
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID))
                val status = it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // Both success and failure count as finished, so the receiver also sees failed
                // downloads; pending, running and paused rows are skipped.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    Log2.logMessage("Found finished samples file download: $id")
                    receiver.onDownloadComplete(id)
                }
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        val checkDownloads = intent.getBooleanExtra("CHECK_DOWNLOADS", false)
        // The check flag takes precedence: an intent carrying both extras is treated as a check,
        // and its DOWNLOAD_ID is ignored.
        if (checkDownloads) {
            checkPendingDownloads()
            return
        }

        val downloadId = intent.getLongExtra("DOWNLOAD_ID", -1)
        if (downloadId == -1L) {
            return
        }

        DownloadCompletionReceiver(applicationContext).onDownloadComplete(downloadId)
    }

}
