/*
 * Gives label and subtitle string ids from the app module's R class a holder in this package, one
 * static int field per name.
 */
package app.resourceids;

import com.obraria.musiciankit.R;

/** String ids of the exercise list's subtitles and labels. */
public abstract class TextIds {
    /**
     * None of the fields is final, so each read fetches the stored id at run time. Assigning to
     * one changes the id that every later caller sees.
     */
    public static int allFlagsLabel = R.string.allFlagsLabel;
    public static int bit1Label = R.string.bit1Label;
    public static int bit2Label = R.string.bit2Label;
    public static int commonRootLabel = R.string.commonRootLabel;
    public static int defaultFlagsLabel = R.string.defaultFlagsLabel;
    public static int flag1Label = R.string.flag1Label;
    public static int flag2Label = R.string.flag2Label;
    public static int flag8Label = R.string.flag8Label;
    public static int flags1And2Label = R.string.flags1And2Label;
    public static int flags1And4Label = R.string.flags1And4Label;
    public static int flags2And4Label = R.string.flags2And4Label;
    public static int loadingLabel = R.string.loadingLabel;
    public static int melodicDictationFormat = R.string.melodicDictationFormat;
    public static int otherRootLabel = R.string.otherRootLabel;
}
