/*
 * Reads a typed Parcelable from a Bundle on any API level and returns null when the value is
 * missing or of another class.
 */
package app.compat;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public abstract class BundleCompat {
    public static Object getParcelable(Bundle bundle, String key, Class clazz) {
        // From API 34 the platform does the type check. Earlier versions fetch the value untyped
        // and filter it with isInstance, which is also false for a missing key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return Api34Impl.getParcelable(bundle, key, clazz);
        }
        Parcelable parcelable = bundle.getParcelable(key);
        return clazz.isInstance(parcelable) ? parcelable : null;
    }

    abstract static class Api34Impl {
        static Object getParcelable(Bundle bundle, String key, Class clazz) {
            return bundle.getParcelable(key, clazz);
        }
    }
}
