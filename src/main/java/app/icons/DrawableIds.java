package app.icons;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class DrawableIds {
    public static int ic_bass_guitar_small = R.drawable.ic_bass_guitar_small;
    public static int ic_bass_small = R.drawable.ic_bass_small;
    public static int ic_guitar_string_small = R.drawable.ic_guitar_string_small;
}
