package app.data.dao;

import B2.A_2;
import B2.i_2;

import H2.l_2;

import J2.b_2;
import J2.d_2;

import app.course2.FretboardTrainerConfig;
import app.course2.FretboardTrainerStatistics;

import java.util.Collections;
import java.util.List;

import wd.F_2;

/**
 * DAO for fretboard trainer configuration and statistics rows. Every statement it prepares is
 * closed in a finally block, so a bind or step that throws still releases it.
 */
public final class FretboardTrainerDaoImpl implements ExerciseScoreDao {
   private final A_2 database;
   private final i_2 configurationInsertionAdapter;
   private final i_2 statisticsInsertionAdapter;

   public FretboardTrainerDaoImpl(A_2 database) {
      this.database = database;
      // Placeholder positions 1 to 7 follow the column list in the SQL. Reordering columns there
      // means renumbering every bind below.
      this.configurationInsertionAdapter = new i_2() {
         @Override
         protected String b() {
            // OR REPLACE makes this an upsert: a row clashing on `_id` or any other unique key is
            // removed and the new one is written.
            return "INSERT OR REPLACE INTO `fretboard_trainer_configuration` (`_id`,`name`,`tuning_id`,`data`,`custom`,`selected`,`ord`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         protected void a(d_2 statement, Object entity) {
            this.bindEntity(statement, (FretboardTrainerConfig)entity);
         }

         protected void bindEntity(d_2 statement, FretboardTrainerConfig entity) {
            // The id is a boxed Long that may be null, so it gets its own branch instead of a
            // direct bind.
            if (entity.getId() == null) {
               statement.G(1);
            } else {
               statement.z(1, entity.getId());
            }

            statement.M0(2, entity.getName());
            statement.z(3, entity.getTuningId());
            statement.M0(4, entity.getData());
            // Booleans are stored as integers, true as 1 and false as 0.
            statement.z(5, entity.isCustom() ? 1L : 0L);
            statement.z(6, entity.isSelected() ? 1L : 0L);
            statement.z(7, entity.getOrder());
         }
      };
      // Ten placeholders, bound in the order of the column list. The `unknown` column at position
      // 10 is filled from getSkippedKnowAnswers.
      this.statisticsInsertionAdapter = new i_2() {
         @Override
         protected String b() {
            return "INSERT OR REPLACE INTO `fretboard_trainer_statistics` (`_id`,`tuning_id`,`string`,`fret`,`time_total`,`time_best`,`times_answered`,`correct`,`incorrect`,`unknown`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void a(d_2 statement, Object entity) {
            this.bindEntity(statement, (FretboardTrainerStatistics)entity);
         }

         protected void bindEntity(d_2 statement, FretboardTrainerStatistics entity) {
            if (entity.getId() == null) {
               statement.G(1);
            } else {
               statement.z(1, entity.getId());
            }

            statement.z(2, entity.getTuningId());
            statement.z(3, entity.getString());
            statement.z(4, entity.getFret());
            statement.z(5, entity.getTimeTotal());
            statement.z(6, entity.getTimeBest());
            statement.z(7, entity.getTimesAnswered());
            statement.z(8, entity.getCorrectAnswers());
            statement.z(9, entity.getIncorrectAnswers());
            statement.z(10, entity.getSkippedKnowAnswers());
         }
      };
   }

   private F_2 insertStatistics(FretboardTrainerStatistics statistics, b_2 _connection) {
      this.statisticsInsertionAdapter.d(_connection, statistics);
      return F_2.a;
   }

   @Override
   public Object upsertStatistics(FretboardTrainerStatistics statistics, Ad.e_2 continuation) {
      // Writes pass the flag pair (false, true), and reads in these files pass (true, false). Keep
      // new methods consistent with that.
      return H2.b_2.f(this.database, false, true, (connection) -> insertStatistics(statistics, (b_2) connection), continuation);
   }

   @Override
   public Object deleteStatisticsByTuning(long tuningId, Ad.e_2 continuation) {
      return H2.b_2.f(this.database, false, true, (database) -> {
         // Removes every statistics row for the tuning. A tuning with no rows deletes nothing and
         // still returns normally.
         d_2 statement = database.E2("delete from fretboard_trainer_statistics where tuning_id = ?");

         Object result;
         try {
            statement.z(1, tuningId);
            statement.o2();
            result = F_2.a;
         } finally {
            statement.close();
         }

         return result;
      }, continuation);
   }

   @Override
   public Object findStatistics(long tuningId, int stringIndex, int fretMark, Ad.e_2 continuation) {
      // Yields the first matching row only, or null when nothing matches.
      return H2.b_2.f(this.database, true, false, (statement) -> {
         d_2 _stmt = statement.E2("select * from fretboard_trainer_statistics where tuning_id = ? and fret = ? and string = ?");

         Object result;
         try {
            _stmt.z(1, tuningId);
            _stmt.z(2, stringIndex);
            _stmt.z(3, fretMark);
            // Column indexes are looked up by name, so the column order returned by select * does
            // not matter.
            int _cursorIndexOfId = l_2.d(_stmt, "_id");
            int _cursorIndexOfTuningId = l_2.d(_stmt, "tuning_id");
            int _cursorIndexOfString = l_2.d(_stmt, "string");
            int _cursorIndexOfFret = l_2.d(_stmt, "fret");
            int _cursorIndexOfTimeTotal = l_2.d(_stmt, "time_total");
            int _cursorIndexOfTimeBest = l_2.d(_stmt, "time_best");
            int _cursorIndexOfTimesAnswered = l_2.d(_stmt, "times_answered");
            int _cursorIndexOfCorrect = l_2.d(_stmt, "correct");
            int _cursorIndexOfIncorrect = l_2.d(_stmt, "incorrect");
            int _cursorIndexOfUnknown = l_2.d(_stmt, "unknown");
            FretboardTrainerStatistics statistics;
            if (_stmt.o2()) {
               Long id;
               if (_stmt.isNull(_cursorIndexOfId)) {
                  id = null;
               } else {
                  id = _stmt.getLong(_cursorIndexOfId);
               }

               long tuning = _stmt.getLong(_cursorIndexOfTuningId);
               // Stored values are 64-bit. These int casts keep only the low 32 bits, so counts
               // beyond the int range would wrap.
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

   /**
    * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }
}
