package app.settings;

import android.content.Context;

/**
 * The settings the exercise pages keep (the selected page and its one-time dialog), over AppPrefs.
 */
public final class Preferences {
    private final GarraTorPreferences garraTorPreferences;

    public Preferences(Context context) {
        this.garraTorPreferences = new GarraTorPreferences(context.getApplicationContext());
    }

    public GarraTorPreferences getGarraTorPreferences() {
        return garraTorPreferences;
    }

    public static final class GarraTorPreferences {
        private final Context context;

        GarraTorPreferences(Context context) {
            this.context = context;
        }

        public int getSavedModeIndex() {
            return AppPrefs.GarraTorPrefs.getGarraTorPageIndex(context);
        }

        public void setSavedModeIndex(int index) {
            AppPrefs.GarraTorPrefs.setGarraTorPageIndex(context, index);
        }

        public boolean isDialogShown(int modeIndex) {
            return AppPrefs.GarraTorPrefs.isTooltipShown(context, modeIndex);
        }

        /** Marks the page's dialog as handled, so it is not offered again. */
        public void clearDialogShown(int modeIndex) {
            AppPrefs.GarraTorPrefs.setTooltipShown(context, modeIndex);
        }
    }
}
