/*
 * Static copies of string resource ids, so code outside the generated R class can name semitone
 * formats, exercise labels and button texts.
 */
package strings;

import com.obraria.musiciankit.R;

/**
 * String resource ids.
 */
public abstract class StringIds {
    public static int fmt_semitone_l = R.string.fmt_semitone_l;
    public static int fmt_semitone_r = R.string.fmt_semitone_r;
    public static int lastExerciseLabel = R.string.lastExerciseLabel;
    public static int next = R.string.next;
    public static int start = R.string.start;
    public static int unitTitleFormat = R.string.unitTitleFormat;
}
