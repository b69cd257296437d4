/*
 * Pairs of drawable ids, a main icon and a second icon, for each of the six rhythm figures: rest,
 * quarter, dotted quarter, quarter triplet, two eighths, and sixteenth with dotted eighth. These
 * are the same six figures RhythmTheoryFragment plays, and a RhythmViewHolder row has one image
 * view for each icon of a pair.
 */
package rhythmicons;

import com.obraria.musiciankit.R;

/**
 * Drawable resource ids of the rhythm figure icons.
 */
public abstract class RhythmIcons {
    public static int eighthEighthIcon = R.drawable.eighth_eighth_icon;
    public static int eighthEighthSecondIcon = R.drawable.eighth_eighth_second_icon;
    public static int quarterDotIcon = R.drawable.quarter_dot_icon;
    public static int quarterDotSecondIcon = R.drawable.quarter_dot_second_icon;
    public static int quarterIcon = R.drawable.quarter_icon;
    public static int quarterSecondIcon = R.drawable.quarter_second_icon;
    public static int quarterTripletIcon = R.drawable.quarter_triplet_icon;
    public static int quarterTripletSecondIcon = R.drawable.quarter_triplet_second_icon;
    public static int restIcon = R.drawable.rest_icon;
    public static int restSecondIcon = R.drawable.rest_second_icon;
    public static int sixteenthDotEighthIcon = R.drawable.sixteenth_dot_eighth_icon;
    public static int sixteenthDotEighthSecondIcon = R.drawable.sixteenth_dot_eighth_second_icon;
}
