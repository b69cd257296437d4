/*
 * Creates the instrument_range table for version 23, which holds a name, a text data payload, an
 * instrument type as text and a timestamp.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class Migration22To23 extends Migration {

  public Migration22To23() {
    super(22, 23);
  }

  @Override public void migrate(@NotNull SupportSQLiteDatabase db) {
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS `instrument_range` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `data` TEXT NOT NULL, `instrumentType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
  }
}
