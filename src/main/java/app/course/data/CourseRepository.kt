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
import domain.CourseItemWithExercise
import courses.CourseTheoryItemWithExerciseId
import courses.SimpleCourseChapterDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Reads courses, chapters, items and achievements from the database DAOs and maps each row type to
 * its domain model; flows re-emit whenever the underlying query does.
 */
class CourseRepository(context: Context) : CourseDataSource {

    private val courseDao: ExerciseDao
    private val metadataDao: MetadataDao
    private val localizer: StringResolver

    init {
        courseDao = PerfectEarDatabase.FACTORY[context].melodyDao
        metadataDao = PerfectEarDatabase.FACTORY[context].presetDao
        localizer = StringResolver(context)
    }

    // Courses count as present once their checksum has been stored.
    override fun observeCourses(): Flow<Boolean> {
        return metadataDao.observeMetadata("md_course_checksum")
            .map { it != null }
    }

    override fun observeAllItems(): Flow<List<SimpleCourseDomainModel>> {
        return courseDao.observeAll()
            .map { courses ->
                courses.map { course ->
                    toCourseModel(course)
                }
            }
    }

    override fun observeCourse(courseId: EntityId): Flow<CourseDomainModel> {
        // A stored course row is expected to carry an id; a null id throws inside the flow rather
        // than emitting.
        return courseDao.observeRecord(courseId.longValue)
            .map { course ->
                CourseDomainModel(
                    id = EntityId(course.id!!),
                    resourceId = course.resourceId,
                    courseId = course.courseId,
                    name = course.name,
                    description = course.description,
                    difficulty = CourseDifficulty.entries[course.difficulty.ordinal],
                    isPaid = course.isPaid,
                    isCustom = course.isCustom,
                    isInitialized = course.isInitialized,
                    createdAt = course.createdAt,
                    order = course.order
                )
            }
    }

    override fun observeChapter(courseId: EntityId): Flow<List<SimpleCourseChapterDomainModel>> {
        // Name and description are resolved from the chapter's resource id plus a suffix, with the
        // stored text passed alongside.
        return courseDao.observeChaptersWithProgress(courseId.longValue)
            .map { chapters ->
                chapters.map { item ->
                    SimpleCourseChapterDomainModel(
                        id = EntityId(item.chapter.id),
                        courseId = EntityId(item.chapter.courseId),
                        name = localizer.resolveString(item.chapter.resourceId, "_name", item.chapter.name),
                        description = localizer.resolveString(
                            item.chapter.resourceId,
                            "_description",
                            item.chapter.description
                        ),
                        progress = item.progress?.progress
                    )
                }
            }
    }

    override fun observeChapters(chapterId: EntityId): Flow<CourseAndChapterIdPair> {
        return courseDao.observeCount(chapterId.longValue)
            .map { info ->
                CourseAndChapterIdPair(
                    chapterId = info.chapterId,
                    courseId = info.courseId,
                    courseIdLong = EntityId(info.courseIdLong),
                    localChapterId = chapterId
                )
            }
    }

    override suspend fun loadCourseProgress(courseId: EntityId): List<CourseTheoryItemWithExerciseId> {
        return courseDao.loadTheoryItems(courseId.longValue)
            .map { item ->
                CourseTheoryItemWithExerciseId(
                    EntityId(item.id),
                    item.exerciseId?.let { EntityId(it) },
                    item.theoryPath,
                    item.theoryTitle
                )
            }
    }

    override fun observeExercises(chapterId: EntityId): Flow<List<CourseItemWithExercise>> {
        return courseDao.observeByParent(chapterId.longValue)
            .map { items ->
                items.map { item ->
                    CourseItemWithExercise(
                        courseChapterItem = CourseChapterItem(
                            id = EntityId(item.courseChapterItem.id!!),
                            courseId = chapterId,
                            theoryPath = item.courseChapterItem.theoryPath,
                            title = item.courseChapterItem.theoryTitle,
                            resourceId = item.courseChapterItem.resourceId,
                            dependency = item.courseChapterItem.dependency?.let {
                                // Built only when the item has a dependency; otherwise the item
                                // has no unlock requirement here.
                                CourseChapterItem.Dependency(
                                    itemId = EntityId(it.dependencyId),
                                    points = it.dependencyScore
                                )
                            },
                            order = item.courseChapterItem.order,
                            type = item.courseChapterItem.type
                        ),
                        exercise = item.exercise?.let {
                            // Null when no exercise is attached to the item.
                            CourseItemWithExercise.Exercise(
                                id = EntityId(it.id!!),
                                category = it.category,
                                name = it.name,
                                questionsCount = it.questionsCount,
                                isPaid = it.isPaid,
                                order = it.order
                            )
                        },
                        score = item.score?.let { score ->
                            CourseItemWithExercise.Score(
                                userAnswered = score.userAnswered,
                                points = score.points
                            )
                        },
                    )
                }
            }
    }

    override fun observeTheoryItems(courseId: EntityId): Flow<List<CourseAchievementModel>> {
        return courseDao.observeChildren(courseId.longValue)
            .map { items ->
                items.map { item ->
                    CourseAchievementModel(
                        achievementId = item.achievementId,
                        courseId = item.courseId,
                        progress = item.progress,
                        isUnlocked = item.isUnlocked,
                        unlockedTimestamp = item.unlockedTimestamp,
                        isNeedsSyncWithPlay = item.isNeedsSyncWithPlay
                    )
                }
            }
    }

    /**
     * Maps one row from observeAllItems; progress is null when the course has no progress row, and
     * difficulty uses the same ordinal mapping as observeCourse.
     */
    private fun toCourseModel(course: CourseWithProgress): SimpleCourseDomainModel {
        return SimpleCourseDomainModel(
            id = EntityId(course.id),
            name = localizer.resolveString(course.resourceId, "_name", course.name),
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
