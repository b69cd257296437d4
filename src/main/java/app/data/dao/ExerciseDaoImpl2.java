/*
 * Room-backed implementation of GroupSyncDao that removes rows tied to one exercise id, reorders
 * exercises, and routes two cascading operations through the interface's default implementations.
 * Each single-table delete and the reorder prepare one statement on a writable connection inside a
 * transaction, bind the id, step once and close the statement in a finally block. saveEntries and
 * syncGroup open a suspending transaction and hand its continuation to GroupSyncDao.DefaultImpls,
 * so the default logic runs inside that transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class ExerciseDaoImpl2 implements GroupSyncDao {
   /**
    * Room database that every statement in this class runs against; each method obtains its own
    * connection through DBUtil.
    */
   private final RoomDatabase database;

   public ExerciseDaoImpl2(RoomDatabase database) {
      this.database = database;
   }

   @Override
   public void deleteGroup(long id) {
      // The flags ask for a writable connection (read-only false) inside a transaction (true). The
      // block returns null because a delete yields no rows. The id matches every exercise_score
      // row with that exercise_id, so zero, one or many rows may be removed.
      androidx.room.util.DBUtil.performBlocking(this.database, false, true, (__db) -> {
         SQLiteStatement statement = __db.prepare("delete from exercise_score where exercise_id = ?");

         try {
            statement.bindLong(1, id);
            statement.step();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public void deleteEntry(long id) {
      androidx.room.util.DBUtil.performBlocking(this.database, false, true, (__db) -> {
         SQLiteStatement statement = __db.prepare("delete from exercise_unit where exercise_id = ?");

         try {
            statement.bindLong(1, id);
            statement.step();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public void deleteMeta(long id) {
      androidx.room.util.DBUtil.performBlocking(this.database, false, true, (__db) -> {
         SQLiteStatement statement = __db.prepare("delete from melodic_dictation_exercise where exercise_id = ?");

         try {
            statement.bindLong(1, id);
            statement.step();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public Object saveEntries(List rawEntries, kotlin.coroutines.Continuation continuation) {
      // The list cascade goes through DBUtil.performInTransactionSuspending, not the helper that the single-statement methods
      // use.
      return androidx.room.util.DBUtil.performInTransactionSuspending(this.database, (transaction) -> deleteExercisesCascade(rawEntries, (kotlin.coroutines.Continuation)transaction), continuation);
   }

   @Override
   public void deleteRecords(long id) {
      androidx.room.util.DBUtil.performBlocking(this.database, false, true, (__db) -> {
         SQLiteStatement statement = __db.prepare("delete from chord_progression_extension where exercise_id = ?");

         try {
            statement.bindLong(1, id);
            statement.step();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public void deleteFiles(long id) {
      androidx.room.util.DBUtil.performBlocking(this.database, false, true, (__db) -> {
         SQLiteStatement statement = __db.prepare("delete from exercise_completion_fact where exercise_id = ?");

         try {
            statement.bindLong(1, id);
            statement.step();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public void deleteLinks(long id) {
      androidx.room.util.DBUtil.performBlocking(this.database, false, true, (__db) -> {
         // Unlike the other deletes, this one matches the exercise table's own _id, so it removes
         // the exercise row itself rather than rows that reference it.
         SQLiteStatement statement = __db.prepare("delete from exercise where _id = ?");

         try {
            statement.bindLong(1, id);
            statement.step();
            return null;
         } finally {
            statement.close();
         }
      });
   }

   @Override
   public Object syncGroup(long groupId, kotlin.coroutines.Continuation continuation) {
      // The lambda parameter is the coroutine continuation supplied by
      // performInTransactionSuspending; it is cast and forwarded so the default syncGroup logic
      // suspends within this transaction.
      return androidx.room.util.DBUtil.performInTransactionSuspending(this.database, (transaction) -> deleteExerciseCascade(groupId, (kotlin.coroutines.Continuation)transaction), continuation);
   }

   @Override
   public Object syncItem(long rawItemId, int groupNumber, kotlin.coroutines.Continuation continuation) {
      // Writes ord on a single exercise row. If no row has that _id, the update changes nothing
      // and still completes with Unit.
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, (__db) -> {
         SQLiteStatement _stmt = __db.prepare("update exercise set ord = ? where _id = ?");

         Object result;
         try {
            // Widened to long because SQLite integers are bound as 64-bit values; for example,
            // groupNumber 3 is stored as ord 3.
            long order = (long)groupNumber;
            _stmt.bindLong(1, order);
            _stmt.bindLong(2, rawItemId);
            _stmt.step();
            result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return result;
      }, continuation);
   }

   private Object deleteExerciseCascade(long groupId, kotlin.coroutines.Continuation continuation) {
      // Delegates to the interface's default syncGroup and passes this instance, so the default
      // body operates on this DAO.
      return GroupSyncDao.DefaultImpls.syncGroup(this, groupId, continuation);
   }

   private Object deleteExercisesCascade(List rawEntries, kotlin.coroutines.Continuation continuation) {
      return GroupSyncDao.DefaultImpls.saveEntries(this, rawEntries, continuation);
   }

   public static List emptyList() {
      // Returns the shared immutable empty list; a caller that adds to it gets
      // UnsupportedOperationException.
      return Collections.EMPTY_LIST;
   }
}
