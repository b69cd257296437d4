/*
 * Moves the schema to version 25 by creating the instrument, fretboard_trainer_configuration and
 * sample_pack tables. It then links each instrument_range row to an instrument id derived from its
 * instrumentType text.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class Migration24To25 extends Migration {
  public Migration24To25() {
    super(24, 25);
  }

  @Override public void migrate(@NotNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `instrument` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `preferred_clef` TEXT NOT NULL, `ord` INTEGER NOT NULL, `sample_pack` TEXT, `custom` INTEGER NOT NULL, `string_count` INTEGER, `fret_count` INTEGER, `tuning` TEXT)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `fretboard_trainer_configuration` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `tuning_id` INTEGER NOT NULL, `data` TEXT NOT NULL, `custom` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `ord` INTEGER NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `sample_pack` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `sku` TEXT NOT NULL, `applicable_to` TEXT NOT NULL, `ord` INTEGER NOT NULL, `trial_ends` INTEGER, `download_id` INTEGER, `download_state` TEXT NOT NULL)");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sample_pack_sku` ON `sample_pack` (`sku`)");
    // The default of 0 fills every existing row. A row whose instrumentType matches none of the
    // five strings below therefore keeps instrument_id 0, the same value as Piano.
    db.execSQL("ALTER TABLE `instrument_range` ADD COLUMN `instrument_id` INTEGER NOT NULL default 0");
    // Each update matches its type string exactly and case-sensitively. For example, a row with
    // instrumentType Bass5 ends with instrument_id 3.
    db.execSQL("update instrument_range set instrument_id=0 where instrumentType=\"Piano\"");
    db.execSQL("update instrument_range set instrument_id=1 where instrumentType=\"Guitar\"");
    db.execSQL("update instrument_range set instrument_id=2 where instrumentType=\"Bass4\"");
    db.execSQL("update instrument_range set instrument_id=3 where instrumentType=\"Bass5\"");
    db.execSQL("update instrument_range set instrument_id=4 where instrumentType=\"Violin\"");
  }
}
