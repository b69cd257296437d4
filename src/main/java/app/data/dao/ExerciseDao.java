package app.data.dao;

import app.course2.Course;
import app.course2.CourseAchievement;
import app.course2.CourseChapter;
import app.course2.CourseChapterItem;
import app.course2.CourseChapterProgress;
import app.course2.CourseProgress;

import java.util.List;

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
}
