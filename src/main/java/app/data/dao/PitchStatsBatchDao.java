package app.data.dao;

import Bd.b_2;

import if_.f_2;

import java.util.List;

import wd.F_2;

/**
 * Batch access to pitch statistics.
 */
public interface PitchStatsBatchDao {
    void clear();

    Object insertAll(List list, Ad.e_2 continuation);

    f_2 observeAll();

    Object upsertAll(List list, Ad.e_2 continuation);

    abstract class DefaultImpls {
        // Clears all rows, then inserts the given list.
        public static Object replaceAll(PitchStatsBatchDao dao, List stats, Ad.e_2 continuation) {
            // clear runs before insertAll, and nothing here restores the cleared rows if insertAll
            // fails.
            dao.clear();
            Object insertAll = dao.insertAll(stats, continuation);
            // Still suspended: hand the suspension marker back to the caller.
            if (insertAll == b_2.e()) {
                return insertAll;
            }
            return F_2.a;
        }
    }
}
