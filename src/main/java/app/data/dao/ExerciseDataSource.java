package app.data.dao;

import app.course2.CustomInstrumentRange;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Methods that take a Continuation follow the coroutine calling convention, so their Object result
 * is either the value or a suspension marker.
 */
public abstract class ExerciseDataSource {
    public abstract Object getExerciseById(long exerciseId, Continuation continuation);

    public abstract Flow<CustomInstrumentRange> observeExerciseUnits(long exerciseId);

    public abstract Flow<java.util.List<CustomInstrumentRange>> observeExerciseChordProgressions(long exerciseId);

    public abstract Object insertExercise(CustomInstrumentRange customInstrumentRange, Continuation continuation);

    public abstract Object updateExerciseName(long exerciseId, String name, Continuation continuation);
}
