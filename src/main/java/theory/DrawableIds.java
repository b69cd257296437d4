/*
 * Static drawable ids of the four clef icons, treble, bass, alto and tenor, for choosing a
 * preset's clef.
 */
package theory;

import com.obraria.musiciankit.R;

/**
 * Clef icons of the sight-reading preset editor.
 */
public abstract class DrawableIds {
    public static int ICON_CLEF_ALTO = R.drawable.icon_clef_alto;
    public static int ICON_CLEF_BASS = R.drawable.icon_clef_bass;
    public static int ICON_CLEF_TENOR = R.drawable.icon_clef_tenor;
    public static int ICON_CLEF_TREBLE = R.drawable.icon_clef_treble;
}
