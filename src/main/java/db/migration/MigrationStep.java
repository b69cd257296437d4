package db.migration;

import data.sqlite.SqliteDatabase;

public interface MigrationStep {

    /**
     * @param database database to run this step against
     */
    void apply(SqliteDatabase database);

}
