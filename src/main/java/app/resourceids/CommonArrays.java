package app.resourceids;

import com.obraria.musiciankit.R;

/**
 * Array resources shared by several screens.
 */
public abstract class CommonArrays {
    public static final int RHYTHM_VISUAL_TYPES = R.array.RHYTHM_VISUAL_TYPES;
}
