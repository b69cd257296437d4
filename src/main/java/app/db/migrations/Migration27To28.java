/*
 * Creates the product_state table for version 28. Its only column, permission, is also its primary
 * key, so each permission string can appear only once.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class Migration27To28 extends Migration {
  public Migration27To28() {
    super(27, 28);
  }

  @Override public void migrate(@NotNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `product_state` (`permission` TEXT NOT NULL, PRIMARY KEY(`permission`))");
  }
}
