/*
 * Rebuilds iab_products for version 20, making original_json required and adding a last_touched
 * column that is set to 0 for every copied row.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.jetbrains.annotations.NotNull;

public final class Migration19To20 extends Migration {
  public Migration19To20() {
    super(19, 20);
  }

  @Override public void migrate(@NotNull SupportSQLiteDatabase db) {
    // An index keeps its name when its table is renamed, so this one is dropped first; otherwise
    // the later create with the same name would fail.
    db.execSQL("DROP index IF EXISTS index_iab_products_sku");
    db.execSQL("ALTER TABLE iab_products RENAME TO iab_products_tmp");
    db.execSQL("create table iab_products( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "sku TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, signature TEXT NOT NULL, "
        + "original_json TEXT NOT NULL, purchase_type TEXT, "
        + "sync INTEGER NOT NULL DEFAULT 0, last_touched INTEGER NOT NULL)");
    db.execSQL("create unique index index_iab_products_sku on iab_products( sku )");
    // tmp.* must match the old six columns by position. Any row with a NULL original_json fails
    // the new NOT NULL constraint.
    db.execSQL("INSERT INTO iab_products SELECT tmp.*, 0 FROM iab_products_tmp as tmp");
    db.execSQL("DROP TABLE iab_products_tmp");
  }
}
