/*
 * Starts, cancels and cleans up sample pack downloads through the platform DownloadManager,
 * keeping the repository's download state in step. enqueueDownload builds a request from the
 * pack's URL and the user's network preferences. It saves the file under the pack's sku in the
 * app's external "samples" folder and stores the returned id with the Downloading state, which
 * DownloadCompletionReceiver later looks up. removeDownload uses that stored id to drop the
 * request, and deleteDownloadedFile removes a finished file and its record.
 */
package samples.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.obraria.musiciankit.pearlets.samples.model.SamplePack
import java.io.File
import resources.R
import app.instrument2.InstrumentSamplePackDomain
import app.instrument2.SamplePackRepository
import samples.LorriTor
import app.samples.ui.SampleStorage

class SampleDownloader(
    private val context: Context,
    private val fsHelper: SampleStorage,
    private val fretboardsDao: SamplePackRepository
) {

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * A private preferences file read on every enqueue; the "wifi" and "roaming" keys both default
     * to false.
     */
    private val preferences = context.getSharedPreferences("sample_download_settings", Context.MODE_PRIVATE)

    suspend fun removeDownload(samplePack: SamplePack) {
        // Without a stored record or download id, nothing is removed and the state is left as it
        // is.
        val sample = fretboardsDao.refreshSamplePack(samplePack.sku)
        if (sample != null) {
            val downloadId = sample.downloadId
            if (downloadId != null) {
                // DownloadManager.remove cancels the download and deletes any file it has written;
                // the state is then reset with a null id.
                downloadManager.remove(downloadId)
                fretboardsDao.updateDownloadState(samplePack.sku, null, InstrumentSamplePackDomain.DownloadState.NotDownloaded)
            }
        }
    }

    suspend fun enqueueDownload(samplePack: SamplePack) {
        val url = LorriTor.getDownloadUrl(context, samplePack)

        val request = DownloadManager.Request(Uri.parse(url))

        val downloadWhenNotOnWifi = preferences.getBoolean("wifi", false)
        val downloadWhileRoaming = preferences.getBoolean("roaming", false)

        // With "wifi" set, metered networks are disallowed and the roaming setting is left
        // untouched. Otherwise metered networks are allowed and roaming follows the "roaming" key.
        if (downloadWhenNotOnWifi) {
            request.setAllowedOverMetered(false)
        } else {
            request.setAllowedOverMetered(true)
            request.setAllowedOverRoaming(downloadWhileRoaming)
        }

        request.setTitle(context.getString(samplePack.nameResId))
        request.setDescription(context.getString(R.string.sample_download_description))
        request.setDestinationInExternalFilesDir(context, "samples", samplePack.sku)
        // Keeps the download out of the system Downloads UI.
        request.setVisibleInDownloadsUi(false)

        val downloadId = downloadManager.enqueue(request)

        // Storing the id is what lets the completion receiver map this download back to the pack.
        fretboardsDao.updateDownloadState(samplePack.sku, downloadId, InstrumentSamplePackDomain.DownloadState.Downloading)
    }

    suspend fun deleteDownloadedFile(samplePack: SamplePack) {
        // Returns quietly when the storage reports no samples directory.
        val samplesDir = fsHelper.samplesDir ?: return

        if (samplesDir.exists()) {
            // Looks for fileName, the name the completion receiver renames a finished download to,
            // not the sku name the download is written under.
            val file = File(samplesDir, samplePack.fileName)
            if (file.exists()) {
                // The record is deleted only when the file delete succeeds, so a failed delete
                // leaves both the file and the record in place.
                if (file.delete()) {
                    fretboardsDao.deleteSamplePack(samplePack.sku)
                }
            }
        }
    }

}
