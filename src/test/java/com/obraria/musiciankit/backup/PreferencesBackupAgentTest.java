/*
 * The manifest must name PreferencesBackupAgent, and creating it must register its helpers. The
 * checks read BackupAgentHelper's dispatcher and the helpers' private fields by reflection,
 * because no public accessor shows what the agent registered.
 */
package com.obraria.musiciankit.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupHelperDispatcher;
import android.app.backup.SharedPreferencesBackupHelper;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.annotation.Config;

// Robolectric writes no backup data (the file helpers' natives are not shadowed), so this checks what the
// agent named in the manifest registers: the default preferences file under the key "prefs".
@RunWith(RobolectricTestRunner.class)
public class PreferencesBackupAgentTest {

    @Test
    public void backsUpTheDefaultPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(PreferencesBackupAgent.class.getName(), app.getApplicationInfo().backupAgentName);
        // create() runs the agent's onCreate, which is where its helpers are added to the
        // dispatcher.
        PreferencesBackupAgent agent = BackupAgentController.of(new PreferencesBackupAgent()).create().get();
        // getDispatcher is looked up by name through reflection rather than called directly.
        BackupHelperDispatcher dispatcher = (BackupHelperDispatcher) BackupAgentHelper.class.getMethod("getDispatcher").invoke(agent);
        Map<?, ?> helpers = (Map<?, ?>) field(BackupHelperDispatcher.class, "mHelpers").get(dispatcher);
        SharedPreferencesBackupHelper helper = (SharedPreferencesBackupHelper) helpers.get("prefs");
        // The default shared preferences file is named after the package plus "_preferences".
        assertArrayEquals(new String[] {app.getPackageName() + "_preferences"},
                (String[]) field(SharedPreferencesBackupHelper.class, "mPrefGroups").get(helper));
    }

    /**
     * setAccessible is needed because mHelpers and mPrefGroups are private framework fields.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
