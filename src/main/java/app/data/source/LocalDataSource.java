/*
 * Declares local storage operations keyed by EntityId. Apart from observeProgress, which returns a
 * Flow for one ExerciseType, each method takes a Kotlin Continuation and returns Object, which is
 * how Kotlin suspend functions look when called from Java.
 */
package app.data.source;

import app.course.model.CourseUnitDto;
import app.training.ExerciseType;

import com.obraria.musiciankit.model.EntityId;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LocalDataSource {

  Flow observeProgress(ExerciseType exerciseType);

  Object saveAll(List<EntityId> list, Continuation<? super List<CourseUnitDto>> continuation);

  Object delete(EntityId entityId, Continuation continuation);

  Object findById(EntityId entityId, Continuation continuation);

  Object update(EntityId entityId, String first, String second, int value, byte[] data, Continuation continuation);

  Object deleteAll(Continuation continuation);


}
