/*
 * Exports and imports app backups, publishing progress to observers through two LiveData fields.
 * An export starts in setExporting, which stores a flag and calls runExport: on the IO dispatcher
 * that asks backupManager for output, saves the bytes to a timestamped zip in app storage, and
 * posts a FileState carrying the size, the bytes and a shareable content Uri. An import takes two
 * steps: readBackupStream parses a gzipped header and posts the payload as SyncStatus.Failed, and
 * runImport later takes that value, passes it to process and reports the outcome as
 * SyncStatus.Flagged.
 */
package app.backup2

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.result.FileState
import app.result.SyncStatus
import app.util2.Log2
import codec.StepResult
import com.obraria.musiciankit.PromoWindows
import java.io.DataInputStream
import java.io.File
import java.io.InputStream
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupViewModel(application: Application) : AndroidViewModel(application) {

    private val exportStateData = MutableLiveData<FileState>()
    /**
     * Starts as Skipped so observers get a value before any import has run.
     */
    private val importStateData = MutableLiveData<SyncStatus>(SyncStatus.Skipped)

    /**
     * Read by runExport and passed to createOutput; it is only changed through setExporting.
     */
    private var exporting = false

    fun getExportState(): LiveData<FileState> {
        return exportStateData
    }

    fun getImportState(): LiveData<SyncStatus> {
        return importStateData
    }

    /**
     * Each call launches a new export at once, so setting the flag twice starts two exports.
     */
    fun setExporting(exporting: Boolean) {
        this.exporting = exporting
        runExport()
    }

    /**
     * Pending is posted before the IO work starts; afterwards SUCCESS and SKIPPED both give
     * Flagged(true), and only FAILURE gives Flagged(false).
     */
    fun runImport(importState: SyncStatus.Failed): Job = viewModelScope.launch {
        importStateData.value = SyncStatus.Pending
        val result = withContext(Dispatchers.IO) {
            PromoWindows
                .getAppComponent(getApplication())
                .backupManager()
                .process(importState.data, importState.code, importState.timestamp)
        }
        when (result!!) {
            StepResult.SUCCESS -> importStateData.value = SyncStatus.Flagged(true)
            StepResult.SKIPPED -> importStateData.value = SyncStatus.Flagged(true)
            StepResult.FAILURE -> importStateData.value = SyncStatus.Flagged(false)
        }
    }

    fun runExport(): Job = viewModelScope.launch {
        // Idle is posted first, so observers see a reset while the output is built and written.
        exportStateData.value = FileState.Idle
        val stateResponse = withContext(Dispatchers.IO) {
            // If createOutput returns null, the safe-call chain gives null and onExportResult
            // posts FileState.Empty; otherwise the bytes are written to disk before leaving the IO
            // context.
            PromoWindows
                .getAppComponent(getApplication())
                .backupManager()
                .createOutput(exporting)
                ?.toByteArray()
                ?.let { byteArray ->
                    return@let Pair(byteArray, writeExportFile(byteArray))
                }
        }
        onExportResult(stateResponse)
    }

    private fun onExportResult(response: Pair<ByteArray, Uri>?) {
        exportStateData.value = response?.let {
            FileState.Loaded(it.first.size, it.first, it.second)
        } ?: FileState.Empty
    }

    /**
     * The file is kept in app-private storage and exposed as a content Uri through the
     * FileProvider authority; the millisecond timestamp in the name keeps each export a separate
     * file.
     */
    private fun writeExportFile(byteArray: ByteArray): Uri {
        val internalPathDir = File(getApplication<Application>().filesDir, "exported")
        internalPathDir.mkdirs()
        val internalFile = File(
            internalPathDir,
            "exp_file_" + System.currentTimeMillis() + ".zip"
        )
        internalFile.writeBytes(byteArray)
        return FileProvider.getUriForFile(
            getApplication(),
            "com.obraria.musiciankit.fileprovider",
            internalFile
        )
    }

    /**
     * This sets LiveData values directly, so it must run on the main thread. The expected layout
     * is a gzip stream holding a UTF key, a long timestamp, an int version and then the payload; a
     * different key or any exception while reading posts Synced.
     */
    fun readBackupStream(inputStream: InputStream) {
        try {
            val gzipIn = GZIPInputStream(inputStream)
            val `in` = DataInputStream(gzipIn)
            val key = `in`.readUTF()
            if (key != "pe2b") {
                importStateData.value = SyncStatus.Synced
                return
            }
            val timestamp = `in`.readLong()
            val version = `in`.readInt()
            Log2.logMessage("Reading data...")
            Log2.logMessage("Timestamp: $timestamp")
            Log2.logMessage("Version: $version")
            // readBytes consumes everything up to the end of the stream, and that becomes the
            // payload runImport later hands to process.
            val restArrayBytes = `in`.readBytes()
            importStateData.value = SyncStatus.Failed(version, timestamp, restArrayBytes)
            `in`.close()
        } catch (io: Exception) {
            importStateData.value = SyncStatus.Synced
        }
    }
}
