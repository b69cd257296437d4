package stavekit;

import com.obraria.musiciankit.R;

/**
 * Dimension resource ids of the stave view.
 */
public abstract class DimenIds {
    public static int noteRadius = R.dimen.noteRadius;
    public static int staffLineGap = R.dimen.staffLineGap;
    public static int textSize = R.dimen.textSize;
}
