/*
 * Reports whether an activity has been destroyed, using Activity.isDestroyed.
 */
package app.util2;

import android.app.Activity;

public abstract class ActivityUtils
{
    public static boolean isActivityDestroyed(Activity activity)
    {
        return activity.isDestroyed();
    }
}
