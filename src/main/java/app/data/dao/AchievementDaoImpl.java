/*
 * Implements AchievementDao on a Room database by mapping rows of table_achievement to
 * EntityAchievement objects and back. Reads run queryAchievements inside a Flow from
 * FlowUtil.createFlow, which Room re-runs whenever table_achievement is invalidated. Writes go
 * from insertAchievements through performSuspending to runInsertAchievements and
 * writeAchievements, which hands the list to an insert adapter. The adapter binds five parameters
 * in the same order as the columns of its INSERT OR REPLACE statement.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.course2.EntityAchievement;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AchievementDaoImpl extends AchievementDao {
   private final RoomDatabase database;
   /**
    * Owns the prepared insert logic; every write path ends here, so its bind order and its SQL
    * must change together.
    */
   private final EntityInsertAdapter insertionAdapter;

   public AchievementDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertAdapter() {
         @Override
         protected void bind(SQLiteStatement statement, Object entity) {
            // The generic bridge casts each element, so a list holding anything other than
            // EntityAchievement fails with ClassCastException mid-batch.
            this.bind(statement, (EntityAchievement)entity);
         }

         protected void bind(SQLiteStatement statement, EntityAchievement achievement) {
            // A null id is bound as SQL NULL rather than skipped, so parameter positions stay
            // fixed.
            if (achievement.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, achievement.getId());
            }

            if (achievement.getAchievement() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, achievement.getAchievement());
            }

            // The boolean is stored as 1 or 0; queryAchievements turns any nonzero value back into
            // true.
            long unlockedValue;
            if (achievement.isUnlocked()) {
               unlockedValue = 1L;
            } else {
               unlockedValue = 0L;
            }

            statement.bindLong(3, unlockedValue);
            // Progress is widened from float to double for binding and narrowed back to float on
            // read.
            statement.bindDouble(4, (double)achievement.getProgress());
            if (achievement.getUnlockedTimestamp() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, achievement.getUnlockedTimestamp());
            }
         }

         @Override
         protected String createQuery() {
            // OR REPLACE makes an insert whose key clashes with an existing row replace that row
            // instead of throwing.
            return "INSERT OR REPLACE INTO `table_achievement` (`_id`,`achievement`,`unlocked`,`progress`,`unlocked_timestamp`) VALUES (?,?,?,?,?)";
         }
      };
   }

   /**
    * Static wrapper so the lambda in insertAchievements can return Unit to the Kotlin-side
    * performSuspending.
    */
   public static Unit runInsertAchievements(AchievementDaoImpl dao, List achievements, SQLiteConnection connection) {
      dao.writeAchievements(achievements, connection);
      return Unit.INSTANCE;
   }

   /**
    * Resolves column indexes by name once before stepping, so the column order of select * does
    * not matter; a missing column throws before any row is read. An empty table yields an empty
    * list, and the finally block closes the statement even when mapping throws.
    */
   public static List queryAchievements(SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("select * from table_achievement");
      List result;
      try {
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
         int achievementColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "achievement");
         int unlockedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unlocked");
         int progressColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress");
         int unlockedTimestampColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unlocked_timestamp");
         result = new ArrayList<>();
         while (statement.step()) {
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String achievement = statement.isNull(achievementColumn) ? null : statement.getText(achievementColumn);
            // The long is narrowed to int before the test, so only its low 32 bits decide the
            // flag; a stored 1 gives true and 0 gives false.
            boolean unlocked = (int)statement.getLong(unlockedColumn) != 0;
            float progress = (float)statement.getDouble(progressColumn);
            Long unlockedTimestamp = null;
            if (!statement.isNull(unlockedTimestampColumn)) {
               unlockedTimestamp = statement.getLong(unlockedTimestampColumn);
            }

            result.add(new EntityAchievement(id, achievement, unlocked, progress, unlockedTimestamp));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Returns the shared immutable empty list, so callers must not add to it.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }

   private final Unit writeAchievements(List achievements, SQLiteConnection connection) {
      this.insertionAdapter.insert(connection, achievements);
      return Unit.INSTANCE;
   }

   @Override
   public Flow getAchievements() {
      // The false argument means the query does not run in a transaction; the table array tells
      // Room which invalidations trigger a new emission.
      return FlowUtil.createFlow(this.database, false, new String[]{"table_achievement"}, connection -> queryAchievements((SQLiteConnection)connection));
   }

   @Override
   public Object insertAchievements(List achievements, Continuation continuation) {
      // Arguments are read-only false and in-transaction true, so an exception during the batch
      // rolls back every row of it.
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> runInsertAchievements(this, achievements, (SQLiteConnection)connection), continuation);
   }
}
