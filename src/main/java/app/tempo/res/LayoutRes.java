package app.tempo.res;

import com.obraria.musiciankit.R;

/**
 * Layouts of the tempo dialog.
 */
public abstract class LayoutRes {
    public static final int tempoDialog = R.layout.tempo_dialog;
}
