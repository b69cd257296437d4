package text;

import com.obraria.musiciankit.R;

/** String ids of the help articles' bodies. */
public abstract class ArticleStrings {
    public static int chordId = R.string.chordId;
    public static int chordInversions = R.string.chordInversions;
    public static int chordReading = R.string.chordReading;
    public static int circleOfFifths = R.string.circleOfFifths;
    public static int intervalComparison = R.string.intervalComparison;
    public static int intervalId = R.string.intervalId;
    public static int intervalReading = R.string.intervalReading;
    public static int intervalSinging = R.string.intervalSinging;
    public static int melodicDictation = R.string.melodicDictation;
    public static int rhythmDictation = R.string.rhythmDictation;
    public static int rhythmImitation = R.string.rhythmImitation;
    public static int rhythmReading = R.string.rhythmReading;
    public static int scaleId = R.string.scaleId;
    public static int scaleReading = R.string.scaleReading;
}
