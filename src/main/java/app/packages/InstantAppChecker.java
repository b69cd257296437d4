/*
 * Reports whether the app runs as an instant app, caching one result per application context; the
 * method is synchronized so its two static fields are checked and updated together.
 */
package app.packages;

import com.google.android.gms.common.util.PlatformVersion;

import android.content.Context;

public abstract class InstantAppChecker {
  private static Boolean cachedResult;
  private static Context cachedContext;

  public static synchronized boolean isInstantApp(Context context) {
    Context applicationContext = context.getApplicationContext();
    if (cachedContext != null && cachedResult != null && cachedContext == applicationContext) {
      return cachedResult.booleanValue();
    }
    cachedResult = null;
    if (PlatformVersion.isAtLeastO()) {
      cachedResult = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
    } else {
      try {
        // Before O, finding this runtime class through the class loader counts as instant; its
        // absence counts as not instant.
        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        cachedResult = Boolean.TRUE;
      } catch (ClassNotFoundException e) {
        cachedResult = Boolean.FALSE;
      }
    }
    cachedContext = applicationContext;
    return cachedResult.booleanValue();
  }
}
