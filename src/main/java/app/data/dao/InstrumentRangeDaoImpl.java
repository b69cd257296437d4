/*
 * Keeps named custom instrument ranges in the instrument_range table through Room. Inserts bind
 * six columns through an INSERT OR REPLACE adapter, storing the instrument type as text via
 * InstrumentTypeConverter.toName and reading it back with fromName. Deletion by id and replacing
 * only the data text use statements prepared per call and closed in finally blocks. Suspending
 * overrides pass static helpers to performSuspending as write transactions, while the two observe
 * methods wrap queries in Flows that Room re-runs when instrument_range changes.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.course2.CustomInstrumentRange;
import app.course2.InstrumentTypeConverter;
import com.obraria.musiciankit.database.entities.InstrumentType;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InstrumentRangeDaoImpl extends ExerciseDataSource {
   private final RoomDatabase database;
   /**
    * Holds the insert statement and bind order used by insertRange through runInsertRange and
    * writeInstrumentRange.
    */
   private final EntityInsertAdapter insertionAdapter;

   public InstrumentRangeDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertAdapter() {
         @Override
         protected void bind(SQLiteStatement statement, Object entity) {
            // The bridge casts to CustomInstrumentRange, so any other entity type fails with
            // ClassCastException.
            this.bind(statement, (CustomInstrumentRange)entity);
         }

         protected void bind(SQLiteStatement statement, CustomInstrumentRange range) {
            // A null id is bound as NULL so the remaining five positions keep their meaning.
            if (range.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, range.getId());
            }

            statement.bindText(2, range.getName());
            statement.bindText(3, range.getData());
            InstrumentTypeConverter converter = InstrumentTypeConverter.INSTANCE;
            // The type is stored by name; queries restore it with fromName, so both directions
            // must use the same names.
            statement.bindText(4, InstrumentTypeConverter.toName(range.getInstrumentType()));
            statement.bindLong(5, range.getInstrumentId());
            statement.bindLong(6, range.getCreatedTimestamp());
         }

         @Override
         protected String createQuery() {
            // OR REPLACE lets an insert with an existing key overwrite that row, so insertRange
            // also rewrites a whole stored range.
            return "INSERT OR REPLACE INTO `instrument_range` (`_id`,`name`,`data`,`instrumentType`,`instrument_id`,`timestamp`) VALUES (?,?,?,?,?,?)";
         }
      };
   }

   /**
    * Deletes the row with this id in one step; an id with no row deletes nothing and does not
    * throw.
    */
   public static Unit runDeleteRangeById(long id, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("delete from instrument_range where _id = ?");
      try {
         statement.bindLong(1, id);
         statement.step();
         return Unit.INSTANCE;
      } finally {
         statement.close();
      }
   }

   /**
    * Changes only the data column of one row; the parameters arrive as data then id to match the
    * two placeholders in that order.
    */
   public static Unit runUpdateRangeData(String data, long id, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("UPDATE instrument_range SET data=? WHERE _id = ?");
      try {
         statement.bindText(1, data);
         statement.bindLong(2, id);
         statement.step();
         return Unit.INSTANCE;
      } finally {
         statement.close();
      }
   }

   public static Unit runInsertRange(InstrumentRangeDaoImpl dao, CustomInstrumentRange range, SQLiteConnection connection) {
      dao.writeInstrumentRange(range, connection);
      return Unit.INSTANCE;
   }

   /**
    * Binds the id, resolves columns by name, then reads at most one row; with no matching row the
    * result stays null.
    */
   public static CustomInstrumentRange queryRangeById(long id, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("select * from instrument_range where _id = ?");
      CustomInstrumentRange result;
      try {
         statement.bindLong(1, id);
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
         int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
         int dataColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
         int instrumentTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "instrumentType");
         int instrumentIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "instrument_id");
         int timestampColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
         result = null;
         if (statement.step()) {
            Long rowId = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String name = statement.getText(nameColumn);
            String data = statement.getText(dataColumn);
            InstrumentType instrumentType = InstrumentTypeConverter.fromName(statement.getText(instrumentTypeColumn));
            long instrumentId = statement.getLong(instrumentIdColumn);
            long timestamp = statement.getLong(timestampColumn);
            result = new CustomInstrumentRange(rowId, name, data, instrumentType, instrumentId, timestamp);
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Returns every range of one instrument, newest first by timestamp; no match gives an empty
    * list.
    */
   public static List queryRangesByInstrument(long instrumentId, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare("select * from instrument_range where instrument_id = ? order by timestamp desc");
      List result;
      try {
         statement.bindLong(1, instrumentId);
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
         int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
         int dataColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
         int instrumentTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "instrumentType");
         int instrumentIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "instrument_id");
         int timestampColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
         result = new ArrayList<>();
         while (statement.step()) {
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String name = statement.getText(nameColumn);
            String data = statement.getText(dataColumn);
            InstrumentType instrumentType = InstrumentTypeConverter.fromName(statement.getText(instrumentTypeColumn));
            long rowInstrumentId = statement.getLong(instrumentIdColumn);
            long timestamp = statement.getLong(timestampColumn);
            result.add(new CustomInstrumentRange(id, name, data, instrumentType, rowInstrumentId, timestamp));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   public static List emptyList() {
      return Collections.EMPTY_LIST;
   }

   private final Unit writeInstrumentRange(CustomInstrumentRange range, SQLiteConnection connection) {
      // Inserts the single entity with the adapter's INSERT OR REPLACE statement.
      this.insertionAdapter.insert(connection, range);
      return Unit.INSTANCE;
   }

   @Override
   public Object deleteRangeById(long id, Continuation continuation) {
      // Write transaction around runDeleteRangeById.
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> runDeleteRangeById(id, (SQLiteConnection)connection), continuation);
   }

   @Override
   public Flow observeRangesByInstrument(long instrumentId) {
      // The Flow re-queries whenever instrument_range is invalidated, including changes to other
      // instruments' rows.
      return FlowUtil.createFlow(this.database, false, new String[]{"instrument_range"}, connection -> queryRangesByInstrument(instrumentId, (SQLiteConnection)connection));
   }

   @Override
   public Flow observeRangeById(long id) {
      // Emits null after the watched row is deleted, because queryRangeById returns null when no
      // row matches.
      return FlowUtil.createFlow(this.database, false, new String[]{"instrument_range"}, connection -> queryRangeById(id, (SQLiteConnection)connection));
   }

   @Override
   public Object insertRange(CustomInstrumentRange range, Continuation continuation) {
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> runInsertRange(this, range, (SQLiteConnection)connection), continuation);
   }

   @Override
   public Object updateRangeData(long id, String data, Continuation continuation) {
      // The lambda passes data before id to match runUpdateRangeData, the reverse of this method's
      // own parameter order.
      return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> runUpdateRangeData(data, id, (SQLiteConnection)connection), continuation);
   }
}
