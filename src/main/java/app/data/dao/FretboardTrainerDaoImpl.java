/*
 * Room-backed ExerciseScoreDao for fretboard trainer data. Two insert adapters turn configuration
 * and statistics entities into positional SQL parameters, and suspending methods write, delete or
 * look up statistics rows. Writes run on a writable connection inside a transaction, while the
 * lookup runs read-only without one. Each method prepares its statement inside the block handed to
 * DBUtil and closes it in a finally block, so the statement is closed before the block returns,
 * even on an exception.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.course2.FretboardTrainerConfig;
import app.course2.FretboardTrainerStatistics;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class FretboardTrainerDaoImpl implements ExerciseScoreDao {
   private final RoomDatabase database;
   /**
    * Insert-or-replace adapter for fretboard_trainer_configuration rows; it maps each
    * configuration field to one of seven positional parameters.
    */
   private final EntityInsertAdapter configurationInsertionAdapter;
   /**
    * Insert-or-replace adapter for fretboard_trainer_statistics rows, used by upsertStatistics
    * through insertStatistics.
    */
   private final EntityInsertAdapter statisticsInsertionAdapter;

   public FretboardTrainerDaoImpl(RoomDatabase database) {
      this.database = database;
      this.configurationInsertionAdapter = new EntityInsertAdapter() {
         @Override
         protected String createQuery() {
            // INSERT OR REPLACE makes a row that conflicts on a unique key replace the stored one
            // instead of failing, which gives these inserts upsert behaviour.
            return "INSERT OR REPLACE INTO `fretboard_trainer_configuration` (`_id`,`name`,`tuning_id`,`data`,`custom`,`selected`,`ord`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, Object entity) {
            // Room passes the entity untyped, so an object of another type here fails with
            // ClassCastException.
            this.bindEntity(statement, (FretboardTrainerConfig)entity);
         }

         protected void bindEntity(SQLiteStatement statement, FretboardTrainerConfig entity) {
            // A null id is bound as SQL NULL rather than a number, so no key value is supplied by
            // this entity.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getId());
            }

            statement.bindText(2, entity.getName());
            statement.bindLong(3, entity.getTuningId());
            statement.bindText(4, entity.getData());
            // Booleans are stored as integers, 1 for true and 0 for false, because SQLite has no
            // boolean column type.
            statement.bindLong(5, entity.isCustom() ? 1L : 0L);
            statement.bindLong(6, entity.isSelected() ? 1L : 0L);
            statement.bindLong(7, entity.getOrder());
         }
      };
      this.statisticsInsertionAdapter = new EntityInsertAdapter() {
         @Override
         protected String createQuery() {
            return "INSERT OR REPLACE INTO `fretboard_trainer_statistics` (`_id`,`tuning_id`,`string`,`fret`,`time_total`,`time_best`,`times_answered`,`correct`,`incorrect`,`unknown`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, Object entity) {
            this.bindEntity(statement, (FretboardTrainerStatistics)entity);
         }

         protected void bindEntity(SQLiteStatement statement, FretboardTrainerStatistics entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getId());
            }

            statement.bindLong(2, entity.getTuningId());
            statement.bindLong(3, entity.getString());
            statement.bindLong(4, entity.getFret());
            statement.bindLong(5, entity.getTimeTotal());
            statement.bindLong(6, entity.getTimeBest());
            statement.bindLong(7, entity.getTimesAnswered());
            statement.bindLong(8, entity.getCorrectAnswers());
            statement.bindLong(9, entity.getIncorrectAnswers());
            // The unknown column is filled from the skipped-know count, and the read path puts the
            // same column back into the last constructor slot.
            statement.bindLong(10, entity.getSkippedKnowAnswers());
         }
      };
   }

   private Unit insertStatistics(FretboardTrainerStatistics statistics, SQLiteConnection _connection) {
      // The adapter prepares, binds and runs the statement on the supplied connection. Unit is
      // returned because the suspending caller expects a value.
      this.statisticsInsertionAdapter.insert(_connection, statistics);
      return Unit.INSTANCE;
   }

   @Override
   public Object upsertStatistics(FretboardTrainerStatistics statistics, kotlin.coroutines.Continuation continuation) {
      // Opens a writable connection inside a transaction; the lambda receives that connection and
      // forwards it to insertStatistics.
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, (connection) -> insertStatistics(statistics, (SQLiteConnection) connection), continuation);
   }

   @Override
   public Object deleteStatisticsByTuning(long tuningId, kotlin.coroutines.Continuation continuation) {
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, (database) -> {
         // Removes every statistics row of the given tuning; finding zero matching rows is not an
         // error.
         SQLiteStatement statement = database.prepare("delete from fretboard_trainer_statistics where tuning_id = ?");

         Object result;
         try {
            statement.bindLong(1, tuningId);
            statement.step();
            result = Unit.INSTANCE;
         } finally {
            statement.close();
         }

         return result;
      }, continuation);
   }

   @Override
   public Object findStatistics(long tuningId, int stringIndex, int fretMark, kotlin.coroutines.Continuation continuation) {
      // Opened read-only (true) and without a transaction (false), because the lookup only reads.
      return androidx.room.util.DBUtil.performSuspending(this.database, true, false, (statement) -> {
         SQLiteStatement _stmt = statement.prepare("select * from fretboard_trainer_statistics where tuning_id = ? and fret = ? and string = ?");

         Object result;
         try {
            _stmt.bindLong(1, tuningId);
            _stmt.bindLong(2, stringIndex);
            _stmt.bindLong(3, fretMark);
            // Column positions are looked up by name once, before stepping. getColumnIndexOrThrow
            // fails if the result set lacks any of these columns.
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfTuningId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tuning_id");
            int _cursorIndexOfString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "string");
            int _cursorIndexOfFret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fret");
            int _cursorIndexOfTimeTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time_total");
            int _cursorIndexOfTimeBest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time_best");
            int _cursorIndexOfTimesAnswered = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "times_answered");
            int _cursorIndexOfCorrect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "correct");
            int _cursorIndexOfIncorrect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "incorrect");
            int _cursorIndexOfUnknown = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unknown");
            FretboardTrainerStatistics statistics;
            // Only the first row is read. When nothing matches, the result is null rather than an
            // exception.
            if (_stmt.step()) {
               Long id;
               if (_stmt.isNull(_cursorIndexOfId)) {
                  id = null;
               } else {
                  id = _stmt.getLong(_cursorIndexOfId);
               }

               long tuning = _stmt.getLong(_cursorIndexOfTuningId);
               // Integer columns are read as long and narrowed with int casts, so stored values
               // outside the int range would wrap.
               int string = (int)_stmt.getLong(_cursorIndexOfString);
               int fret = (int)_stmt.getLong(_cursorIndexOfFret);
               long timeTotal = _stmt.getLong(_cursorIndexOfTimeTotal);
               long timeBest = _stmt.getLong(_cursorIndexOfTimeBest);
               int timesAnswered = (int)_stmt.getLong(_cursorIndexOfTimesAnswered);
               int correct = (int)_stmt.getLong(_cursorIndexOfCorrect);
               int incorrect = (int)_stmt.getLong(_cursorIndexOfIncorrect);
               int unknown = (int)_stmt.getLong(_cursorIndexOfUnknown);
               statistics = new FretboardTrainerStatistics(id, tuning, string, fret, timeTotal, timeBest, timesAnswered, correct, incorrect, unknown);
            } else {
               statistics = null;
            }

            result = statistics;
         } finally {
            _stmt.close();
         }

         return result;
      }, continuation);
   }

   public static List emptyList() {
      // Returns the shared immutable empty list; a caller that adds to it gets
      // UnsupportedOperationException.
      return Collections.EMPTY_LIST;
   }
}
