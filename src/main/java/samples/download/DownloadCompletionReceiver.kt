package samples.download

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obraria.musiciankit.pearlets.samples.model.SamplePack
import com.obraria.musiciankit.pearlets.samples.model.LorriTor as SamplePackCatalog
import app.di2.AppComponentFactory
import java.io.File
import app.instrument2.InstrumentSamplePackDomain
import samples.LorriTor

/**
 * Maps a finished DownloadManager id back to a pack, moves the file into place, records the state
 * and sends a local broadcast.
 */
class DownloadCompletionReceiver(private val context: Context) {

    private val dao = AppComponentFactory.instance.createComponent(context).samplePackRepository

    private fun updateDownloadState(sku: String, isDownloaded: Boolean) {
        // The download id is cleared whether or not the download succeeded.
        dao.updateDownloadState(sku, null, if (isDownloaded) InstrumentSamplePackDomain.DownloadState.Downloaded else InstrumentSamplePackDomain.DownloadState.NotDownloaded)
    }

    fun onDownloadComplete(downloadId: Long) {
        val context = this.context
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // Get the file status from the download manager for this download ID
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val c = downloadManager.query(query)

        // A null cursor means nothing is updated or broadcast.
        c?.use {
            if (c.moveToFirst()) {
                val statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val status = c.getInt(statusIndex)
                // This requires a stored pack with this download id, or the non-null assertion
                // throws.
                val pack = findPackByDownloadId(downloadId)!!

                val intent = Intent(DOWNLOAD_INTENT)
                intent.putExtra(DOWNLOAD_ID, downloadId)
                intent.putExtra(DOWNLOAD_PACK, pack.sku)

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // Both checks throw IllegalStateException when the external samples directory
                    // is unavailable.
                    val fsHelper = context.getExternalFilesDir("samples") ?: error("Can not locate samples repository")
                    if (!fsHelper.exists()) {
                        error("Can not locate samples repository")
                    }

                    val packFile = File(fsHelper, pack.sku)

                    // A missing file or a size mismatch adds no success extra and leaves the state
                    // unchanged, but the broadcast below is still sent.
                    if (packFile.exists() && LorriTor.matchesSize(packFile.length(), pack)) {
                        val samplePackFile = File(fsHelper, pack.fileName)
                        val packRenamedSuccessfully = packFile.renameTo(samplePackFile)

                        // Success reflects the rename, so the file is reported as downloaded only
                        // once it sits under its final name.
                        intent.putExtra(DOWNLOAD_SUCCESS, packRenamedSuccessfully)
                        updateDownloadState(pack.sku, packRenamedSuccessfully)
                    }
                } else {
                    intent.putExtra(DOWNLOAD_SUCCESS, false)
                    updateDownloadState(pack.sku, false)
                }

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } else {
                // If this is a request to download a pack the user cancelled - notify and update
                val pack = findPackByDownloadId(downloadId)
                // Unlike the branch above, a missing pack is tolerated here and simply sends
                // nothing.
                if (pack != null) {
                    notifyDownloadCancelled(downloadId, pack)
                }
            }
        }
    }

    private fun notifyDownloadCancelled(downloadId: Long, pack: SamplePack) {
        val intent = Intent(DOWNLOAD_INTENT)
        intent.putExtra(DOWNLOAD_ID, downloadId)
        intent.putExtra(DOWNLOAD_PACK, pack.sku)
        intent.putExtra(DOWNLOAD_SUCCESS, false)
        intent.putExtra(DOWNLOAD_CANCELLED, true)

        updateDownloadState(pack.sku, false)

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Returns null when no record holds this id or the SKU is not in the catalog.
     */
    private fun findPackByDownloadId(downloadId: Long): SamplePack? {
        val sample = dao.getSamplePack(downloadId)
        val sku = sample?.sku
        if (sku != null) {
            return SamplePackCatalog.findBySku(sku)
        } else {
            return null
        }
    }

    /**
     * Action and extra keys of the local broadcast sent for each finished download.
     */
    companion object {
        const val DOWNLOAD_INTENT = "SAMPLE_PACK_DOWNLOAD_COMPLETE"

        const val DOWNLOAD_ID = "DOWNLOAD_ID"
        const val DOWNLOAD_SUCCESS = "DOWNLOAD_SUCCESS"
        const val DOWNLOAD_CANCELLED = "DOWNLOAD_CANCELLED"

        const val DOWNLOAD_PACK = "DOWNLOAD_PACK"
    }
}
