/*
 * Exposes four string-array resource ids as non-final static ints, copied from R when the class is
 * initialised.
 */
package feedback;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class ArrayResIds {
    public static int CLOSE_MISS_PHRASES = R.array.CLOSE_MISS_PHRASES;
    public static int CORRECT_PHRASES = R.array.CORRECT_PHRASES;
    public static int FAR_MISS_PHRASES = R.array.FAR_MISS_PHRASES;
    public static int FIRST_TRY_PHRASES = R.array.FIRST_TRY_PHRASES;
}
