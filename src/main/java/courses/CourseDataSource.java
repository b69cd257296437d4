/*
 * Contract for reading course data: one continuation-based call loads a course's progress, and the
 * rest return Flow streams of courses, chapters, items, exercises and theory items, most of them
 * keyed by an EntityId.
 */
package courses;

import com.obraria.musiciankit.model.EntityId;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface CourseDataSource {
    /**
     * Takes a Continuation and returns an untyped Object, so callers must invoke it from coroutine
     * machinery.
     */
    Object loadCourseProgress(EntityId entityId, Continuation continuation);

    Flow observeChapter(EntityId entityId);

    Flow observeChapters(EntityId entityId);

    Flow observeAllItems();

    Flow observeCourse(EntityId entityId);

    Flow observeExercises(EntityId entityId);

    Flow observeCourses();

    Flow observeTheoryItems(EntityId entityId);
}
