package app.compat;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public abstract class BundleCompat {
    public static Object getParcelable(Bundle bundle, String str, Class cls) {
        // From API 34 the typed lookup is used.
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getParcelable(bundle, str, cls);
        }
        // Below API 34, a missing value or one of another class gives null, not a
        // ClassCastException.
        Parcelable parcelable = bundle.getParcelable(str);
        return cls.isInstance(parcelable) ? parcelable : null;
    }

    abstract static class Api34Impl {
        static Object getParcelable(Bundle bundle, String str, Class cls) {
            return bundle.getParcelable(str, cls);
        }
    }
}
