/*
 * Gives three of the app module's string ids upper-case names, as final static fields set once
 * when the class loads.
 */
package app.resourceids;

import com.obraria.musiciankit.R;

/**
 * String resources shared by several screens.
 */
public abstract class CommonStrings {
    public static final int APP_SETTINGS = R.string.APP_SETTINGS;
    public static final int RESTART_NOTICE = R.string.RESTART_NOTICE;
    public static final int SINGING_RANGE_FORMAT = R.string.SINGING_RANGE_FORMAT;
}
