package vocalrange;

import com.obraria.musiciankit.R;

/**
 * Layout ids of the vocal range screens.
 */
public abstract class Layouts {
    public static int buttons = R.layout.buttons;
    public static int listening = R.layout.listening;
    public static int rangeExercise = R.layout.range_exercise;
}
