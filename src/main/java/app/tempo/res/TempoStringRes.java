package app.tempo.res;

import com.obraria.musiciankit.R;

/**
 * Strings of the tempo dialog.
 */
public abstract class TempoStringRes {
    public static final int preferredTempo = R.string.preferredTempo;
}
