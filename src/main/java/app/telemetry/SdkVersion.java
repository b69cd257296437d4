/*
 * Reports whether the device runs Android 13 (API level 33) or newer.
 */
package app.telemetry;

import android.os.Build;

abstract class SdkVersion {
    static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
