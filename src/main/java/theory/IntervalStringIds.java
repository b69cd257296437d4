package theory;

import com.obraria.musiciankit.R;

/**
 * String resource ids of the interval directions.
 */
public abstract class IntervalStringIds {
    public static int letterIndexZero = R.string.letterIndexZero;
    public static int letterIndexOne = R.string.letterIndexOne;
    public static int letterIndexTwo = R.string.letterIndexTwo;
}
