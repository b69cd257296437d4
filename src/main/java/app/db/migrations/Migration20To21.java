/*
 * Adds the exercise_completion_fact and daily_exercise tables and an auxiliary_unit_1 column on
 * answers_stats for version 21.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class Migration20To21 extends Migration {
  public Migration20To21() {
    super(20, 21);
  }

  @Override public void migrate(@NotNull SupportSQLiteDatabase db) {
    // IF NOT EXISTS leaves an existing table of the same name unchanged, whatever its columns.
    db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_completion_fact` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `points` INTEGER NOT NULL, `milliseconds` INTEGER NOT NULL, `completed_at` INTEGER NOT NULL, `exercise_id` INTEGER NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `daily_exercise` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp_generated` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `dismissed` INTEGER NOT NULL, `exercise_id` INTEGER NOT NULL)");
    // A NOT NULL column added to an existing table needs a non-null default, so every existing row
    // receives -1.
    db.execSQL("ALTER TABLE answers_stats add column auxiliary_unit_1 integer not null default -1");
  }
}
