/*
 * Switches an app component, found by class name in the given context's package, on or off through
 * the package manager, and skips the write when the component already resolves to the requested
 * state. The current setting is read first and resolved so that a never-changed default counts as
 * disabled. Only a differing request reaches setComponentEnabledSetting, with DONT_KILL_APP. Both
 * the skip and the change are logged at debug level. Any exception from the lookup or the write is
 * caught and logged as a warning instead of being thrown.
 */
package app.network2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.work.Logger;

public abstract class ComponentStateHelper {
    private static final String TAG = Logger.tagWithPrefix("PackageManagerHelper");

    /**
     * Returns the raw stored setting, which can be the default marker rather than an explicit
     * enabled or disabled value.
     */
    private static int getComponentEnabledState(Context context, String className) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, className);
        return packageManager.getComponentEnabledSetting(componentName);
    }

    // The default state falls back to the given value; otherwise only the enabled state counts as enabled.
    private static boolean resolveEnabledState(int state, boolean defaultValue) {
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            return defaultValue;
        }
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    public static void setComponentEnabled(Context context, Class cls, boolean enabled) {
        String tag = TAG;
        try {
            // Passing false as the fallback treats a component that was never explicitly set as
            // disabled, so a request to enable it always goes on to the write; every non-enabled
            // explicit state also resolves to false.
            boolean currentlyEnabled = resolveEnabledState(getComponentEnabledState(context, cls.getName()), false);
            if (enabled == currentlyEnabled) {
                Logger.get().debug(tag, "Skipping component enablement for " + cls.getName());
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, cls.getName());
            // DONT_KILL_APP asks the platform not to kill the running app process when the setting
            // changes.
            packageManager.setComponentEnabledSetting(componentName, enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            StringBuilder message = new StringBuilder();
            message.append(cls.getName());
            message.append(" ");
            message.append(enabled ? "enabled" : "disabled");
            Logger.get().debug(tag, message.toString());
        } catch (Exception e) {
            StringBuilder message = new StringBuilder();
            message.append(cls.getName());
            message.append("could not be ");
            message.append(enabled ? "enabled" : "disabled");
            Logger.get().warning(tag, message.toString(), e);
        }
    }
}
