package app.telemetry;

import android.os.Build;

abstract class SdkVersion {
    static boolean isAtLeastT() {
        // API level 33 is Android 13 (Tiramisu).
        return Build.VERSION.SDK_INT >= 33;
    }
}
