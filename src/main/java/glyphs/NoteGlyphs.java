/*
 * Exposes the rhythm note drawables as static int fields, each set from the matching R.drawable id
 * when the class is first loaded. The fields are not final, so they are not compile-time
 * constants, and code that reads them looks up the field each time. The ids fall into four sets:
 * accented, crooked, plain ic_, and note glyphs with dotted variants.
 */
package glyphs;

import com.obraria.musiciankit.R;

/**
 * Drawable resource ids of the rhythm note glyphs.
 */
public abstract class NoteGlyphs {
    /**
     * Six accented glyphs, one for each value from whole to thirty-second.
     */
    public static int accentedEighth = R.drawable.accented_eighth;
    public static int accentedHalf = R.drawable.accented_half;
    public static int accentedQuarter = R.drawable.accented_quarter;
    public static int accentedSixteenth = R.drawable.accented_sixteenth;
    public static int accentedThirtySecond = R.drawable.accented_thirty_second;
    public static int accentedWhole = R.drawable.accented_whole;
    /**
     * Six crooked glyphs named by note value, from semibreve down to demi-semiquaver.
     */
    public static int ic_crooked_crotchet = R.drawable.ic_crooked_crotchet;
    public static int ic_crooked_demi_semiquaver = R.drawable.ic_crooked_demi_semiquaver;
    public static int ic_crooked_minim = R.drawable.ic_crooked_minim;
    public static int ic_crooked_quaver = R.drawable.ic_crooked_quaver;
    public static int ic_crooked_semibreve = R.drawable.ic_crooked_semibreve;
    public static int ic_crooked_semiquaver = R.drawable.ic_crooked_semiquaver;
    /**
     * The plain counterparts of the six crooked glyphs above, with the same names minus "crooked".
     */
    public static int ic_crotchet = R.drawable.ic_crotchet;
    public static int ic_demi_semiquaver = R.drawable.ic_demi_semiquaver;
    public static int ic_minim = R.drawable.ic_minim;
    public static int ic_quaver = R.drawable.ic_quaver;
    public static int ic_semibreve = R.drawable.ic_semibreve;
    public static int ic_semiquaver = R.drawable.ic_semiquaver;
    /**
     * Each value from whole to thirty-second comes plain and dotted, twelve ids in all.
     */
    public static int noteEighth = R.drawable.note_eighth;
    public static int noteEighthDotted = R.drawable.note_eighth_dotted;
    public static int noteHalf = R.drawable.note_half;
    public static int noteHalfDotted = R.drawable.note_half_dotted;
    public static int noteQuarter = R.drawable.note_quarter;
    public static int noteQuarterDotted = R.drawable.note_quarter_dotted;
    public static int noteSixteenth = R.drawable.note_sixteenth;
    public static int noteSixteenthDotted = R.drawable.note_sixteenth_dotted;
    public static int noteThirtySecond = R.drawable.note_thirty_second;
    public static int noteThirtySecondDotted = R.drawable.note_thirty_second_dotted;
    public static int noteWhole = R.drawable.note_whole;
    public static int noteWholeDotted = R.drawable.note_whole_dotted;
}
