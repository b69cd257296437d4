package app.ui.strings;

import com.obraria.musiciankit.R;

/**
 * Preference screens of the settings fragment.
 */
public abstract class PreferenceXml {
    public static final int PREFERENCES_EXTRA = R.xml.preferences_extra;
    public static final int PREFERENCES_MAIN = R.xml.preferences_main;
}
