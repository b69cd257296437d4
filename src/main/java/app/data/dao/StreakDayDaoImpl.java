package app.data.dao;

import B2.A_2;
import B2.i_2;

import D2.j_2;

import H2.l_2;

import J2.b_2;
import J2.d_2;

import app.course2.StreakDay;
import app.course2.StreakEventStatusConverter;

import com.obraria.musiciankit.database.model.StreakEventStatus;

import if_.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wd.F_2;

/**
 * DAO for streak_count_day. Status enums are stored as text names via StreakEventStatusConverter,
 * toName when writing and fromName when reading.
 */
public final class StreakDayDaoImpl implements DataAccessContract {
   private final A_2 database;
   private final i_2 streakCountDayInsertionAdapter;

   public StreakDayDaoImpl(A_2 database) {
      this.database = database;
      this.streakCountDayInsertionAdapter = new i_2() {
         @Override
         protected String b() {
            // OR IGNORE keeps the existing row: an insert clashing on `_id` or another unique key
            // is skipped silently. This differs from the OR REPLACE upserts in the fretboard DAO.
            return "INSERT OR IGNORE INTO `streak_count_day` (`_id`,`date_string`,`timestamp`,`streak_status`,`streak_so_far`,`freezes_used`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         protected void a(d_2 statement, Object entity) {
            this.bindEntity(statement, (StreakDay)entity);
         }

         protected void bindEntity(d_2 statement, StreakDay entity) {
            if (entity.getId() == null) {
               statement.G(1);
            } else {
               statement.z(1, entity.getId());
            }

            statement.M0(2, entity.getDateString());
            statement.z(3, entity.getTimestamp());
            // Status goes to the database as a text name, so stored names must stay readable by
            // fromName.
            String _tmp = StreakEventStatusConverter.INSTANCE.toName(entity.getStatus());
            statement.M0(4, _tmp);
            statement.z(5, entity.getStreakSoFar());
            statement.z(6, entity.getFreezesUsed());
         }
      };
   }

   private F_2 insertStreakDayInTransaction(StreakDay streakDay, b_2 _connection) {
      this.streakCountDayInsertionAdapter.d(_connection, streakDay);
      return F_2.a;
   }

   @Override
   public Object getLatestDay(Ad.e_2 continuation) {
      return H2.b_2.f(this.database, true, false, (statement) -> {
         // Picks the newest day by timestamp. When timestamps are equal, which row wins is not
         // fixed.
         d_2 _stmt = statement.E2("select * from streak_count_day order by timestamp desc limit 1");

         Object result;
         // With no row, the code breaks out of noRow and the result is null. The finally still
         // closes the statement on that path, because the break leaves the try.
         done: {
            Object day;
            noRow: {
               try {
                  int _cursorIndexOfId = l_2.d(_stmt, "_id");
                  int _cursorIndexOfDateString = l_2.d(_stmt, "date_string");
                  int _cursorIndexOfTimestamp = l_2.d(_stmt, "timestamp");
                  int _cursorIndexOfStatus = l_2.d(_stmt, "streak_status");
                  int _cursorIndexOfStreakSoFar = l_2.d(_stmt, "streak_so_far");
                  int _cursorIndexOfFreezesUsed = l_2.d(_stmt, "freezes_used");
                  if (!_stmt.o2()) {
                     break noRow;
                  }

                  Long id;
                  if (_stmt.isNull(_cursorIndexOfId)) {
                     id = null;
                  } else {
                     id = _stmt.getLong(_cursorIndexOfId);
                  }

                  String dateString = _stmt.w1(_cursorIndexOfDateString);
                  long timestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                  StreakEventStatus status = StreakEventStatusConverter.fromName(_stmt.w1(_cursorIndexOfStatus));
                  // The int casts keep only the low 32 bits of the stored 64-bit values.
                  int streakSoFar = (int)_stmt.getLong(_cursorIndexOfStreakSoFar);
                  int freezesUsed = (int)_stmt.getLong(_cursorIndexOfFreezesUsed);
                  day = new StreakDay(id, dateString, timestamp, status, streakSoFar, freezesUsed);
               } finally {
                  _stmt.close();
               }

               result = day;
               break done;
            }

            day = null;
            result = day;
         }

         return result;
      }, continuation);
   }

