package app.sqlite2;

import data.sqlite.HighScores;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a SqliteDatabase from the configuration's context, name, callback, backup and recovery
 * flags.
 */
public final class SqliteOpenHelperFactory implements HighScores.Factory {
    @Override
    public HighScores create(HighScores.Sequence configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        return new SqliteDatabase(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery);
    }
}
