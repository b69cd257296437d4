package data.sync

import android.content.Context
import android.util.Log
import app.course2.Course
import app.course2.Metadata
import app.importer.RetrofitFactory
import app.network.CourseApi
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.CourseDifficulty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import metadata.MetadataStore

/**
 * The course sync CourseSaver runs at every start (absent from the tree; only that call names it):
 * the course definitions from the content server at the base URL setting become course rows (a
 * course already stored under its courseId keeps its row, id and content; the chapters screen
 * downloads a course's content later), and their checksum is stored as md_course_checksum, which
 * shows the dashboard's courses card. Without a server, or on an HTTP error, nothing changes.
 */
class SyncService(private val context: Context) {

    suspend fun syncCourses() = withContext(Dispatchers.IO) {
        try {
            // Like the data load, a version code of 0 is sent as null (Retrofit then leaves it out).
            val version = MetadataStore.getAppVersionCode(context).takeIf { it != 0 }
            val response = RetrofitFactory().createRetrofit(context).create(CourseApi::class.java)
                    .fetchCourseDefinitions(version).execute()
            val definitions = response.body()
            if (response.isSuccessful && definitions != null) {
                val database = PerfectEarDatabase.getInstance(context)
                val stored = database.courseDao.allCourses.associateBy { it.courseId }
                for (dto in definitions.courses) {
                    val difficulty = CourseDifficulty.valueOf(dto.difficulty.name)
                    database.courseDao.insertCourse(stored[dto.courseId]?.copy(name = dto.name, description = dto.description,
                            serverId = dto.id, difficulty = difficulty, isPaid = dto.paid, order = dto.index)
                            ?: Course(null, dto.name, null, dto.courseId, dto.description, dto.id, difficulty, dto.paid, dto.index))
                }
                database.metadataDao.insertMetadata(Metadata("md_course_checksum", definitions.checksum))
            }
        } catch (e: Exception) {
            Log.w("PerfectEar", "Course sync failed", e)
        }
    }
}
