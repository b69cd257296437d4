// Stand-in for the course content download from the app maker's course server (an outside service that
// is not reachable here): only the members the course chapters screen calls. Every download fails, so the
// screen shows its retry placeholder for a course whose content is not on the device.
package download

import android.content.Context

class CourseDownloader(private val courseId: Long) {

    enum class Result { Success, Failure }

    fun download(context: Context): Result = Result.Failure
}
