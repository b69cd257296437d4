package v3;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * The second preference store of the rhythm calibration: the offset in ms the user set last.
 */
public abstract class AppPreferences {

    public abstract static class OffsetPrefs {

        public static void setOffset(Context context, int offset) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("calibration_offset", offset).apply();
        }
    }
}
