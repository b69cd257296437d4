/*
 * Backs up the app's default shared preferences file through the Android backup framework,
 * registering one preferences helper under the key "prefs" when the agent is created.
 */
package com.obraria.musiciankit.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class PreferencesBackupAgent extends BackupAgentHelper {
    private static final String PREFERENCES_NAME = "com.obraria.musiciankit".concat("_preferences");

    @Override
    public void onCreate() {
        SharedPreferencesBackupHelper backupAgent = new SharedPreferencesBackupHelper(this, PREFERENCES_NAME);
        addHelper("prefs", backupAgent);
    }
}
