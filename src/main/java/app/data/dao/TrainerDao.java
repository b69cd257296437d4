/*
 * Reads and writes the instrument, sample_pack and fretboard_trainer_configuration tables, and
 * reads fretboard_trainer_statistics, through Room's connection-level SQLite API, turning rows
 * into InstrumentConfig, InstrumentSamplePack, FretboardTrainerConfig or
 * FretboardTrainerStatistics objects and back. Inserts go through four EntityInsertAdapter objects
 * built once in the constructor. Other statements are prepared on the connection Room passes in,
 * bound, stepped and closed in a finally block. Public methods run this work blocking
 * (DBUtil.performBlocking), as coroutines (DBUtil.performSuspending) or as Flows
 * (FlowUtil.createFlow). resetDownloadState and updatePack run the superclass's version inside a
 * transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertAdapter;

import androidx.room.coroutines.FlowUtil;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;

import app.course2.EnumConverter;
import app.course2.FretboardConfig;
import app.course2.FretboardTrainerConfig;
import app.course2.FretboardTrainerStatistics;
import app.course2.InstrumentConfig;
import app.course2.InstrumentSamplePack;
import app.course2.IntArrayConverter;
import app.course2.PackInstrument;
import app.course2.RoomPreferredClefConverter;
import app.course2.SamplePackDownloadStateConverter;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.obraria.musiciankit.database.entities.RoomPreferredClef;
import com.obraria.musiciankit.database.entities.SamplePackDownloadState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Generated DAO implementation for instruments, sample packs and fretboard trainer data.
 */
public final class TrainerDao extends SamplePackRepository {
    /**
     * Database every public method hands to DBUtil or FlowUtil; those helpers supply the
     * SQLiteConnection each private helper and lambda works on.
     */
    private final RoomDatabase database;
    /**
     * Inserts instrument rows with OR IGNORE; used by updatePacks0, so a row whose key already
     * exists is left as it was.
     */
    private final EntityInsertAdapter instrumentIgnoreAdapter;
    /**
     * Inserts instrument rows with OR REPLACE and can return the row id; used by saveSequence0, so
     * saving an existing _id overwrites that row.
     */
    private final EntityInsertAdapter instrumentReplaceAdapter;
    /**
     * Inserts sample_pack rows with OR IGNORE; used by insertPacks0, so packs already present keep
     * their stored trial_ends, download_id and download_state.
     */
    private final EntityInsertAdapter samplePackIgnoreAdapter;
    /**
     * Inserts fretboard_trainer_configuration rows with OR REPLACE; used by insertSample0, so a
     * config with an existing key replaces the old row.
     */
    private final EntityInsertAdapter fretboardConfigReplaceAdapter;

