/*
 * Static string ids of the help article bodies, one per exercise kind: chord, interval, scale and
 * rhythm exercises, melodic dictation and the circle of fifths.
 */
package text;

import com.obraria.musiciankit.R;

/** String ids of the help articles' bodies (the help_* texts, as the other version's HelpActivity pairs them). */
public abstract class ArticleStrings {
    /**
     * Each field names a differently worded R.string entry, so renaming a help string resource
     * also needs this line changed, or the build fails.
     */
    public static int chordId = R.string.help_chord_identification;
    public static int chordInversions = R.string.help_chord_inversion;
    public static int chordReading = R.string.help_chord_reading;
    public static int circleOfFifths = R.string.help_circle_of_fifths;
    public static int intervalComparison = R.string.help_interval_comparison;
    public static int intervalId = R.string.help_interval_identification;
    public static int intervalReading = R.string.help_interval_reading;
    public static int intervalSinging = R.string.help_interval_singing;
    public static int melodicDictation = R.string.help_melodic_dictation;
    public static int rhythmDictation = R.string.help_rhythm_dictation;
    public static int rhythmImitation = R.string.help_rhythm_imitation;
    public static int rhythmReading = R.string.help_rhythm_reading;
    public static int scaleId = R.string.help_scale_identification;
    public static int scaleReading = R.string.help_scale_reading;
}
