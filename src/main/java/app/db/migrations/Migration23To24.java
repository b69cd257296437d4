/*
 * Rewrites one exact string to another in exercise.name and exercise_name.value for version 24.
 * Rows with any other value are left untouched.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class Migration23To24 extends Migration {
  public Migration23To24() {
    super(23, 24);
  }

  @Override public void migrate(@NotNull SupportSQLiteDatabase db) {
    db.execSQL("update exercise set name=\"Сексты\" where name = \"Секты\"");
    db.execSQL("update exercise_name set value=\"Сексты\" where value = \"Секты\"");
  }
}
