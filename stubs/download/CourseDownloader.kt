// Stands in for the app's course downloader (download.CourseDownloader, absent from the tree; the
// chapters screen's view model calls it with the course row's id): it joins the app's own pieces. The course is
// fetched by its server id with app.network.CourseApi.fetchCourse through app.importer.RetrofitFactory (base URL setting
// config.ApiStrings.baseUrl; a server on this machine in tests) and stored by app.importer.CourseImporter,
// which marks the course initialized. Any failure (no server, an HTTP error, a body that does not
// parse or import) answers Failure, so the chapters screen shows its retry placeholder.
package download

import android.content.Context
import app.importer.CourseImporter
import app.importer.RetrofitFactory
import app.network.CourseApi
import com.obraria.musiciankit.database.PerfectEarDatabase
import metadata.MetadataStore

class CourseDownloader(private val courseId: Long) {

    enum class Result { Success, Failure }

    fun download(context: Context): Result = try {
        // Like the data load, a version code of 0 is sent as null (Retrofit then leaves it out).
        val version = MetadataStore.getAppVersionCode(context).takeIf { it != 0 }
        // The server knows the course by its server id (the course sync stores it); the row keeps its database id.
        val serverId = PerfectEarDatabase.getInstance(context).courseDao.getCourse(courseId).serverId
        val response = RetrofitFactory().createRetrofit(context).create(CourseApi::class.java)
                .fetchCourse(serverId, version).execute()
        val courseData = response.body()
        if (response.isSuccessful && courseData != null) {
            CourseImporter(context, courseId).importCourse(courseData)
            Result.Success
        } else {
            Result.Failure
        }
    } catch (e: Exception) {
        android.util.Log.w("PerfectEar", "Course download failed", e)
        Result.Failure
    }
}
