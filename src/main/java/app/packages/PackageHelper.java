/*
 * Wraps a Context to answer package questions: permission checks and package lookups are
 * forwarded, with NameNotFoundException propagating to the caller, while two checks test whether
 * the binder caller is an instant app and whether a package belongs to a uid, choosing a path by
 * platform version.
 */
package app.packages;

import com.google.android.gms.common.util.PlatformVersion;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

public class PackageHelper {
  protected final Context mContext;

  public PackageHelper(Context context) {
    this.mContext = context;
  }

  public int checkPermission(String permission) {
    return this.mContext.checkCallingOrSelfPermission(permission);
  }

  public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return this.mContext.getPackageManager().getApplicationInfo(packageName, flags);
  }

  public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
    return this.mContext.getPackageManager().getApplicationLabel(this.mContext.getPackageManager().getApplicationInfo(packageName, 0));
  }

  public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return this.mContext.getPackageManager().getPackageInfo(packageName, flags);
  }

  public boolean isCallingInstantApp() {
    // A call from this same process uses the cached app-wide check instead of a lookup by caller
    // name.
    if ((Binder.getCallingUid() == Process.myUid())) {
      return InstantAppChecker.isInstantApp(this.mContext);
    }
    if (PlatformVersion.isAtLeastO()) {
      String nameForUid = this.mContext.getPackageManager().getNameForUid(Binder.getCallingUid());
      // A null name for the calling uid falls through to false.
      if (nameForUid != null) {
        return this.mContext.getPackageManager().isInstantApp(nameForUid);
      }
    }
    // For other callers, false whenever PlatformVersion.isAtLeastO() is false.
    return false;
  }

  public final boolean isPackageOwnedByUid(int uid, String packageName) {
    // From KitKat, checkPackage throws SecurityException when the uid does not own the package;
    // that maps to false, a normal return to true.
    if (PlatformVersion.isAtLeastKitKat()) {
      try {
        AppOpsManager appOpsManager = (AppOpsManager) this.mContext.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager == null) {
          throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
        }
        appOpsManager.checkPackage(uid, packageName);
        return true;
      } catch (SecurityException ignored) {
        return false;
      }
    }

    // Older platforms scan the uid's package list: a null name or list gives false, any exact
    // match gives true.
    String[] packages = this.mContext.getPackageManager().getPackagesForUid(uid);
    if ((packageName != null) && (packages != null)) {
      for (int i = 0; i < packages.length; i++) {
        if (packageName.equals(packages[i])) {
          return true;
        }
      }
    }
    return false;
  }
}
