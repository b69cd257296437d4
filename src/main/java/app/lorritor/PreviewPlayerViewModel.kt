package app.lorritor

import android.app.Application
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import androidx.core.content.getSystemService
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.util2.Log2
import com.obraria.musiciankit.pearlets.samples.model.SamplePack
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import config.ApiStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Plays a short audio preview for a sample pack, caching it in the app's cache directory. An
 * existing cached file is played at once; otherwise, when a network is connected, a coroutine
 * downloads it on Dispatchers.IO and then either plays it or shows an error toast. A single
 * MediaPlayer is reused for every preview and released in onCleared, and only the latest download
 * job is kept.
 */
class PreviewPlayerViewModel(application: Application) : AndroidViewModel(application) {

    private val player: MediaPlayer = MediaPlayer()
    private var downloadJob: Job? = null

    fun playPreview(samplePack: SamplePack) {
        // For a pack with sku "abc" the cached file is preview_abc.ogg.
        val previewFilename = "preview_${samplePack.sku}.ogg"
        val previewFile: File = File(getApplication<Application>().cacheDir, previewFilename)

        // A file found here is taken as complete; downloadFile deletes its target whenever the
        // download throws.
        if (previewFile.exists()) {
            Log.d(TAG, "Preview file exists. We'll just play it.")
            playFile(previewFile)
        } else {
            if (isOnline()) {
                // Cancelling the earlier job keeps an older download from starting playback after
                // a newer request.
                cancelDownload()
                downloadJob = viewModelScope.launch {
                    // The URL is the base string resource followed directly by previewUri, with no
                    // separator added.
                    downloadPreview(getApplication<Application>().getString(ApiStrings.baseUrl) + samplePack.previewUri, previewFile)
                }
            } else {
                Toast.makeText(getApplication(), "You need to be online to download preview.", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Cancelling before release stops a pending download from calling playFile on a released
        // player.
        cancelDownload()
        if (player.isPlaying) {
            player.stop()
        }
        player.release()
    }

    private fun cancelDownload() {
        downloadJob?.cancel()
    }

    private fun playFile(previewFile: File) {
        if (player.isPlaying) {
            player.stop()
        }
        // Preparation is asynchronous; playback starts only from the prepared listener.
        if (preparePlayer(previewFile)) {
            player.prepareAsync()
            player.setOnPreparedListener { player -> player.start() }
        }
    }

    private fun preparePlayer(previewFile: File): Boolean {
        return try {
            // Reset returns the player to its idle state so setDataSource is accepted after
            // earlier playback; each of the three caught exceptions is logged and yields false.
            player.reset()
            player.setDataSource(previewFile.absolutePath)
            true
        } catch (e: IOException) {
            Log2.logException("MediaPlayer create failed:", e)
            false
        } catch (e: IllegalArgumentException) {
            Log2.logException("MediaPlayer create failed:", e)
            false
        } catch (e: SecurityException) {
            Log2.logException("MediaPlayer create failed:", e)
            false
        }
    }

    private suspend fun downloadPreview(previewUri: String, targetFile: File) {
        // The blocking download runs on Dispatchers.IO. playFile and the error toast resume in
        // viewModelScope's context.
        val isSuccess = withContext(Dispatchers.IO) {
            downloadFile(previewUri, targetFile)
        }
        if (isSuccess) {
            playFile(targetFile)
        } else {
            showDownloadError()
        }
    }

    private fun showDownloadError() {
        Toast.makeText(getApplication(), "Failed downloading the preview file. Please try again.", Toast.LENGTH_LONG).show()
    }

    /**
     * Streams the response body into the file in 4096-byte chunks and returns true when the stream
     * ends; any exception, including the IOException HttpURLConnection raises for an error status,
     * deletes the partial file and returns false.
     */
    private fun downloadFile(url: String, targetFile: File): Boolean {
        var connection: HttpURLConnection? = null
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.connect()

            input = connection.inputStream
            output = FileOutputStream(targetFile)

            val data = ByteArray(4096)
            var count: Int
            while ((input.read(data).also { count = it }) != -1) {
                output.write(data, 0, count)
            }
            return true

        } catch (e: Exception) {
            Log2.logException("Failed downloading sample preview.", e)
            targetFile.delete()
            return false

        } finally {
            // Close failures are ignored, and the connection is disconnected whether the copy
            // succeeded or not.
            try {
                output?.close()
                input?.close()
            } catch (ignored: IOException) {}

            connection?.disconnect()
        }
    }

    private fun isOnline(): Boolean {
        val connectivityManager = getApplication<Application>().getSystemService<ConnectivityManager>()
        val networkInfo = connectivityManager?.activeNetworkInfo
        // No connectivity service or no active network both count as offline.
        return networkInfo != null && networkInfo.isConnected
    }

    companion object {
        private const val TAG = "PerfectEar"
    }
}
