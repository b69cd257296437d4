/*
 * Asks the package manager for the app package's launcher activities and checks which alias names
 * are enabled as LauncherIconManager switches streak mode. At first only the home entry is listed.
 * Streak30Inv saves its preference and leaves only the inverted 30-day alias. Regular brings back
 * the home entry alone.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import app.core.StreakSettings;
import app.settings.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The manifest's launcher aliases: only the chosen icon's alias stays a launcher entry (the streak overview picks it: StreaksOverviewActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class LauncherIconManagerTest {

    /**
     * The fully qualified home activity name; alias names add a suffix to it, as the Streak30Inv
     * case shows.
     */
    private static final String HOME = "com.obraria.musiciankit.pearlets.home.HomeActivity";

    @Test
    public void launcherShowsOnlyTheChosenIconAlias() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        LauncherIconManager icons = new LauncherIconManager(app);
        // Constructing the manager alone still leaves just the home entry.
        assertEquals(List.of(HOME), launcherEntries(pm));

        icons.setStreakMode(StreakSettings.StreakMode.Streak30Inv);
        // The chosen mode is stored as a preference string as well as changing which launcher
        // entry is enabled.
        assertEquals("streak_30_inv", AppPrefs.AppIconPrefs.getCustomAppIcon(app));
        assertEquals(List.of(HOME + "_30DayInverted"), launcherEntries(pm));

        icons.setStreakMode(StreakSettings.StreakMode.Regular);
        assertEquals(List.of(HOME), launcherEntries(pm));
    }

    private static List<String> launcherEntries(PackageManager pm) {
        List<String> names = new ArrayList<>();
        // With flags 0, disabled components are not returned, so the list shows only enabled
        // entries in the order the package manager gives.
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.obraria.musiciankit"), 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }
}
