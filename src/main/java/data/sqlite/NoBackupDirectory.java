/*
 * Returns the app's no-backup files directory for the given Context, throwing if the context or
 * the directory returned by the platform is null.
 */
package data.sqlite;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.io.File;

public final class NoBackupDirectory {
    public static final NoBackupDirectory INSTANCE = new NoBackupDirectory();

    private NoBackupDirectory() {
    }

    public static final File getNoBackupDir(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File noBackupFilesDir = context.getNoBackupFilesDir();
        // Checks the platform result so that a null directory throws here instead of reaching
        // callers.
        Intrinsics.checkNotNullExpressionValue(noBackupFilesDir, "getNoBackupFilesDir(...)");
        return noBackupFilesDir;
    }
}
