package app.data.dao;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import kotlin.Unit;

/**
 * Batch access to pitch statistics.
 */
public interface PitchStatsBatchDao {
    void clear();

    Object insertAll(List list, kotlin.coroutines.Continuation continuation);

    Flow observeAll();

    Object upsertAll(List list, kotlin.coroutines.Continuation continuation);

    abstract class DefaultImpls {
        // Clears all rows, then inserts the given list.
        public static Object replaceAll(PitchStatsBatchDao dao, List stats, kotlin.coroutines.Continuation continuation) {
            // clear runs before insertAll, and nothing here restores the cleared rows if insertAll
            // fails.
            dao.clear();
            Object insertAll = dao.insertAll(stats, continuation);
            // Still suspended: hand the suspension marker back to the caller.
            if (insertAll == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return insertAll;
            }
            return Unit.INSTANCE;
        }
    }
}
