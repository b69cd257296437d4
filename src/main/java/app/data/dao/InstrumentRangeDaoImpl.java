package app.data.dao;

import Ad.e_2;
import B2.A_2;
import B2.i_2;
import D2.j_2;
import H2.l_2;
import J2.b_2;
import J2.d_2;
import app.course2.CustomInstrumentRange;
import app.course2.InstrumentTypeConverter;
import com.obraria.musiciankit.database.entities.InstrumentType;
import if_.f_2;
import wd.F_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes instrument_range rows, each tied to an instrument_id.
 */
public final class InstrumentRangeDaoImpl extends ExerciseDataSource {
   private final A_2 database;
   private final i_2 insertionAdapter;

   public InstrumentRangeDaoImpl(A_2 database) {
      this.database = database;
      this.insertionAdapter = new i_2() {
         @Override
         protected void a(d_2 statement, Object entity) {
            this.bind(statement, (CustomInstrumentRange)entity);
         }

         // Placeholder indexes follow the INSERT column list, 1 for `_id` through 6 for
         // `timestamp`.
         protected void bind(d_2 statement, CustomInstrumentRange range) {
            if (range.getId() == null) {
               statement.G(1);
            } else {
               statement.z(1, range.getId());
            }

            statement.M0(2, range.getName());
            statement.M0(3, range.getData());
            InstrumentTypeConverter converter = InstrumentTypeConverter.INSTANCE;
            // The type is stored by name; fromName in the readers must stay the inverse of toName
            // or saved ranges come back as a different type.
            statement.M0(4, InstrumentTypeConverter.toName(range.getInstrumentType()));
            statement.z(5, range.getInstrumentId());
            statement.z(6, range.getCreatedTimestamp());
         }

         @Override
         protected String b() {
            // OR REPLACE makes a conflicting insert overwrite the stored range instead of failing.
            return "INSERT OR REPLACE INTO `instrument_range` (`_id`,`name`,`data`,`instrumentType`,`instrument_id`,`timestamp`) VALUES (?,?,?,?,?,?)";
         }
      };
   }

   public static F_2 deleteRangeById(long id, b_2 connection) {
      d_2 statement = connection.E2("delete from instrument_range where _id = ?");
      try {
         statement.z(1, id);
         statement.o2();
         return F_2.a;
      } finally {
         statement.close();
      }
   }

   /**
    * Changes only the data column of one range; an id with no row changes nothing. Parameters bind
    * data first, then id, matching the placeholder order.
    */
   public static F_2 updateRangeData(String data, long id, b_2 connection) {
      d_2 statement = connection.E2("UPDATE instrument_range SET data=? WHERE _id = ?");
      try {
         statement.M0(1, data);
         statement.z(2, id);
         statement.o2();
         return F_2.a;
      } finally {
         statement.close();
      }
   }

   public static F_2 runInsertExercise(InstrumentRangeDaoImpl dao, CustomInstrumentRange range, b_2 connection) {
      dao.writeInstrumentRange(range, connection);
      return F_2.a;
   }

   /**
    * Returns null when no row has this id; only the first matching row is read.
    */
   public static CustomInstrumentRange queryRangeById(long id, b_2 connection) {
      d_2 statement = connection.E2("select * from instrument_range where _id = ?");
      CustomInstrumentRange result;
      try {
         statement.z(1, id);
         int idColumn = l_2.d(statement, "_id");
         int nameColumn = l_2.d(statement, "name");
         int dataColumn = l_2.d(statement, "data");
         int instrumentTypeColumn = l_2.d(statement, "instrumentType");
         int instrumentIdColumn = l_2.d(statement, "instrument_id");
         int timestampColumn = l_2.d(statement, "timestamp");
         result = null;
         if (statement.o2()) {
            Long rowId = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String name = statement.w1(nameColumn);
            String data = statement.w1(dataColumn);
            InstrumentType instrumentType = InstrumentTypeConverter.fromName(statement.w1(instrumentTypeColumn));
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
    * Newest ranges come first, ordered by timestamp descending.
    */
   public static List queryRangesByInstrument(long instrumentId, b_2 connection) {
      d_2 statement = connection.E2("select * from instrument_range where instrument_id = ? order by timestamp desc");
      List result;
      try {
         statement.z(1, instrumentId);
         int idColumn = l_2.d(statement, "_id");
         int nameColumn = l_2.d(statement, "name");
         int dataColumn = l_2.d(statement, "data");
         int instrumentTypeColumn = l_2.d(statement, "instrumentType");
         int instrumentIdColumn = l_2.d(statement, "instrument_id");
         int timestampColumn = l_2.d(statement, "timestamp");
         result = new ArrayList<>();
         while (statement.o2()) {
            Long id = statement.isNull(idColumn) ? null : Long.valueOf(statement.getLong(idColumn));
            String name = statement.w1(nameColumn);
            String data = statement.w1(dataColumn);
            InstrumentType instrumentType = InstrumentTypeConverter.fromName(statement.w1(instrumentTypeColumn));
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

   private final F_2 writeInstrumentRange(CustomInstrumentRange range, b_2 connection) {
      this.insertionAdapter.d(connection, range);
      return F_2.a;
   }

   @Override
   public Object getExerciseById(long id, e_2 continuation) {
      // Runs deleteRangeById, so this call removes the range with the given id.
      return H2.b_2.f(this.database, false, true, connection -> deleteRangeById(id, (b_2)connection), continuation);
   }

   @Override
   public f_2 observeExerciseChordProgressions(long instrumentId) {
      // Emits one instrument's ranges, newest first.
      return j_2.a(this.database, false, new String[]{"instrument_range"}, connection -> queryRangesByInstrument(instrumentId, (b_2)connection));
   }

   @Override
   public f_2 observeExerciseUnits(long id) {
      // Emits the single range with this id, or null when none exists.
      return j_2.a(this.database, false, new String[]{"instrument_range"}, connection -> queryRangeById(id, (b_2)connection));
   }

   @Override
   public Object insertExercise(CustomInstrumentRange range, e_2 continuation) {
      return H2.b_2.f(this.database, false, true, connection -> runInsertExercise(this, range, (b_2)connection), continuation);
   }

   @Override
   public Object updateExerciseName(long id, String data, e_2 continuation) {
      // Overwrites the range's data column; the name is left unchanged.
      return H2.b_2.f(this.database, false, true, connection -> updateRangeData(data, id, (b_2)connection), continuation);
   }
}
