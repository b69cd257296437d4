package app.ui.strings;

import com.obraria.musiciankit.R;

/**
 * Strings of the settings screen: tempo summary and the notification-permission dialog.
 */
public abstract class TempoStringRes {
    public static final int DIALOG_MESSAGE = R.string.DIALOG_MESSAGE;
    public static final int DIALOG_TITLE = R.string.DIALOG_TITLE;
    public static final int TEMPO_FORMAT = R.string.TEMPO_FORMAT;
}
