/*
 * Switches the launcher icon by enabling one of three activity components and disabling the
 * others, and records the choice as a string in AppPrefs. setStreakMode performs the switch.
 * setStreakDays reads the stored string back. Below 30 days it schedules a return to Regular for
 * the next time the app process goes to the background; otherwise it reapplies the same streak
 * icon. When the stored value is neither streak string, setStreakDays does nothing.
 */
package app.launcher;

import app.core.StreakSettings;
import app.settings.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class LauncherIconManager implements StreakSettings {
    private final Application application;
    /**
     * Maps each StreakMode to the activity class whose component shows that icon. A mode left out
     * of this map would leave every listed component disabled, because get returns null below.
     */
    private final Map iconComponents = MapsKt.mapOf(TuplesKt.to(StreakSettings.StreakMode.Regular, "com.obraria.musiciankit.pearlets.home.HomeActivity"), TuplesKt.to(StreakSettings.StreakMode.Streak30, "com.obraria.musiciankit.pearlets.home.HomeActivity_30Day"), TuplesKt.to(StreakSettings.StreakMode.Streak30Inv, "com.obraria.musiciankit.pearlets.home.HomeActivity_30DayInverted"));

    public LauncherIconManager(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    @Override
    public void setStreakMode(StreakSettings.StreakMode icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        PackageManager packageManager = this.application.getPackageManager();
        // The preference is written before any component changes. An unlisted mode throws
        // NoWhenBranchMatchedException and leaves both untouched.
        if (icon == StreakSettings.StreakMode.Regular) {
            AppPrefs.AppIconPrefs.setCustomAppIcon(this.application, "regular");
        } else if (icon == StreakSettings.StreakMode.Streak30) {
            AppPrefs.AppIconPrefs.setCustomAppIcon(this.application, "streak_30");
        } else if (icon == StreakSettings.StreakMode.Streak30Inv) {
            AppPrefs.AppIconPrefs.setCustomAppIcon(this.application, "streak_30_inv");
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Disable every launcher alias except the chosen one
        for (Map.Entry entry : (Set<Map.Entry>) this.iconComponents.entrySet()) {
            if (entry.getKey() != icon) {
                ComponentName componentName = new ComponentName(this.application, (String) entry.getValue());
                // DONT_KILL_APP: the running process survives the switch.
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
        String componentClassName = (String) this.iconComponents.get(icon);
        if (componentClassName != null) {
            ComponentName componentName2 = new ComponentName(this.application, componentClassName);
            // The other components are disabled above before this one is enabled.
            packageManager.setComponentEnabledSetting(componentName2, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public void setStreakDays(int days) {
        boolean usesStreakIcon = true;
        // For example, days 12 with stored streak_30 schedules the revert, and days 45 with
        // streak_30_inv reapplies Streak30Inv. A stored regular or null value does nothing.
        boolean streakIconAllowed = days >= 30;
        String customAppIcon = AppPrefs.AppIconPrefs.getCustomAppIcon(this.application);
        if (!Intrinsics.areEqual(customAppIcon, "streak_30") && !Intrinsics.areEqual(customAppIcon, "streak_30_inv")) {
            usesStreakIcon = false;
        }
        if (usesStreakIcon && !streakIconAllowed) {
            Log.d("PerfectEar", "Icon is not allowed! Scheduling revert on next background!!");
            // ProcessLifecycleOwner's onStop fires when the whole app leaves the foreground. The
            // observer removes itself first so it reverts only once, and each qualifying call adds
            // its own observer.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override // androidx.lifecycle.DefaultLifecycleObserver
                public void onStop(LifecycleOwner owner) {
                    Intrinsics.checkNotNullParameter(owner, "owner");
                    Log.d("PerfectEar", "Reverting icon!!!");
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
                    // This also stores regular, so later setStreakDays calls find no streak icon
                    // and do nothing.
                    LauncherIconManager.this.setStreakMode(StreakSettings.StreakMode.Regular);
                }
            });
        } else if (usesStreakIcon) {
            Log.d("PerfectEar", "Setting icon to Streak30");
            if (Intrinsics.areEqual(customAppIcon, "streak_30")) {
                setStreakMode(StreakSettings.StreakMode.Streak30);
            } else {
                setStreakMode(StreakSettings.StreakMode.Streak30Inv);
            }
        }
    }
}
