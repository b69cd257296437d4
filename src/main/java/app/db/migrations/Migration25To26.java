/*
 * Re-points one exercise_unit link for version 26: the row pairing that exercise id with unit 8003
 * now refers to unit 8001, and nothing else changes.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class Migration25To26 extends Migration {
  public Migration25To26() {
    super(25, 26);
  }

  @Override public void migrate(@NotNull SupportSQLiteDatabase db) {
    db.execSQL("update exercise_unit set unit_id=8001 where exercise_id = 5737380900241408 and unit_id = 8003");
  }
}
