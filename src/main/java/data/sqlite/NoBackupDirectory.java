package data.sqlite;

import Ld.s_2;

import android.content.Context;

import java.io.File;

public final class NoBackupDirectory {
    public static final NoBackupDirectory INSTANCE = new NoBackupDirectory();

    private NoBackupDirectory() {
    }

    /**
     * Returns the app's no-backup files directory. Android auto backup leaves files placed here
     * out of backups.
     */
    public static final File getNoBackupDir(Context context) {
        s_2.g(context, "context");
        File noBackupFilesDir = context.getNoBackupFilesDir();
        s_2.f(noBackupFilesDir, "getNoBackupFilesDir(...)");
        return noBackupFilesDir;
    }
}
