/*
 * Creates the streak_count_day table for version 27, with columns for a date string, a timestamp,
 * a streak status, the streak so far and the freezes used.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class Migration26To27 extends Migration {
  public Migration26To27() {
    super(26, 27);
  }

  @Override public void migrate(@NotNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `streak_count_day` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `date_string` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `streak_status` TEXT NOT NULL, `streak_so_far` INTEGER NOT NULL, `freezes_used` INTEGER NOT NULL)");
  }
}
