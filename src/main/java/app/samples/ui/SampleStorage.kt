/*
 * Checks at construction whether external storage can hold samples, creating the app's external
 * files dir if the system did not, and keeps a StatFs for that dir. isAvailable reports the
 * outcome. freeBytes reads from the StatFs, which is null when storage is unavailable, so call it
 * only after isAvailable returns true. When storage is unavailable, an IllegalStateException is
 * recorded with Crashlytics.
 */
package app.samples.ui

import android.content.Context
import android.os.Environment
import android.os.StatFs
import app.util2.Log2.logMessage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File

class SampleStorage(private val context: Context) {

    private val stats: StatFs?
    private var externalAvailable: Boolean = false

    val freeBytes: Long
        get() = stats!!.availableBytes

    /**
     * getExternalFilesDir may return null, for example when storage is not mounted.
     */
    val samplesDir: File?
        get() = context.getExternalFilesDir("samples")


    init {

        var externalDir: File? = null
        externalAvailable = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

        if (externalAvailable) {
            logMessage("External storage mounted. Checking the files dir.")
            externalDir = context.getExternalFilesDir(null)

            // The system has failed at creating the external files dir, so create it here.
            if (externalDir == null) {
                logMessage("Trying to create getExternalFilesDir")
                // The fallback path is <external root>/Android/data/<packageName>/files. getExternalFilesDir is
                // asked again only if mkdirs reports success.
                val privateDir = File(Environment.getExternalStorageDirectory(), "Android/data/" + context.packageName + "/files")
                val success = privateDir.mkdirs()
                if (success) {
                    logMessage("Successfully created external files dir.")
                    externalDir = context.getExternalFilesDir(null)
                } else {
                    logMessage("Failed creating external files dir: " + privateDir.absolutePath)
                }
            }

            // Storage counts as available only if a files dir was finally obtained, even when the
            // media is mounted.
            externalAvailable = externalDir != null
        } else {
            logMessage("Media unmounted.")
        }

        stats = if (externalAvailable) {
            StatFs(externalDir!!.absolutePath)
        } else {
            // The exception is recorded rather than thrown, so construction still succeeds with
            // stats left null.
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException(
                    "Unavailable external storage for samples."))
            null
        }

    }

    fun isAvailable(): Boolean = externalAvailable

    companion object

}
