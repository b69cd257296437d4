/*
 * Brings the schema from version 18 to 19 by adding two unique indexes, rebuilding four tables,
 * dropping one table and recreating three indexes under new names. Each rebuild renames the old
 * table so the new definition can take its name, then copies the rows across and drops the renamed
 * copy. Within a rebuild, these steps must run in this order.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class Migration18To19 extends Migration {
  public Migration18To19() {
    super(18, 19);
  }

  @Override public void migrate(@NotNull SupportSQLiteDatabase db) {
    // unique indices for exercise scores and achievements
    db.execSQL("create unique index index_exercise_score_exercise_id on exercise_score( exercise_id )");
    db.execSQL("create unique index index_table_achievement_achievement on table_achievement( achievement )");
    String metadataQuery = "create table metadata(name TEXT NOT NULL PRIMARY KEY, value TEXT NOT NULL)";

    // rebuild metadata table
    db.execSQL("ALTER TABLE metadata RENAME TO metadata_tmp");
    db.execSQL(metadataQuery);
    // SELECT * copies by column position, so metadata_tmp must have the same two columns in the
    // same order. A row with a NULL value or a repeated name fails the NOT NULL or primary key
    // constraint.
    db.execSQL("INSERT INTO metadata SELECT * FROM metadata_tmp");
    db.execSQL("DROP TABLE metadata_tmp");

    // rebuild iab_products table
    db.execSQL("ALTER TABLE iab_products RENAME TO iab_products_tmp");
    db.execSQL(
        "create table iab_products( "
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "sku TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, signature TEXT NOT NULL, "
            + "original_json TEXT, purchase_type TEXT, "
            + "sync INTEGER NOT NULL DEFAULT 0)");
    db.execSQL("create unique index index_iab_products_sku on iab_products( sku )");
    db.execSQL("INSERT INTO iab_products SELECT * FROM iab_products_tmp");
    db.execSQL("DROP TABLE iab_products_tmp");

    // rebuild timed_session table
    db.execSQL("ALTER TABLE timed_session RENAME TO timed_session_tmp");
    db.execSQL(
        "create table timed_session( "
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT NOT NULL, "
            + "time_seconds INTEGER NOT NULL, timestamp INTEGER NOT NULL DEFAULT 0, "
            + "date_text TEXT NOT NULL)");
    db.execSQL("INSERT INTO timed_session SELECT * FROM timed_session_tmp");
    db.execSQL("DROP TABLE timed_session_tmp");

    // rebuild unit table
    db.execSQL("ALTER TABLE unit RENAME TO unit_tmp");
    db.execSQL(
        "create table unit( "
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id INTEGER, "
            + "ord INTEGER NOT NULL DEFAULT (0), "
            + "name TEXT NOT NULL, short_name TEXT, can_be_used_in_progressions INTEGER NOT NULL DEFAULT (0), "
            + "type INTEGER NOT NULL, data BLOB NOT NULL)");
    // Unlike the other copies, this one names its columns, so only these eight columns are taken
    // from unit_tmp, mapped by position in this order.
    db.execSQL(
        "INSERT INTO unit SELECT _id, server_id, ord, name, short_name, can_be_used_in_progressions, type, data FROM unit_tmp");
    db.execSQL("DROP TABLE unit_tmp");

    // Without IF EXISTS, this statement fails if guitar_tuning is absent.
    db.execSQL("DROP TABLE guitar_tuning");

    // Both the short and the long index names are dropped before each index is created, so the
    // create succeeds whichever of those names, if any, already exists.
    db.execSQL("DROP INDEX IF EXISTS `idx_lang_ex`");
    db.execSQL("DROP INDEX IF EXISTS `idx_exercise_name_lang_ex`");
    db.execSQL(
        "CREATE INDEX `idx_exercise_name_lang_ex` ON `exercise_name` (`exercise_id`, `language`)");
    db.execSQL("DROP INDEX IF EXISTS `idx_lang_un`");
    db.execSQL("DROP INDEX IF EXISTS `idx_unit_name_lang_un`");
    db.execSQL("CREATE INDEX `idx_unit_name_lang_un` ON `unit_name` (`unit_id`, `language`)");
    db.execSQL("DROP INDEX IF EXISTS `idx_position_idx`");
    db.execSQL("DROP INDEX IF EXISTS `idx_fretboard_trainer_statistics_position_idx`");
    db.execSQL("CREATE  INDEX `idx_fretboard_trainer_statistics_position_idx` "
        + "ON `fretboard_trainer_statistics` (`tuning_id`, `string`, `fret`)");
  }
}