   @Override
   public Object getDaysBetween(long fromTimestamp, long toTimestamp, Ad.e_2 continuation) {
      return H2.b_2.f(this.database, true, false, (statement) -> {
         // Both bounds are inclusive and results come oldest first. When from is greater than to,
         // the list is empty.
         d_2 _stmt = statement.E2("select * from streak_count_day where timestamp >= ? and timestamp <= ? order by timestamp");

         Object result;
         try {
            _stmt.z(1, fromTimestamp);
            _stmt.z(2, toTimestamp);
            int _cursorIndexOfId = l_2.d(_stmt, "_id");
            int _cursorIndexOfDateString = l_2.d(_stmt, "date_string");
            int _cursorIndexOfTimestamp = l_2.d(_stmt, "timestamp");
            int _cursorIndexOfStatus = l_2.d(_stmt, "streak_status");
            int _cursorIndexOfStreakSoFar = l_2.d(_stmt, "streak_so_far");
            int _cursorIndexOfFreezesUsed = l_2.d(_stmt, "freezes_used");
            // Returned as an empty list, never null, when no row falls in range.
            ArrayList _result = new ArrayList();

            while(true) {
               if (!_stmt.o2()) {
                  result = _result;
                  break;
               }

               Long id;
               if (_stmt.isNull(_cursorIndexOfId)) {
                  id = null;
               } else {
                  id = _stmt.getLong(_cursorIndexOfId);
               }

               String dateString = _stmt.w1(_cursorIndexOfDateString);
               long timestamp = _stmt.getLong(_cursorIndexOfTimestamp);
               StreakEventStatus status = StreakEventStatusConverter.fromName(_stmt.w1(_cursorIndexOfStatus));
               int streakSoFar = (int)_stmt.getLong(_cursorIndexOfStreakSoFar);
               int freezesUsed = (int)_stmt.getLong(_cursorIndexOfFreezesUsed);
               StreakDay day = new StreakDay(id, dateString, timestamp, status, streakSoFar, freezesUsed);
               _result.add(day);
            }
         } finally {
            _stmt.close();
         }

         return result;
      }, continuation);
   }

   @Override
   public f_2 observeStreakDays() {
      String[] _tables = new String[]{"streak_count_day"};
      // Only streak_count_day is listed, the one table this query reads.
      return j_2.a(this.database, false, _tables, (statement) -> {
         // This is the same limit 1 query as getLatestDay. The list holds at most one day and is
         // empty for an empty table.
         d_2 _stmt = statement.E2("select * from streak_count_day order by timestamp desc limit 1");

         List result;
         try {
            int _cursorIndexOfId = l_2.d(_stmt, "_id");
            int _cursorIndexOfDateString = l_2.d(_stmt, "date_string");
            int _cursorIndexOfTimestamp = l_2.d(_stmt, "timestamp");
            int _cursorIndexOfStatus = l_2.d(_stmt, "streak_status");
            int _cursorIndexOfStreakSoFar = l_2.d(_stmt, "streak_so_far");
            int _cursorIndexOfFreezesUsed = l_2.d(_stmt, "freezes_used");
            ArrayList _result = new ArrayList();

            while(_stmt.o2()) {
               Long _tmpId;
               if (_stmt.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _stmt.getLong(_cursorIndexOfId);
               }

               String _tmpDateString = _stmt.w1(_cursorIndexOfDateString);
               long _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
               StreakEventStatus status = StreakEventStatusConverter.fromName(_stmt.w1(_cursorIndexOfStatus));
               int _tmpStreakSoFar = (int)_stmt.getLong(_cursorIndexOfStreakSoFar);
               int _tmpFreezesUsed = (int)_stmt.getLong(_cursorIndexOfFreezesUsed);
               StreakDay _item = new StreakDay(_tmpId, _tmpDateString, _tmpTimestamp, status, _tmpStreakSoFar, _tmpFreezesUsed);
               _result.add(_item);
            }

            result = (List)_result;
         } finally {
            _stmt.close();
         }

         return result;
      });
   }

   @Override
   public Object insertStreakDay(StreakDay streakDay, Ad.e_2 continuation) {
      // Goes through the OR IGNORE adapter, so a clashing day leaves the stored row unchanged.
      return H2.b_2.f(this.database, false, true, (database) -> insertStreakDayInTransaction(streakDay, (b_2)database), continuation);
   }

   /**
    * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }
}
