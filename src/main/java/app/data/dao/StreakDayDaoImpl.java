/*
 * Room-backed DataAccessContract for daily streak records in streak_count_day. One adapter inserts
 * days, two suspending queries read the latest day or a timestamp range, and a Flow re-runs a
 * query whenever that table changes. Each read maps the same six columns into a StreakDay and
 * converts the stored status text back through StreakEventStatusConverter, the inverse of the name
 * written on insert. Reads use a read-only connection without a transaction, while the insert uses
 * a writable one inside a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.course2.StreakDay;
import app.course2.StreakEventStatusConverter;

import com.obraria.musiciankit.database.model.StreakEventStatus;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class StreakDayDaoImpl implements DataAccessContract {
   private final RoomDatabase database;
   /**
    * Insert-or-ignore adapter that every insertStreakDay call goes through.
    */
   private final EntityInsertAdapter streakCountDayInsertionAdapter;

   public StreakDayDaoImpl(RoomDatabase database) {
      this.database = database;
      this.streakCountDayInsertionAdapter = new EntityInsertAdapter() {
         @Override
         protected String createQuery() {
            // INSERT OR IGNORE keeps the stored row when a new one conflicts on a unique key, so
            // inserting a conflicting day twice leaves the first version in place and raises no
            // error.
            return "INSERT OR IGNORE INTO `streak_count_day` (`_id`,`date_string`,`timestamp`,`streak_status`,`streak_so_far`,`freezes_used`) VALUES (?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, Object entity) {
            this.bindEntity(statement, (StreakDay)entity);
         }

         protected void bindEntity(SQLiteStatement statement, StreakDay entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getId());
            }

            statement.bindText(2, entity.getDateString());
            statement.bindLong(3, entity.getTimestamp());
            // The status enum is stored as the text from the converter's toName, and reads map it
            // back with fromName, so the two conversions must stay in step.
            String _tmp = StreakEventStatusConverter.INSTANCE.toName(entity.getStatus());
            statement.bindText(4, _tmp);
            statement.bindLong(5, entity.getStreakSoFar());
            statement.bindLong(6, entity.getFreezesUsed());
         }
      };
   }

   private Unit insertStreakDayInTransaction(StreakDay streakDay, SQLiteConnection _connection) {
      // Leaves statement preparation, binding and execution to the adapter on the given
      // connection, then returns Unit for the suspending caller.
      this.streakCountDayInsertionAdapter.insert(_connection, streakDay);
      return Unit.INSTANCE;
   }

   @Override
   public Object getLatestDay(kotlin.coroutines.Continuation continuation) {
      return androidx.room.util.DBUtil.performSuspending(this.database, true, false, (statement) -> {
         // Newest row by timestamp; limit 1 caps the result at one day, and the query has no
         // parameters to bind.
         SQLiteStatement _stmt = statement.prepare("select * from streak_count_day order by timestamp desc limit 1");

         Object result;
         // The labelled blocks route the two outcomes. break noRow skips the mapping when the
         // table is empty and leads to a null result, while break done carries the mapped day past
         // that branch.
         done: {
            Object day;
            noRow: {
               try {
                  int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
                  int _cursorIndexOfDateString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_string");
                  int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
                  int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streak_status");
                  int _cursorIndexOfStreakSoFar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streak_so_far");
                  int _cursorIndexOfFreezesUsed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freezes_used");
                  // Leaving the try through break still runs the finally block, so the statement
                  // is also closed on the empty path.
                  if (!_stmt.step()) {
                     break noRow;
                  }

                  Long id;
                  if (_stmt.isNull(_cursorIndexOfId)) {
                     id = null;
                  } else {
                     id = _stmt.getLong(_cursorIndexOfId);
                  }

                  String dateString = _stmt.getText(_cursorIndexOfDateString);
                  long timestamp = _stmt.getLong(_cursorIndexOfTimestamp);
                  StreakEventStatus status = StreakEventStatusConverter.fromName(_stmt.getText(_cursorIndexOfStatus));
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
   public Object getDaysBetween(long fromTimestamp, long toTimestamp, kotlin.coroutines.Continuation continuation) {
      return androidx.room.util.DBUtil.performSuspending(this.database, true, false, (statement) -> {
         // Both bounds are inclusive and rows come back oldest first; for example, bounds 100 and
         // 200 return the days stamped 100 through 200 in ascending order.
         SQLiteStatement _stmt = statement.prepare("select * from streak_count_day where timestamp >= ? and timestamp <= ? order by timestamp");

         Object result;
         try {
            _stmt.bindLong(1, fromTimestamp);
            _stmt.bindLong(2, toTimestamp);
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfDateString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_string");
            int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
            int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streak_status");
            int _cursorIndexOfStreakSoFar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streak_so_far");
            int _cursorIndexOfFreezesUsed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freezes_used");
            // Starts empty, so a range with no rows yields an empty list, not null.
            ArrayList _result = new ArrayList();

            // Loops until step reports no more rows and maps each row to a StreakDay in query
            // order.
            while(true) {
               if (!_stmt.step()) {
                  result = _result;
                  break;
               }

               Long id;
               if (_stmt.isNull(_cursorIndexOfId)) {
                  id = null;
               } else {
                  id = _stmt.getLong(_cursorIndexOfId);
               }

               String dateString = _stmt.getText(_cursorIndexOfDateString);
               long timestamp = _stmt.getLong(_cursorIndexOfTimestamp);
               StreakEventStatus status = StreakEventStatusConverter.fromName(_stmt.getText(_cursorIndexOfStatus));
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
   public Flow observeStreakDays() {
      // The table names the flow watches; a write to streak_count_day makes Room re-run the query
      // and emit a new list.
      String[] _tables = new String[]{"streak_count_day"};
      // false means the query runs outside a transaction.
      return FlowUtil.createFlow(this.database, false, _tables, (statement) -> {
         // Same newest-first, limit 1 query as getLatestDay, so each emitted list holds at most
         // one day, or none when the table is empty.
         SQLiteStatement _stmt = statement.prepare("select * from streak_count_day order by timestamp desc limit 1");

         List result;
         try {
            int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            int _cursorIndexOfDateString = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_string");
            int _cursorIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
            int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streak_status");
            int _cursorIndexOfStreakSoFar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "streak_so_far");
            int _cursorIndexOfFreezesUsed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freezes_used");
            ArrayList _result = new ArrayList();

            while(_stmt.step()) {
               Long _tmpId;
               if (_stmt.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _stmt.getLong(_cursorIndexOfId);
               }

               String _tmpDateString = _stmt.getText(_cursorIndexOfDateString);
               long _tmpTimestamp = _stmt.getLong(_cursorIndexOfTimestamp);
               StreakEventStatus status = StreakEventStatusConverter.fromName(_stmt.getText(_cursorIndexOfStatus));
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
   public Object insertStreakDay(StreakDay streakDay, kotlin.coroutines.Continuation continuation) {
      // Opens a writable connection inside a transaction; an insert ignored because of a conflict
      // still completes with Unit.
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, (database) -> insertStreakDayInTransaction(streakDay, (SQLiteConnection)database), continuation);
   }

   public static List emptyList() {
      // Returns the shared immutable empty list; a caller that adds to it gets
      // UnsupportedOperationException.
      return Collections.EMPTY_LIST;
   }
}
