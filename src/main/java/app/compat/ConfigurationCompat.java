/*
 * Wraps the configuration's platform LocaleList in a LocaleListCompat. The import selects the
 * androidx class, because a single-type import shadows the class of the same name in this package.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class ConfigurationCompat {
    public static LocaleListCompat getLocaleList(Configuration configuration) {
        return LocaleListCompat.wrap(LocalesApi.getLocales(configuration));
    }

    abstract static class LocalesApi {
        static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }
    }
}
