// Stand-in for the course content download (the app's downloader class is absent): it asks the app's
// content server for the course at the path app.network.CourseApi.fetchCourse declares, under the base
// URL setting the code already has (config.ApiStrings.baseUrl; a server on this machine in tests).
// The answer can't be stored here: the course's import (app.importer.CourseImporter, on the left-out
// list) and a JSON adapter for dto.CourseData are not in the build. So every download ends in Failure
// (a Success without the import would leave the course uninitialized and start the download again).
package download

import android.content.Context
import config.ApiStrings
import metadata.MetadataStore
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class CourseDownloader(private val courseId: Long) {

    enum class Result { Success, Failure }

    fun download(context: Context): Result {
        val url = context.getString(ApiStrings.baseUrl).toHttpUrl().newBuilder()
                .addPathSegments("appApi/v1/course")
                .addQueryParameter("courseId", courseId.toString())
        // Like Retrofit's @Query, a version code of 0 (sent as null by the data load) leaves the parameter out.
        MetadataStore.getAppVersionCode(context).takeIf { it != 0 }?.let { url.addQueryParameter("version", it.toString()) }
        try {
            OkHttpClient().newCall(Request.Builder().url(url.build()).build()).execute().close()
        } catch (e: IOException) {
        }
        return Result.Failure
    }
}
