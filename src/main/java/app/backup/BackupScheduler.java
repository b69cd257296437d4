/*
 * Forwards backup and restore requests to GamesBackupJobs, which decides whether to schedule them.
 */
package app.backup;

import android.content.Context;

public class BackupScheduler {
  private final Context appContext;

  public BackupScheduler(final Context context) {
    // Keeping the application context avoids holding a shorter-lived context such as an Activity.
    appContext = context.getApplicationContext();
  }

  public void scheduleGamesBackup() {
    GamesBackupJobs.enqueueGamesBackup(appContext);
  }

  public void scheduleGamesRestore() {
    GamesBackupJobs.enqueueGamesRestore(appContext);
  }
}
