/*
 * Holds six rhythm figure name string ids as static, non-final fields that rhythm screens read by
 * name.
 */
package appstrings;

import com.obraria.musiciankit.R;

/**
 * String resource ids of the rhythm figure names.
 */
public abstract class AppStrings {
    public static int rhythmSimpleEighthEighth = R.string.rhythmSimpleEighthEighth;
    public static int rhythmSimpleQuarter = R.string.rhythmSimpleQuarter;
    public static int rhythmSimpleQuarterDot = R.string.rhythmSimpleQuarterDot;
    public static int rhythmSimpleQuarterTriplet = R.string.rhythmSimpleQuarterTriplet;
    public static int rhythmSimpleRest = R.string.rhythmSimpleRest;
    public static int rhythmSimpleSixteenthDotEighth = R.string.rhythmSimpleSixteenthDotEighth;
}
