package app.data.dao;

import B2.A_2;

import J2.d_2;

import java.util.Collections;
import java.util.List;

import wd.F_2;

/**
 * Each single-table delete below runs one statement keyed on an id. Ids with no matching rows
 * delete nothing and raise no error.
 */
public final class ExerciseDaoImpl2 implements GroupSyncDao {
   private final A_2 database;

   public ExerciseDaoImpl2(A_2 database) {
      this.database = database;
   }

   @Override
   public void deleteGroup(long id) {
      H2.b_2.d(this.database, false, true, (__db) -> {
         d_2 statement = __db.E2("delete from exercise_score where exercise_id = ?");

         try {
            statement.z(1, id);
            statement.o2();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public void deleteEntry(long id) {
      H2.b_2.d(this.database, false, true, (__db) -> {
         d_2 statement = __db.E2("delete from exercise_unit where exercise_id = ?");

         try {
            statement.z(1, id);
            statement.o2();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public void deleteMeta(long id) {
      H2.b_2.d(this.database, false, true, (__db) -> {
         d_2 statement = __db.E2("delete from melodic_dictation_exercise where exercise_id = ?");

         try {
            statement.z(1, id);
            statement.o2();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public Object saveEntries(List rawEntries, Ad.e_2 continuation) {
      // The list cascade goes through H2.b_2.e, not the helper that the single-statement methods
      // use.
      return H2.b_2.e(this.database, (transaction) -> deleteExercisesCascade(rawEntries, (Ad.e_2)transaction), continuation);
   }

   @Override
   public void deleteRecords(long id) {
      H2.b_2.d(this.database, false, true, (__db) -> {
         d_2 statement = __db.E2("delete from chord_progression_extension where exercise_id = ?");

         try {
            statement.z(1, id);
            statement.o2();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public void deleteFiles(long id) {
      H2.b_2.d(this.database, false, true, (__db) -> {
         d_2 statement = __db.E2("delete from exercise_completion_fact where exercise_id = ?");

         try {
            statement.z(1, id);
            statement.o2();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public void deleteLinks(long id) {
      H2.b_2.d(this.database, false, true, (__db) -> {
         // Only this delete matches on the primary key `_id`; the others match on exercise_id.
         d_2 statement = __db.E2("delete from exercise where _id = ?");

         try {
            statement.z(1, id);
            statement.o2();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public Object syncGroup(long groupId, Ad.e_2 continuation) {
      return H2.b_2.e(this.database, (transaction) -> deleteExerciseCascade(groupId, (Ad.e_2)transaction), continuation);
   }

   @Override
   public Object syncItem(long rawItemId, int groupNumber, Ad.e_2 continuation) {
      // Updates zero rows when rawItemId matches no exercise row.
      return H2.b_2.f(this.database, false, true, (__db) -> {
         d_2 _stmt = __db.E2("update exercise set ord = ? where _id = ?");

         Object result;
         try {
            // An int widens to long without loss before it is bound as ord.
            long order = (long)groupNumber;
            _stmt.z(1, order);
            _stmt.z(2, rawItemId);
            _stmt.o2();
            result = F_2.a;
         } finally {
            _stmt.close();
         }

         return result;
      }, continuation);
   }

   private Object deleteExerciseCascade(long groupId, Ad.e_2 continuation) {
      // The cascade logic lives in GroupSyncDao.SyncDaoHelpers, which receives this DAO instance.
      return GroupSyncDao.SyncDaoHelpers.deleteExerciseCascade(this, groupId, continuation);
   }

   private Object deleteExercisesCascade(List rawEntries, Ad.e_2 continuation) {
      return GroupSyncDao.SyncDaoHelpers.deleteExercisesCascade(this, rawEntries, continuation);
   }

   /**
    * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }
}
