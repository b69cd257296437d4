/*
 * Declares the database contract for courses, their chapters and chapter items, per-course and
 * per-chapter progress, and achievements, leaving every query to a subclass. Several reads come in
 * pairs keyed by the same id: an observe method returns a Flow of data that a get method delivers
 * once. Writes take a single entity each, except saveCourseProgressList.
 */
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
import app.course.CourseTheoryItem;
import app.course.CourseWithProgress;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * There are two calling styles. Methods that end in a Continuation parameter are suspending and
 * return Object. saveCourseProgressList, the insert methods, getChaptersByCourseId, getAllCourseProgress,
 * getAllCourses, getCourse and markCourseInitialized return their result directly. The observe methods
 * return a Flow.
 */
public abstract class ExerciseDao {
    /**
     * Takes the app.course2 achievement type. observeUnlockedAchievements emits a separate
     * app.course.CourseAchievement type, which is written out in full there because the two share
     * a simple name.
     */
    public abstract Object saveCourseAchievement(CourseAchievement courseAchievement, Continuation<? super Unit> continuation);

    public abstract Object saveCourseChapterProgress(CourseChapterProgress chapterProgress, Continuation<? super Unit> continuation);

    public abstract Object saveCourseProgress(CourseProgress courseProgress, Continuation<? super Unit> continuation);

    /**
     * Unlike saveCourseProgress, this takes a whole list and has no continuation, so the caller
     * waits for it to return.
     */
    public abstract void saveCourseProgressList(List<CourseProgress> courseProgressList);

    public abstract Object findChapterIdForExercise(long exerciseId, Continuation<? super Long> continuation);

    /**
     * Each of the three insert methods takes a single entity rather than a list, and returns a
     * long for it.
     */
    public abstract long insertCourse(Course course);

    public abstract long insertCourseChapter(CourseChapter chapter);

    public abstract long insertCourseChapterItem(CourseChapterItem item);

    public abstract List<CourseChapter> getChaptersByCourseId(long courseId);

    public abstract List<CourseProgress> getAllCourseProgress();

    public abstract List<Course> getAllCourses();

    public abstract Flow<List<CourseWithProgress>> observeCoursesWithProgress();

    /**
     * Both item lookups deliver a CourseItemWithExercise. This one keys on the item id, and the
     * next one keys on an exercise id.
     */
    public abstract Object getCourseItemById(long id, Continuation<? super CourseItemWithExercise> continuation);

    public abstract Object getCourseItemByExerciseId(long exerciseId, Continuation<? super CourseItemWithExercise> continuation);

    public abstract Object getChapterItems(long chapterId, Continuation<? super List<CourseChapterItem>> continuation);

    public abstract Object getChapterProgress(long chapterId, Continuation<? super CourseChapterProgress> continuation);

    /**
     * Pairs with getChaptersWithProgress, which takes the same courseId and element type. The Flow
     * form keeps emitting lists, while the suspending form delivers one list through its
     * continuation.
     */
    public abstract Flow<List<CourseChapterWithProgress>> observeChaptersWithProgress(long courseId);

    public abstract Object getChaptersWithProgress(long courseId, Continuation<? super List<CourseChapterWithProgress>> continuation);

    public abstract Flow<CourseAndChapterInfo> observeCourseAndChapterInfo(long chapterId);

    public abstract Object getCourseAndChapterInfo(long chapterId, Continuation<? super CourseAndChapterInfo> continuation);

    /**
     * Returns the Course directly. observeCourse takes the same id and wraps the result in a Flow
     * instead.
     */
    public abstract Course getCourse(long id);

    public abstract Flow<Course> observeCourse(long id);

    public abstract Object getCourseProgress(long courseId, Continuation<? super CourseProgress> continuation);

    public abstract Flow<List<CourseItemWithExercise>> observeChapterItemsWithExercises(long chapterId);

    /**
     * Takes an int order beside the chapter id. Its result uses the same CourseItemWithExercise
     * element as the other chapter and course item lists.
     */
    public abstract Object getChapterItemsBefore(long chapterId, int order, Continuation<? super List<CourseItemWithExercise>> continuation);

    public abstract Object getChapterItemsWithExercises(long chapterId, Continuation<? super List<CourseItemWithExercise>> continuation);

    public abstract Object getCourseItemsWithExercises(long courseId, Continuation<? super List<CourseItemWithExercise>> continuation);

    public abstract Object getTheoryItems(long chapterId, Continuation<? super List<CourseTheoryItem>> continuation);

    public abstract Flow<List<app.course.CourseAchievement>> observeUnlockedAchievements(long courseId);

    /**
     * Void and non-suspending, taking only the course id, so the call reports nothing back about
     * the change.
     */
    public abstract void markCourseInitialized(long courseId);
}
