/*
 * Turns rows from the two database DAOs into the course and chapter domain models required by
 * CourseDataSource. Each observe method maps a DAO Flow, so every emission of the underlying query
 * yields a freshly converted value; only loadCourseProgress is a one-shot suspend read. Names and
 * descriptions of courses and chapters go through StringResolver, which is given the row's
 * resourceId, a "_name" or "_description" suffix and the stored text. The dependencies are set
 * once at construction, so the methods need no particular call order.
 */
package app.course.data

import android.content.Context
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.datalayer.courses.CourseDifficulty
import com.obraria.musiciankit.datalayer.courses.SimpleCourseDomainModel
import com.obraria.musiciankit.model.EntityId
import app.course.CourseWithProgress
import app.data.dao.ExerciseDao
import app.data.dao.MetadataDao
import courses.CourseAchievementModel
import courses.CourseAndChapterIdPair
import courses.CourseChapterItem
import courses.CourseDataSource
import courses.CourseDomainModel
import courses.CourseItemWithExercise
import courses.CourseTheoryItemWithExerciseId
import courses.SimpleCourseChapterDomainModel
import app.navigation2.StringResolver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CourseRepository(context: Context) : CourseDataSource {

    private val courseDao: ExerciseDao
    private val metadataDao: MetadataDao
    private val localizer: StringResolver

    /**
     * Both DAOs are looked up through the database factory for the same context, and the resolver
     * is built from that context too.
     */
    init {
        courseDao = PerfectEarDatabase.FACTORY[context].courseDao
        metadataDao = PerfectEarDatabase.FACTORY[context].metadataDao
        localizer = StringResolver(context)
    }

    // Courses count as present once their checksum has been stored.
    override fun observeCourses(): Flow<Boolean> {
        // Any non-null value maps to true, so the stored checksum itself is never compared here.
        return metadataDao.observeMetadata("md_course_checksum")
            .map { it != null }
    }

    override fun observeAllItems(): Flow<List<SimpleCourseDomainModel>> {
        return courseDao.observeCoursesWithProgress()
            .map { courses ->
                courses.map { course ->
                    toCourseModel(course)
                }
            }
    }

    /**
     * Every field is copied straight from the row without localization, unlike observeAllItems; a
     * row whose id is null makes the flow throw when it is mapped.
     */
    override fun observeCourse(courseId: EntityId): Flow<CourseDomainModel> {
        return courseDao.observeCourse(courseId.longValue)
            .map { course ->
                CourseDomainModel(
                    EntityId(course.id!!),
                    course.name,
                    course.courseId,
                    course.resourceId,
                    course.description,
                    CourseDifficulty.entries[course.difficulty.ordinal],
                    course.isPaid,
                    course.order,
                    course.isCustom,
                    course.isInitialized,
                    course.createdAt
                )
            }
    }

    /**
     * Despite the singular name, this lists all chapters of the given course; progress stays null
     * when a chapter has no progress row.
     */
    override fun observeChapter(courseId: EntityId): Flow<List<SimpleCourseChapterDomainModel>> {
        return courseDao.observeChaptersWithProgress(courseId.longValue)
            .map { chapters ->
                chapters.map { item ->
                    SimpleCourseChapterDomainModel(
                        EntityId(item.chapter.id),
                        EntityId(item.chapter.courseId),
                        localizer.resolveString(item.chapter.resourceId, "_name", item.chapter.name),
                        localizer.resolveString(
                            item.chapter.resourceId,
                            "_description",
                            item.chapter.description
                        ),
                        item.progress?.progress
                    )
                }
            }
    }

    /**
     * Looks up one chapter's identifiers: the course id is taken from the row as a Long, while the
     * chapter EntityId passed in is returned unchanged as the last field.
     */
    override fun observeChapters(chapterId: EntityId): Flow<CourseAndChapterIdPair> {
        return courseDao.observeCourseAndChapterInfo(chapterId.longValue)
            .map { info ->
                CourseAndChapterIdPair(
                    info.chapterId,
                    info.courseId,
                    EntityId(info.courseIdLong),
                    chapterId
                )
            }
    }

    /**
     * A theory item with no linked exercise gets a null exerciseId instead of an EntityId.
     */
    override suspend fun loadCourseProgress(courseId: EntityId): List<CourseTheoryItemWithExerciseId> {
        return courseDao.getTheoryItems(courseId.longValue)
            .map { item ->
                CourseTheoryItemWithExerciseId(
                    EntityId(item.id),
                    item.exerciseId?.let { EntityId(it) },
                    item.theoryPath,
                    item.theoryTitle
                )
            }
    }

    /**
     * Builds one entry per chapter item, reusing the chapterId argument for each one. The
     * dependency, exercise and score parts are optional and stay null when the row lacks them, so
     * callers must handle an item that has only theory data.
     */
    override fun observeExercises(chapterId: EntityId): Flow<List<CourseItemWithExercise>> {
        return courseDao.observeChapterItemsWithExercises(chapterId.longValue)
            .map { items ->
                items.map { item ->
                    CourseItemWithExercise(
                        CourseChapterItem(
                            EntityId(item.courseChapterItem.id!!),
                            chapterId,
                            item.courseChapterItem.theoryPath,
                            item.courseChapterItem.theoryTitle,
                            item.courseChapterItem.resourceId,
                            item.courseChapterItem.dependency?.let {
                                // The dependency keeps the id of the item it points to together
                                // with its dependencyScore.
                                CourseChapterItem.Dependency(
                                    EntityId(it.dependencyId),
                                    it.dependencyScore
                                )
                            },
                            item.courseChapterItem.order,
                            item.courseChapterItem.type
                        ),
                        item.exercise?.let {
                            // The exercise id is unwrapped with !!, so a joined exercise row
                            // without an id throws during mapping.
                            CourseItemWithExercise.Exercise(
                                EntityId(it.id!!),
                                it.category,
                                it.name,
                                it.questionsCount,
                                it.isPaid,
                                it.order
                            )
                        },
                        item.score?.let { score ->
                            CourseItemWithExercise.Score(
                                score.userAnswered,
                                score.points
                            )
                        },
                    )
                }
            }
    }

    /**
     * The rows come from the unlocked-achievements query and are copied field by field, including
     * the flag saying whether each needs syncing with Play.
     */
    override fun observeTheoryItems(courseId: EntityId): Flow<List<CourseAchievementModel>> {
        return courseDao.observeUnlockedAchievements(courseId.longValue)
            .map { items ->
                items.map { item ->
                    CourseAchievementModel(
                        item.achievementId,
                        item.courseId,
                        item.progress,
                        item.isUnlocked,
                        item.unlockedTimestamp,
                        item.isNeedsSyncWithPlay
                    )
                }
            }
    }

    /**
     * Difficulty is converted by ordinal, so the stored enum and CourseDifficulty must declare
     * their constants in the same order: a stored value with ordinal 2 becomes
     * CourseDifficulty.entries[2], and an ordinal past the end of entries throws
     * IndexOutOfBoundsException.
     */
    private fun toCourseModel(course: CourseWithProgress): SimpleCourseDomainModel {
        return SimpleCourseDomainModel(
            id = EntityId(course.id),
            title = localizer.resolveString(course.resourceId, "_name", course.name),
            description = localizer.resolveString(
                course.resourceId,
                "_description",
                course.description
            ),
            progress = course.progress?.progress,
            difficulty = CourseDifficulty.entries[course.difficulty.ordinal]
        )
    }
}
