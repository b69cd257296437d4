package app.data.dao;

import app.course2.Course;
import app.course2.CourseAchievement;
import app.course2.CourseChapter;
import app.course2.CourseChapterItem;
import app.course2.CourseChapterProgress;
import app.course2.CourseProgress;

import app.course.CourseAndChapterInfo;
import app.course.CourseChapterWithProgress;
import app.course.CourseItemWithExercise;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * There are two calling styles. Methods that end in an Ad.e_2 parameter return Object. insertAll,
 * insertCourse, insertChapter, insertChapterItem, getChapters, getAll, getAllChapters, getCourse
 * and deleteCourse take no Ad.e_2 and return their result directly. The observe methods return
 * if_.f_2.
 */
public abstract class ExerciseDao {
    public abstract Object insertAchievement(CourseAchievement achievement, kotlin.coroutines.Continuation continuation);

    public abstract Object insertChapterProgress(CourseChapterProgress progress, kotlin.coroutines.Continuation continuation);

    public abstract Object insertProgress(CourseProgress progress, kotlin.coroutines.Continuation continuation);

    public abstract void insertAll(List list);

    public abstract Object deleteById(long id, kotlin.coroutines.Continuation continuation);

    public abstract long insertCourse(Course course);

    public abstract long insertChapter(CourseChapter chapter);

    public abstract long insertChapterItem(CourseChapterItem item);

    public abstract List getChapters(long id);

    public abstract List getAll();

    public abstract List getAllChapters();

    public abstract kotlinx.coroutines.flow.Flow observeAll();

    public abstract Object loadCourse(long id, kotlin.coroutines.Continuation continuation);

    public abstract Object loadChapters(long id, kotlin.coroutines.Continuation continuation);

    public abstract Object loadChapterItems(long id, kotlin.coroutines.Continuation continuation);

    public abstract Object loadProgress(long id, kotlin.coroutines.Continuation continuation);

    public abstract kotlinx.coroutines.flow.Flow observeCourse(long id);

    public abstract Object loadAchievements(long id, kotlin.coroutines.Continuation continuation);

    public abstract kotlinx.coroutines.flow.Flow observeChapters(long id);

    public abstract Object countChapters(long id, kotlin.coroutines.Continuation continuation);

    public abstract Course getCourse(long id);

    public abstract kotlinx.coroutines.flow.Flow observeProgress(long id);

    public abstract Object countItems(long id, kotlin.coroutines.Continuation continuation);

    public abstract kotlinx.coroutines.flow.Flow observeAchievements(long id);

    public abstract Object updateOrder(long id, int order, kotlin.coroutines.Continuation continuation);

    public abstract Object deleteChapters(long id, kotlin.coroutines.Continuation continuation);

    public abstract Object deleteProgress(long id, kotlin.coroutines.Continuation continuation);

    public abstract Object resetProgress(long id, kotlin.coroutines.Continuation continuation);

    public abstract kotlinx.coroutines.flow.Flow observeItems(long id);

    public abstract void deleteCourse(long id);

    // The members below carry the names and types of the Room implementation (CourseDao).
    public abstract Object saveCourseAchievement(CourseAchievement courseAchievement, Continuation<? super Unit> continuation);

    public abstract Object saveCourseChapterProgress(CourseChapterProgress chapterProgress, Continuation<? super Unit> continuation);

    public abstract Object saveCourseProgress(CourseProgress courseProgress, Continuation<? super Unit> continuation);

    public abstract Object findChapterIdForExercise(long exerciseId, Continuation<? super Long> continuation);

    public abstract List<CourseChapter> getChaptersByCourseId(long courseId);

    public abstract List<Course> getAllCourses();

    public abstract Object getCourseItemById(long id, Continuation<? super CourseItemWithExercise> continuation);

    public abstract Object getCourseItemByExerciseId(long exerciseId, Continuation<? super CourseItemWithExercise> continuation);

    public abstract Object getChapterItems(long chapterId, Continuation<? super List<CourseChapterItem>> continuation);

    public abstract Object getChapterProgress(long chapterId, Continuation<? super CourseChapterProgress> continuation);

    public abstract Object getChaptersWithProgress(long courseId, Continuation<? super List<CourseChapterWithProgress>> continuation);

    public abstract Object getCourseAndChapterInfo(long chapterId, Continuation<? super CourseAndChapterInfo> continuation);

    public abstract Object getCourseProgress(long courseId, Continuation<? super CourseProgress> continuation);

    public abstract Object getChapterItemsBefore(long chapterId, int order, Continuation<? super List<CourseItemWithExercise>> continuation);

    public abstract Object getChapterItemsWithExercises(long chapterId, Continuation<? super List<CourseItemWithExercise>> continuation);

    public abstract Object getCourseItemsWithExercises(long courseId, Continuation<? super List<CourseItemWithExercise>> continuation);
}
