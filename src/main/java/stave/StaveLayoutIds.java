package stave;

import com.obraria.musiciankit.R;

/**
 * Layout ids of the stave trainers' screens.
 */
public abstract class StaveLayoutIds {
    public static int tabbedPager = R.layout.activity_sight_reading_statistics;
}
