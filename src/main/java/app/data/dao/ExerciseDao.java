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
    public abstract Object insertAchievement(CourseAchievement achievement, Ad.e_2 continuation);

    public abstract Object insertChapterProgress(CourseChapterProgress progress, Ad.e_2 continuation);

    public abstract Object insertProgress(CourseProgress progress, Ad.e_2 continuation);

    public abstract void insertAll(List list);

    public abstract Object deleteById(long id, Ad.e_2 continuation);

    public abstract long insertCourse(Course course);

    public abstract long insertChapter(CourseChapter chapter);

    public abstract long insertChapterItem(CourseChapterItem item);

    public abstract List getChapters(long id);

    public abstract List getAll();

    public abstract List getAllChapters();

    public abstract if_.f_2 observeAll();

    public abstract Object loadCourse(long id, Ad.e_2 continuation);

    public abstract Object loadChapters(long id, Ad.e_2 continuation);

    public abstract Object loadChapterItems(long id, Ad.e_2 continuation);

    public abstract Object loadProgress(long id, Ad.e_2 continuation);

    public abstract if_.f_2 observeCourse(long id);

    public abstract Object loadAchievements(long id, Ad.e_2 continuation);

    public abstract if_.f_2 observeChapters(long id);

    public abstract Object countChapters(long id, Ad.e_2 continuation);

    public abstract Course getCourse(long id);

    public abstract if_.f_2 observeProgress(long id);

    public abstract Object countItems(long id, Ad.e_2 continuation);

    public abstract if_.f_2 observeAchievements(long id);

    public abstract Object updateOrder(long id, int order, Ad.e_2 continuation);

    public abstract Object deleteChapters(long id, Ad.e_2 continuation);

    public abstract Object deleteProgress(long id, Ad.e_2 continuation);

    public abstract Object resetProgress(long id, Ad.e_2 continuation);

    public abstract if_.f_2 observeItems(long id);

    public abstract void deleteCourse(long id);
}
