/*
 * Declares Continuation-taking suspend-style operations to delete, insert and update custom
 * instrument ranges, plus Flow streams that observe one range by id or all ranges of an
 * instrument.
 */
package app.data.dao;

import app.course2.CustomInstrumentRange;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class ExerciseDataSource {
    public abstract Object deleteRangeById(long id, Continuation continuation);

    public abstract Flow<CustomInstrumentRange> observeRangeById(long id);

    public abstract Flow<java.util.List<CustomInstrumentRange>> observeRangesByInstrument(long instrumentId);

    public abstract Object insertRange(CustomInstrumentRange customInstrumentRange, Continuation continuation);

    public abstract Object updateRangeData(long id, String data, Continuation continuation);
}