    /**
     * Builds all four insert adapters up front; each pairs a fixed INSERT text with a bindEntity
     * that fills the placeholders in the same column order.
     */
    public TrainerDao(RoomDatabase database) {
        this.database = database;
        // Each adapter's bind receives the entity as Object and casts it, so passing a list or
        // object of another type fails with ClassCastException when that row is bound.
        instrumentIgnoreAdapter = new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (InstrumentConfig) entity);
            }

            @Override
            protected String createQuery() {
                // Ten placeholders, one per listed column; bindEntity below must bind positions 1
                // to 10 in exactly this order, or values land in the wrong columns.
                return "INSERT OR IGNORE INTO `instrument` (`_id`,`name`,`type`,`preferred_clef`,`ord`,`sample_pack`,`custom`,`string_count`,`fret_count`,`tuning`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Statement positions are 1-based: _id is 1, name 2, type 3, preferred_clef 4, ord 5,
            // sample_pack 6, custom 7, then the three fretboard columns 8 to 10.
            protected void bindEntity(SQLiteStatement statement, InstrumentConfig instrument) {
                // A missing id is bound as NULL rather than a number, leaving the choice of key to
                // SQLite and the table definition.
                if (instrument.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, instrument.getId());
                }
                statement.bindText(2, instrument.getName());
                // The type and clef enums are stored as text through the converter classes, and
                // the read paths use the matching converters to turn that text back into enums.
                statement.bindText(3, EnumConverter.fromInstrumentType(instrument.getType()));
                statement.bindText(4, RoomPreferredClefConverter.toName(instrument.getPreferredClef()));
                statement.bindLong(5, instrument.getOrder());
                if (instrument.getSamplePack() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, instrument.getSamplePack());
                }
                // The boolean is stored as 1 or 0; every read path treats any non-zero value as
                // true.
                statement.bindLong(7, (long) (instrument.isCustom() ? 1 : 0));
                // The three fretboard columns are written together: all bound from the
                // FretboardConfig, or all NULL when the instrument has none, which is the state
                // the readers map back to a null fretboard.
                FretboardConfig fretboard = instrument.getFretboardConfig();
                if (fretboard != null) {
                    statement.bindLong(8, fretboard.getStringCount());
                    statement.bindLong(9, fretboard.getFretCount());
                    statement.bindText(10, IntArrayConverter.fromTuning(fretboard.getTuning()));
                    // Returning here skips the three bindNull calls below, which only run for
                    // instruments without a fretboard.
                    return;
                }
                statement.bindNull(8);
                statement.bindNull(9);
                statement.bindNull(10);
            }
        };
        // Same binding as instrumentIgnoreAdapter; only the conflict clause differs, so the two
        // bindEntity bodies must be kept in step with each other and with the column list.
        instrumentReplaceAdapter = new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (InstrumentConfig) entity);
            }

            @Override
            protected String createQuery() {
                // OR REPLACE makes SQLite delete any row that conflicts on a unique key before
                // inserting, so the stored row ends up holding exactly the bound values.
                return "INSERT OR REPLACE INTO `instrument` (`_id`,`name`,`type`,`preferred_clef`,`ord`,`sample_pack`,`custom`,`string_count`,`fret_count`,`tuning`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions and null handling match the OR IGNORE adapter above one for one.
            protected void bindEntity(SQLiteStatement statement, InstrumentConfig instrument) {
                if (instrument.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, instrument.getId());
                }
                statement.bindText(2, instrument.getName());
                statement.bindText(3, EnumConverter.fromInstrumentType(instrument.getType()));
                statement.bindText(4, RoomPreferredClefConverter.toName(instrument.getPreferredClef()));
                statement.bindLong(5, instrument.getOrder());
                if (instrument.getSamplePack() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, instrument.getSamplePack());
                }
                statement.bindLong(7, (long) (instrument.isCustom() ? 1 : 0));
                FretboardConfig fretboard = instrument.getFretboardConfig();
                if (fretboard != null) {
                    statement.bindLong(8, fretboard.getStringCount());
                    statement.bindLong(9, fretboard.getFretCount());
                    statement.bindText(10, IntArrayConverter.fromTuning(fretboard.getTuning()));
                    return;
                }
                statement.bindNull(8);
                statement.bindNull(9);
                statement.bindNull(10);
            }
        };
        // Adapter for sample_pack rows; seven columns, with trial_ends and download_id nullable
        // and download_state stored as text.
        samplePackIgnoreAdapter = new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (InstrumentSamplePack) entity);
            }

            @Override
            protected String createQuery() {
                // Seven placeholders; bindEntity binds positions 1 to 7 in this column order.
                return "INSERT OR IGNORE INTO `sample_pack` (`_id`,`sku`,`applicable_to`,`ord`,`trial_ends`,`download_id`,`download_state`) VALUES (?,?,?,?,?,?,?)";
            }

            // Binds _id, sku, applicable_to, ord, trial_ends, download_id and download_state at
            // positions 1 to 7.
            protected void bindEntity(SQLiteStatement statement, InstrumentSamplePack pack) {
                if (pack.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, pack.getId());
                }
                statement.bindText(2, pack.getSku());
                // applicable_to is written with EnumConverter, the same converter the readers use
                // to parse it back.
                statement.bindText(3, EnumConverter.fromInstrumentType(pack.getType()));
                statement.bindLong(4, pack.getOrder());
                // A null trialEnds is stored as NULL; getInstalledPacks selects only rows where
                // trial_ends is not null, so such packs are left out of that list.
                if (pack.getTrialEnds() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, pack.getTrialEnds());
                }
                // A null downloadId is stored as NULL, and findPackState, which matches on
                // download_id = ?, can never find such a row.
                if (pack.getDownloadId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, pack.getDownloadId());
                }
                // The download state enum goes in as text via SamplePackDownloadStateConverter,
                // read back with its fromName.
                statement.bindText(7, SamplePackDownloadStateConverter.toName(pack.getDownloadState()));
            }
        };
        // Adapter for fretboard trainer configs; no field is nullable except _id.
        fretboardConfigReplaceAdapter = new EntityInsertAdapter() {
            @Override
            protected void bind(SQLiteStatement statement, Object entity) {
                bindEntity(statement, (FretboardTrainerConfig) entity);
            }

            @Override
            protected String createQuery() {
                // Seven placeholders for _id, name, tuning_id, data, custom, selected and ord,
                // bound in that order.
                return "INSERT OR REPLACE INTO `fretboard_trainer_configuration` (`_id`,`name`,`tuning_id`,`data`,`custom`,`selected`,`ord`) VALUES (?,?,?,?,?,?,?)";
            }

            // tuning_id is bound as a plain long, so every stored config carries a tuning id; the
            // two readers look configs up by it.
            protected void bindEntity(SQLiteStatement statement, FretboardTrainerConfig config) {
                if (config.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, config.getId());
                }
                statement.bindText(2, config.getName());
                statement.bindLong(3, config.getTuningId());
                statement.bindText(4, config.getData());
                statement.bindLong(5, (long) (config.isCustom() ? 1 : 0));
                // selected, like custom, is stored as 1 or 0 and read back as non-zero means true.
                statement.bindLong(6, (long) (config.isSelected() ? 1 : 0));
                statement.bindLong(7, config.getOrder());
            }
        };
    }

    /**
     * Maps the enum to the text bound in observeFilter0's applicable_to comparison, for example
     * Guitar gives "Guitar"; any other constant throws IllegalArgumentException before the query
     * runs.
     */
    private String instrumentTypeToString(PackInstrument type) {
        switch (type) {
            case Keyboard:
                return "Keyboard";
            case Guitar:
                return "Guitar";
            case BassGuitar:
                return "BassGuitar";
            case Violin:
                return "Violin";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    /**
     * Maps the download state to the text bound by the two download-update helpers, for example
     * Downloading gives "Downloading".
     */
    private String downloadStateToString(SamplePackDownloadState state) {
        // Switching on a null enum throws NullPointerException in Java, so a null state fails here
        // as well.
        switch (state) {
            case NotDownloaded:
                return "NotDownloaded";
            case Downloading:
                return "Downloading";
            case Downloaded:
                return "Downloaded";
            default:
                // Reached only for a constant outside the three handled ones; the statement is
                // then closed by the caller's finally block without having been stepped.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + state);
        }
    }

    // No type converters are required by this DAO.
    public static List getRequiredConverters() {
        // Collections.EMPTY_LIST is the shared immutable empty list, so callers cannot add to the
        // result.
        return Collections.EMPTY_LIST;
    }

    /**
     * Lets the transaction lambda in resetDownloadState reach the superclass implementation,
     * passing along the continuation that runs inside the transaction.
     */
    private Object resetDownloadState0(String sku, Continuation continuation) {
        return super.resetDownloadState(sku, continuation);
    }

    /**
     * Inserts or replaces the instrument and returns its row id; saveSequence passes this value
     * back to the coroutine caller.
     */
    private Long saveSequence0(InstrumentConfig instrument, SQLiteConnection connection) {
        return instrumentReplaceAdapter.insertAndReturnId(connection, instrument);
    }

    /**
     * Inserts every pack in the list with OR IGNORE; returns null because the blocking caller
     * ignores the result.
     */
    private Object insertPacks0(List packs, SQLiteConnection connection) {
        samplePackIgnoreAdapter.insert(connection, packs);
        return null;
    }

    /**
     * Despite taking a list, this inserts InstrumentConfig rows with OR IGNORE, so existing
     * instruments are not updated, only missing ones are added.
     */
    private Object updatePacks0(List instruments, SQLiteConnection connection) {
        instrumentIgnoreAdapter.insert(connection, instruments);
        return null;
    }

    /**
     * Runs the sample_pack query for one instrument type and returns every matching pack as a new
     * ArrayList, ordered by ord; no match gives an empty list, never null.
     */
    private List observeFilter0(PackInstrument type, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("select * from sample_pack where applicable_to = ? order by ord");
        List result;
        try {
            // The enum is turned to text here and compared against the applicable_to column, so a
            // row only matches when its stored text equals that name exactly.
            statement.bindText(1, instrumentTypeToString(type));
            // Column positions are looked up by name once, before stepping, and
            // getColumnIndexOrThrow fails if a column is missing from the result.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int skuIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sku");
            int applicableToIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "applicable_to");
            int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
            int trialEndsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trial_ends");
            int downloadIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_id");
            int downloadStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_state");
            result = new ArrayList<>();
            // Each step moves to the next row; the loop ends when step returns false after the
            // last row.
            while (statement.step()) {
                // isNull is checked first because getLong on a NULL column yields 0, which would
                // be indistinguishable from a real id of 0.
                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                String sku = statement.getText(skuIndex);
                PackInstrument applicableTo = EnumConverter.toInstrumentType(statement.getText(applicableToIndex));
                // ord is read as a long and narrowed to int; a stored value above
                // Integer.MAX_VALUE would wrap, for example 2147483648 becomes -2147483648.
                int order = (int) statement.getLong(ordIndex);
                Long trialEnds = statement.isNull(trialEndsIndex) ? null : Long.valueOf(statement.getLong(trialEndsIndex));
                Long downloadId = statement.isNull(downloadIdIndex) ? null : Long.valueOf(statement.getLong(downloadIdIndex));
                SamplePackDownloadState downloadState = SamplePackDownloadStateConverter.fromName(statement.getText(downloadStateIndex));
                result.add(new InstrumentSamplePack(id, sku, applicableTo, order, trialEnds, downloadId, downloadState));
            }
        } finally {
            // Closing in finally releases the prepared statement even if a converter or column
            // lookup throws.
            statement.close();
        }
        return result;
    }

    /**
     * Inserts or replaces one config; returns Unit.INSTANCE because insertSample's Kotlin-facing
     * signature expects a Unit result.
     */
    private Unit insertSample0(FretboardTrainerConfig config, SQLiteConnection connection) {
        fretboardConfigReplaceAdapter.insert(connection, config);
        return Unit.INSTANCE;
    }

    /**
     * Lets the transaction lambda in updatePack call the superclass implementation with the
     * transaction's continuation.
     */
    private Object updatePack0(InstrumentConfig instrument, Continuation continuation) {
        return super.updatePack(instrument, continuation);
    }

    /**
     * Sets download_id and download_state on every sample_pack row with the given sku; if none
     * match, the update changes nothing and no error is raised.
     */
    private Unit updateSamplePackDownload(Long downloadId, SamplePackDownloadState state, String sku, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("update sample_pack set download_id = ?, download_state = ? where sku = ?");
        try {
            // A null downloadId clears the column to NULL.
            if (downloadId == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, downloadId);
            }
            // Position 1 is already bound when the state is converted; if conversion throws, step
            // never runs, so the row is left unchanged.
            statement.bindText(2, downloadStateToString(state));
            statement.bindText(3, sku);
            // step executes the UPDATE; its boolean result is not needed for a statement that
            // returns no rows.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    /**
     * Same UPDATE as updateSamplePackDownload but returns null instead of Unit, matching the
     * blocking setDownloadState, which discards the result.
     */
    private Object updateSamplePackDownloadQuietly(Long downloadId, SamplePackDownloadState state, String sku, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("update sample_pack set download_id = ?, download_state = ? where sku = ?");
        try {
            if (downloadId == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, downloadId);
            }
            statement.bindText(2, downloadStateToString(state));
            statement.bindText(3, sku);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    /**
     * Blocking write: runs the download update on the calling thread as a write (not read-only)
     * inside a transaction, and returns once the row is updated.
     */
    @Override
    public void setDownloadState(String sku, Long downloadId, SamplePackDownloadState state) {
        DBUtil.performBlocking(database, false, true,
                connection -> updateSamplePackDownloadQuietly(downloadId, state, sku, (SQLiteConnection) connection));
    }

    /**
     * Suspending write that stores a new trial_ends value for every pack with the given sku; an
     * unknown sku changes no rows.
     */
    @Override
    public Object setPackVersion(String sku, long trialEnds, Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("update sample_pack set trial_ends = ? where sku = ?");
            try {
                statement.bindLong(1, trialEnds);
                statement.bindText(2, sku);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    /**
     * Suspending write that points one instrument at a sample pack by storing packId in its
     * sample_pack column; a missing _id changes nothing.
     */
    @Override
    public Object setSampleId(long instrumentId, String packId, Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("update instrument set sample_pack = ? where _id = ?");
            try {
                statement.bindText(1, packId);
                statement.bindLong(2, instrumentId);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    /**
     * Runs the superclass's resetDownloadState inside one suspending transaction, so whatever DAO
     * calls it makes commit or roll back together.
     */
    @Override
    public Object resetDownloadState(String sku, Continuation continuation) {
        return DBUtil.performInTransactionSuspending(database,
                transactionContinuation -> resetDownloadState0(sku, (Continuation) transactionContinuation), continuation);
    }

    /**
     * Detaches a pack from every instrument that references it by setting their sample_pack to
     * NULL; instruments already NULL never match because NULL = ? is not true in SQL.
     */
    @Override
    public Object deletePackFiles(String packId, Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("update instrument set sample_pack = null where sample_pack = ?");
            try {
                statement.bindText(1, packId);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    /**
     * Deletes the instrument with this _id; a missing id deletes nothing and completes normally.
     */
    @Override
    public Object deleteById(long id, Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("delete from instrument where _id = ?");
            try {
                statement.bindLong(1, id);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    /**
     * Flow that rereads the instrument with this _id whenever the instrument table changes,
     * emitting null while no such row exists.
     */
    @Override
    public Flow observePack(long id) {
        return FlowUtil.createFlow(database, false, new String[]{"instrument"}, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from instrument where _id = ?");
            InstrumentConfig result;
            try {
                statement.bindLong(1, id);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int clefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preferred_clef");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int samplePackIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sample_pack");
                int customIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom");
                int stringCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "string_count");
                int fretCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fret_count");
                int tuningIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tuning");
                // Stays null unless one of the fretboard columns below holds a value.
                FretboardConfig fretboard = null;
                result = null;
                // Only the first result row is read; _id lookups match at most one row when _id is
                // the table's key.
                if (statement.step()) {
                    Long instrumentId = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String name = statement.getText(nameIndex);
                    PackInstrument type = EnumConverter.toInstrumentType(statement.getText(typeIndex));
                    RoomPreferredClef clef = RoomPreferredClefConverter.fromName(statement.getText(clefIndex));
                    int order = (int) statement.getLong(ordIndex);
                    String samplePack = statement.isNull(samplePackIndex) ? null : statement.getText(samplePackIndex);
                    // custom is stored as 1 or 0; casting to int then comparing with 0 makes any
                    // non-zero value true.
                    boolean custom = (int) statement.getLong(customIndex) != 0;
                    // A fretboard is built when any of the three columns is non-null, the mirror
                    // of the insert adapters, which write all three or none.
                    if (!statement.isNull(stringCountIndex) || !statement.isNull(fretCountIndex) || !statement.isNull(tuningIndex)) {
                        // A NULL count next to a non-null one reads as 0, because SQLite returns 0
                        // for getLong on NULL.
                        int stringCount = (int) statement.getLong(stringCountIndex);
                        int fretCount = (int) statement.getLong(fretCountIndex);
                        FretboardConfig.Tuning tuning = IntArrayConverter.toTuning(statement.getText(tuningIndex));
                        fretboard = new FretboardConfig(stringCount, fretCount, tuning);
                    }
                    result = new InstrumentConfig(instrumentId, name, type, clef, order, samplePack, fretboard, custom);
                }
            } finally {
                statement.close();
            }
            return result;
        });
    }

    /**
     * Same query, watched table and row mapping as observePack: a Flow of the instrument with this
     * _id, or null while it is missing.
     */
    @Override
    public Flow observePackState(long id) {
        return FlowUtil.createFlow(database, false, new String[]{"instrument"}, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from instrument where _id = ?");
            InstrumentConfig result;
            try {
                statement.bindLong(1, id);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int clefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preferred_clef");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int samplePackIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sample_pack");
                int customIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom");
                int stringCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "string_count");
                int fretCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fret_count");
                int tuningIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tuning");
                FretboardConfig fretboard = null;
                result = null;
                if (statement.step()) {
                    Long instrumentId = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String name = statement.getText(nameIndex);
                    PackInstrument type = EnumConverter.toInstrumentType(statement.getText(typeIndex));
                    RoomPreferredClef clef = RoomPreferredClefConverter.fromName(statement.getText(clefIndex));
                    int order = (int) statement.getLong(ordIndex);
                    String samplePack = statement.isNull(samplePackIndex) ? null : statement.getText(samplePackIndex);
                    boolean custom = (int) statement.getLong(customIndex) != 0;
                    if (!statement.isNull(stringCountIndex) || !statement.isNull(fretCountIndex) || !statement.isNull(tuningIndex)) {
                        int stringCount = (int) statement.getLong(stringCountIndex);
                        int fretCount = (int) statement.getLong(fretCountIndex);
                        FretboardConfig.Tuning tuning = IntArrayConverter.toTuning(statement.getText(tuningIndex));
                        fretboard = new FretboardConfig(stringCount, fretCount, tuning);
                    }
                    result = new InstrumentConfig(instrumentId, name, type, clef, order, samplePack, fretboard, custom);
                }
            } finally {
                statement.close();
            }
            return result;
        });
    }

    /**
     * Flow of the fretboard trainer config for one tuning id, re-run on any change to
     * fretboard_trainer_configuration; emits null when no config has that tuning id.
     */
    @Override
    public Flow observePackItems(long tuningId) {
        return FlowUtil.createFlow(database, false, new String[]{"fretboard_trainer_configuration"}, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from fretboard_trainer_configuration where tuning_id = ?");
            FretboardTrainerConfig result;
            try {
                statement.bindLong(1, tuningId);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int tuningIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tuning_id");
                int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
                int customIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom");
                int selectedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "selected");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                result = null;
                // Only the first matching row is used; with several configs for one tuning id and
                // no ORDER BY, which one comes first is left to SQLite.
                if (statement.step()) {
                    Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String name = statement.getText(nameIndex);
                    long configTuningId = statement.getLong(tuningIdIndex);
                    String data = statement.getText(dataIndex);
                    boolean custom = (int) statement.getLong(customIndex) != 0;
                    boolean selected = (int) statement.getLong(selectedIndex) != 0;
                    int order = (int) statement.getLong(ordIndex);
                    result = new FretboardTrainerConfig(id, name, configTuningId, data, custom, selected, order);
                }
            } finally {
                statement.close();
            }
            return result;
        });
    }

    /**
     * Blocking read-only lookup of the pack holding this download id, returning null when none
     * matches.
     */
    @Override
    public InstrumentSamplePack findPackState(long downloadId) {
        // performBlocking returns Object, so the result is cast; a null result passes the cast
        // unchanged.
        return (InstrumentSamplePack) DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from sample_pack where download_id = ?");
            InstrumentSamplePack result;
            try {
                statement.bindLong(1, downloadId);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int skuIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sku");
                int applicableToIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "applicable_to");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int trialEndsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trial_ends");
                int downloadIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_id");
                int downloadStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_state");
                result = null;
                if (statement.step()) {
                    Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String sku = statement.getText(skuIndex);
                    PackInstrument applicableTo = EnumConverter.toInstrumentType(statement.getText(applicableToIndex));
                    int order = (int) statement.getLong(ordIndex);
                    Long trialEnds = statement.isNull(trialEndsIndex) ? null : Long.valueOf(statement.getLong(trialEndsIndex));
                    Long packDownloadId = statement.isNull(downloadIdIndex) ? null : Long.valueOf(statement.getLong(downloadIdIndex));
                    SamplePackDownloadState downloadState = SamplePackDownloadStateConverter.fromName(statement.getText(downloadStateIndex));
                    result = new InstrumentSamplePack(id, sku, applicableTo, order, trialEnds, packDownloadId, downloadState);
                }
            } finally {
                statement.close();
            }
            return result;
        });
    }

    /**
     * Suspending read-only lookup of one pack by sku; the continuation receives the pack, or null
     * if no row has that sku.
     */
    @Override
    public Object findPackByName(String sku, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from sample_pack where sku = ?");
            InstrumentSamplePack result;
            try {
                statement.bindText(1, sku);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int skuIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sku");
                int applicableToIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "applicable_to");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int trialEndsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trial_ends");
                int downloadIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_id");
                int downloadStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_state");
                result = null;
                if (statement.step()) {
                    Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String packSku = statement.getText(skuIndex);
                    PackInstrument applicableTo = EnumConverter.toInstrumentType(statement.getText(applicableToIndex));
                    int order = (int) statement.getLong(ordIndex);
                    Long trialEnds = statement.isNull(trialEndsIndex) ? null : Long.valueOf(statement.getLong(trialEndsIndex));
                    Long downloadId = statement.isNull(downloadIdIndex) ? null : Long.valueOf(statement.getLong(downloadIdIndex));
                    SamplePackDownloadState downloadState = SamplePackDownloadStateConverter.fromName(statement.getText(downloadStateIndex));
                    result = new InstrumentSamplePack(id, packSku, applicableTo, order, trialEnds, downloadId, downloadState);
                }
            } finally {
                statement.close();
            }
            return result;
        }, continuation);
    }

    /**
     * Suspending insert-or-replace of an instrument; the continuation receives the row id produced
     * by insertAndReturnId.
     */
    @Override
    public Object saveSequence(InstrumentConfig instrument, Continuation continuation) {
        return DBUtil.performSuspending(database, false, true,
                connection -> saveSequence0(instrument, (SQLiteConnection) connection), continuation);
    }

    /**
     * Blocking write that adds sample packs with OR IGNORE in one transaction; packs already
     * stored are skipped.
     */
    @Override
    public void insertPacks(List packs) {
        DBUtil.performBlocking(database, false, true,
                connection -> insertPacks0(packs, (SQLiteConnection) connection));
    }

    /**
     * Blocking write that adds instruments with OR IGNORE in one transaction, leaving existing
     * instruments as stored.
     */
    @Override
    public void updatePacks(List instruments) {
        DBUtil.performBlocking(database, false, true,
                connection -> updatePacks0(instruments, (SQLiteConnection) connection));
    }

    /**
     * Flow of every instrument ordered by ord, re-queried on each change to the instrument table;
     * an empty table emits an empty list.
     */
    @Override
    public Flow observeAllPacks() {
        return FlowUtil.createFlow(database, false, new String[]{"instrument"}, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from instrument order by ord");
            List result;
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int clefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preferred_clef");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int samplePackIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sample_pack");
                int customIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom");
                int stringCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "string_count");
                int fretCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fret_count");
                int tuningIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tuning");
                result = new ArrayList<>();
                while (statement.step()) {
                    Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String name = statement.getText(nameIndex);
                    PackInstrument type = EnumConverter.toInstrumentType(statement.getText(typeIndex));
                    RoomPreferredClef clef = RoomPreferredClefConverter.fromName(statement.getText(clefIndex));
                    int order = (int) statement.getLong(ordIndex);
                    String samplePack = statement.isNull(samplePackIndex) ? null : statement.getText(samplePackIndex);
                    boolean custom = (int) statement.getLong(customIndex) != 0;
                    FretboardConfig fretboard;
                    // All three fretboard columns NULL means no fretboard; if any is set, one is
                    // built, with NULL counts reading as 0.
                    if (statement.isNull(stringCountIndex) && statement.isNull(fretCountIndex) && statement.isNull(tuningIndex)) {
                        fretboard = null;
                    } else {
                        int stringCount = (int) statement.getLong(stringCountIndex);
                        int fretCount = (int) statement.getLong(fretCountIndex);
                        FretboardConfig.Tuning tuning = IntArrayConverter.toTuning(statement.getText(tuningIndex));
                        fretboard = new FretboardConfig(stringCount, fretCount, tuning);
                    }
                    result.add(new InstrumentConfig(id, name, type, clef, order, samplePack, fretboard, custom));
                }
            } finally {
                statement.close();
            }
            return result;
        });
    }

    /**
     * Flow of the packs for one instrument type, re-queried whenever sample_pack changes, built by
     * observeFilter0.
     */
    @Override
    public Flow observeFilter(PackInstrument type) {
        return FlowUtil.createFlow(database, false, new String[]{"sample_pack"},
                connection -> observeFilter0(type, (SQLiteConnection) connection));
    }

    /**
     * Suspending read of every pack whose trial_ends is set, in no stated order; packs stored with
     * a null trialEnds never appear.
     */
    @Override
    public Object getInstalledPacks(Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            // No ORDER BY here, unlike the other list queries on sample_pack.
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from sample_pack where trial_ends is not null");
            List result;
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int skuIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sku");
                int applicableToIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "applicable_to");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int trialEndsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trial_ends");
                int downloadIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_id");
                int downloadStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_state");
                result = new ArrayList<>();
                while (statement.step()) {
                    Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String sku = statement.getText(skuIndex);
                    PackInstrument applicableTo = EnumConverter.toInstrumentType(statement.getText(applicableToIndex));
                    int order = (int) statement.getLong(ordIndex);
                    Long trialEnds = statement.isNull(trialEndsIndex) ? null : Long.valueOf(statement.getLong(trialEndsIndex));
                    Long downloadId = statement.isNull(downloadIdIndex) ? null : Long.valueOf(statement.getLong(downloadIdIndex));
                    SamplePackDownloadState downloadState = SamplePackDownloadStateConverter.fromName(statement.getText(downloadStateIndex));
                    result.add(new InstrumentSamplePack(id, sku, applicableTo, order, trialEnds, downloadId, downloadState));
                }
            } finally {
                statement.close();
            }
            return result;
        }, continuation);
    }

    /**
     * Blocking read of every sample_pack row ordered by ord, with no filter on download state or
     * trial_ends.
     */
    @Override
    public List getPendingPacks() {
        return (List) DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from sample_pack order by ord");
            List result;
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int skuIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sku");
                int applicableToIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "applicable_to");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int trialEndsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "trial_ends");
                int downloadIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_id");
                int downloadStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_state");
                result = new ArrayList<>();
                while (statement.step()) {
                    Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String sku = statement.getText(skuIndex);
                    PackInstrument applicableTo = EnumConverter.toInstrumentType(statement.getText(applicableToIndex));
                    int order = (int) statement.getLong(ordIndex);
                    Long trialEnds = statement.isNull(trialEndsIndex) ? null : Long.valueOf(statement.getLong(trialEndsIndex));
                    Long downloadId = statement.isNull(downloadIdIndex) ? null : Long.valueOf(statement.getLong(downloadIdIndex));
                    SamplePackDownloadState downloadState = SamplePackDownloadStateConverter.fromName(statement.getText(downloadStateIndex));
                    result.add(new InstrumentSamplePack(id, sku, applicableTo, order, trialEnds, downloadId, downloadState));
                }
            } finally {
                statement.close();
            }
            return result;
        });
    }

    /**
     * Blocking read of the instruments whose custom column is 0, ordered by ord; rows saved with
     * isCustom true are excluded.
     */
    @Override
    public List getAllPacks() {
        return (List) DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from instrument where custom = 0 order by ord");
            List result;
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int clefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preferred_clef");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int samplePackIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sample_pack");
                int customIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom");
                int stringCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "string_count");
                int fretCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fret_count");
                int tuningIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tuning");
                result = new ArrayList<>();
                while (statement.step()) {
                    Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String name = statement.getText(nameIndex);
                    PackInstrument type = EnumConverter.toInstrumentType(statement.getText(typeIndex));
                    RoomPreferredClef clef = RoomPreferredClefConverter.fromName(statement.getText(clefIndex));
                    int order = (int) statement.getLong(ordIndex);
                    String samplePack = statement.isNull(samplePackIndex) ? null : statement.getText(samplePackIndex);
                    boolean custom = (int) statement.getLong(customIndex) != 0;
                    FretboardConfig fretboard;
                    if (statement.isNull(stringCountIndex) && statement.isNull(fretCountIndex) && statement.isNull(tuningIndex)) {
                        fretboard = null;
                    } else {
                        int stringCount = (int) statement.getLong(stringCountIndex);
                        int fretCount = (int) statement.getLong(fretCountIndex);
                        FretboardConfig.Tuning tuning = IntArrayConverter.toTuning(statement.getText(tuningIndex));
                        fretboard = new FretboardConfig(stringCount, fretCount, tuning);
                    }
                    result.add(new InstrumentConfig(id, name, type, clef, order, samplePack, fretboard, custom));
                }
            } finally {
                statement.close();
            }
            return result;
        });
    }

    /**
     * Suspending read of one instrument by _id; despite returning through a continuation, the
     * value is an InstrumentConfig or null, not a number.
     */
    @Override
    public Object countItems(long id, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from instrument where _id = ?");
            InstrumentConfig result;
            try {
                statement.bindLong(1, id);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int clefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "preferred_clef");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                int samplePackIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sample_pack");
                int customIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom");
                int stringCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "string_count");
                int fretCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fret_count");
                int tuningIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tuning");
                FretboardConfig fretboard = null;
                result = null;
                if (statement.step()) {
                    Long instrumentId = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String name = statement.getText(nameIndex);
                    PackInstrument type = EnumConverter.toInstrumentType(statement.getText(typeIndex));
                    RoomPreferredClef clef = RoomPreferredClefConverter.fromName(statement.getText(clefIndex));
                    int order = (int) statement.getLong(ordIndex);
                    String samplePack = statement.isNull(samplePackIndex) ? null : statement.getText(samplePackIndex);
                    boolean custom = (int) statement.getLong(customIndex) != 0;
                    if (!statement.isNull(stringCountIndex) || !statement.isNull(fretCountIndex) || !statement.isNull(tuningIndex)) {
                        int stringCount = (int) statement.getLong(stringCountIndex);
                        int fretCount = (int) statement.getLong(fretCountIndex);
                        FretboardConfig.Tuning tuning = IntArrayConverter.toTuning(statement.getText(tuningIndex));
                        fretboard = new FretboardConfig(stringCount, fretCount, tuning);
                    }
                    result = new InstrumentConfig(instrumentId, name, type, clef, order, samplePack, fretboard, custom);
                }
            } finally {
                statement.close();
            }
            return result;
        }, continuation);
    }

    /**
     * Suspending read of the first fretboard trainer config with this tuning id, or null when
     * there is none; same mapping as observePackItems.
     */
    @Override
    public Object getLastPosition(long tuningId, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from fretboard_trainer_configuration where tuning_id = ?");
            FretboardTrainerConfig result;
            try {
                statement.bindLong(1, tuningId);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int tuningIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tuning_id");
                int dataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "data");
                int customIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom");
                int selectedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "selected");
                int ordIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ord");
                result = null;
                if (statement.step()) {
                    Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    String name = statement.getText(nameIndex);
                    long configTuningId = statement.getLong(tuningIdIndex);
                    String data = statement.getText(dataIndex);
                    boolean custom = (int) statement.getLong(customIndex) != 0;
                    boolean selected = (int) statement.getLong(selectedIndex) != 0;
                    int order = (int) statement.getLong(ordIndex);
                    result = new FretboardTrainerConfig(id, name, configTuningId, data, custom, selected, order);
                }
            } finally {
                statement.close();
            }
            return result;
        }, continuation);
    }

    /**
     * Flow of every statistics row for one tuning id, re-queried on changes to
     * fretboard_trainer_statistics; no rows gives an empty list.
     */
    @Override
    public Flow observeCount(long tuningId) {
        return FlowUtil.createFlow(database, false, new String[]{"fretboard_trainer_statistics"}, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select * from fretboard_trainer_statistics where tuning_id = ?");
            List result;
            try {
                statement.bindLong(1, tuningId);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int tuningIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tuning_id");
                int stringIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "string");
                int fretIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "fret");
                int timeTotalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time_total");
                int timeBestIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "time_best");
                int timesAnsweredIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "times_answered");
                int correctIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "correct");
                int incorrectIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "incorrect");
                int unknownIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "unknown");
                result = new ArrayList<>();
                while (statement.step()) {
                    Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                    long statisticsTuningId = statement.getLong(tuningIdIndex);
                    // string and fret positions and the answer counters are narrowed to int, while
                    // the two time columns keep their full long range.
                    int string = (int) statement.getLong(stringIndex);
                    int fret = (int) statement.getLong(fretIndex);
                    long timeTotal = statement.getLong(timeTotalIndex);
                    long timeBest = statement.getLong(timeBestIndex);
                    int timesAnswered = (int) statement.getLong(timesAnsweredIndex);
                    int correct = (int) statement.getLong(correctIndex);
                    int incorrect = (int) statement.getLong(incorrectIndex);
                    int unknown = (int) statement.getLong(unknownIndex);
                    result.add(new FretboardTrainerStatistics(id, statisticsTuningId, string, fret, timeTotal, timeBest, timesAnswered, correct, incorrect, unknown));
                }
            } finally {
                statement.close();
            }
            return result;
        });
    }

    /**
     * Suspending read of the highest ord among instruments.
     */
    @Override
    public Object nextSequence(Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("select max(ord) from instrument");
            try {
                // An aggregate query always yields one row, so step is true; with ords 0, 3 and 7
                // the result is 7, and on an empty table max is NULL, which getLong reads as 0.
                return statement.step() ? Integer.valueOf((int) statement.getLong(0)) : Integer.valueOf(0);
            } finally {
                statement.close();
            }
        }, continuation);
    }

    /**
     * Despite its name this is a write: it sets sample_pack to NULL on every instrument that
     * references this sku, the same effect as deletePackFiles.
     */
    @Override
    public Object findPackIds0(String sku, Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            // SQLite accepts == as a synonym for =, so this statement matches rows exactly as
            // deletePackFiles does.
            SQLiteStatement statement = ((SQLiteConnection) connection).prepare("update instrument set sample_pack = null where sample_pack == ?");
            try {
                statement.bindText(1, sku);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    /**
     * Suspending insert-or-replace of one fretboard trainer config, finished inside a write
     * transaction.
     */
    @Override
    public Object insertSample(FretboardTrainerConfig config, Continuation continuation) {
        return DBUtil.performSuspending(database, false, true,
                connection -> insertSample0(config, (SQLiteConnection) connection), continuation);
    }

    /**
     * Runs the superclass's updatePack inside a suspending transaction, so its steps are committed
     * together or not at all.
     */
    @Override
    public Object updatePack(InstrumentConfig instrument, Continuation continuation) {
        return DBUtil.performInTransactionSuspending(database,
                transactionContinuation -> updatePack0(instrument, (Continuation) transactionContinuation), continuation);
    }

    /**
     * Suspending form of setDownloadState: same UPDATE on sample_pack by sku, run as a write
     * inside a transaction, completing with Unit.
     */
    @Override
    public Object setDownloadState0(String sku, Long downloadId, SamplePackDownloadState state, Continuation continuation) {
        return DBUtil.performSuspending(database, false, true,
                connection -> updateSamplePackDownload(downloadId, state, sku, (SQLiteConnection) connection), continuation);
    }
}
