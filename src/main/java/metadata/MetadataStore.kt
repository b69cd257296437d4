/*
 * Reads and writes app metadata as string key-value rows through the database's metadata DAO,
 * blocking the calling thread with runBlocking until each call finishes. Readers parse the stored
 * text and fall back to 0, 0L, false or null when a row is missing or unparsable.
 */
package metadata

import android.content.Context
import android.content.pm.PackageManager
import app.course2.Metadata
import com.obraria.musiciankit.database.PerfectEarDatabase
import java.util.Random
import kotlinx.coroutines.runBlocking

object MetadataStore {

    /**
     * Returns 0 when the row is absent, its value is null, or the text is not an integer.
     */
    @JvmStatic
    fun getLoadedVersion(context: Context): Int = runBlocking {
        PerfectEarDatabase.getInstance(context).metadataDao.getMetadata("md_database_loaded")?.value?.toIntOrNull()
            ?: 0
    }

    /**
     * An absent row gives false, since null never equals the non-null argument.
     */
    @JvmStatic
    fun isLanguage(context: Context, language: String) = runBlocking {
        PerfectEarDatabase.getInstance(context).metadataDao.getMetadata("md_language")?.value == language
    }

    /**
     * True only when the value parses to the integer 1, so "1" and "01" count but "true" does not.
     */
    @JvmStatic
    fun needsUpgrade(context: Context) = runBlocking {
        PerfectEarDatabase.getInstance(context).metadataDao.getMetadata("md_need_upgrade")?.value?.toIntOrNull() == 1
    }

    @JvmStatic
    fun getChecksum(context: Context): String? = runBlocking {
        PerfectEarDatabase.getInstance(context).metadataDao.getMetadata("md_checksum")?.value
    }

    /**
     * Returns the installed package's version code, or 0 when the package name is not found.
     */
    @JvmStatic
    fun getAppVersionCode(context: Context): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    @JvmStatic
    fun getLastUpdate(context: Context) = runBlocking {
        PerfectEarDatabase.getInstance(context).metadataDao.getMetadata("md_last_update")?.value?.toLongOrNull() ?: 0L
    }

    @JvmStatic
    fun getLastUpdateVersion(context: Context) = runBlocking {
        PerfectEarDatabase.getInstance(context).metadataDao.getMetadata("md_last_update_v")?.value?.toIntOrNull() ?: 0
    }

    @JvmStatic
    fun getLastDriveUpdate(context: Context) = runBlocking {
        PerfectEarDatabase.getInstance(context).metadataDao.getMetadata("md_last_drive_update")?.value?.toLongOrNull()
            ?: 0L
    }

    /**
     * Writes the same key that storeLastUpdate writes, but leaves the update time alone.
     */
    @JvmStatic
    fun storeLastUpdateVersion(context: Context) {
        runBlocking {
            val versionMetadata = Metadata("md_last_update_v", getAppVersionCode(context).toString())
            PerfectEarDatabase.getInstance(context).metadataDao.insertMetadata(versionMetadata)
        }
    }

    @JvmStatic
    fun storeLastUpdate(context: Context) {
        // The offset is nextInt(1200000) minus 600000, so it ranges from -600000 to 599999 ms. For
        // example, a draw of 900000 stores the current time plus 300000 ms.
        runBlocking {
            // Shift the stored update time randomly by up to ten minutes either way
            val lastUpdate: Metadata =
                Metadata("md_last_update", (System.currentTimeMillis() + (Random().nextInt(1200000) - 600000)).toString())
            // Both rows go to the DAO in a single insertMetadataList call.
            val updateVersion: Metadata = Metadata("md_last_update_v", getAppVersionCode(context).toString())
            PerfectEarDatabase.getInstance(context).metadataDao
                .insertMetadataList(listOf(lastUpdate, updateVersion))
        }
    }

    @JvmStatic
    fun storeLastDriveUpdate(context: Context, lastDriveUpdate: Long) {
        runBlocking {
            val metadata = Metadata("md_last_drive_update", lastDriveUpdate.toString())
            PerfectEarDatabase.getInstance(context).metadataDao
                .insertMetadata(metadata)
        }
    }
}
