/*
 * Holds string-related resource ids as mutable static ints: four are fixed numeric literals, and
 * the rest are copied from the library's generated R class when this class initializes.
 */
package app.resourceids;

import com.obraria.musiciankit.R;

public abstract class StringIds {
    public static int id7f120001 = 2131886081;
    public static int id7f120002 = 2131886082;
    public static int id7f120009 = 2131886089;
    public static int id7f12000c = 2131886092;
    public static int exercise_load_error = R.string.exercise_load_error;
    /**
     * Despite its name, this field holds a plurals id, so it has to be resolved with a quantity,
     * as through getQuantityString, not through getString.
     */
    public static int string = R.plurals.string;
    public static int one_off_prompt_text = R.string.one_off_prompt_text;
    public static int one_off_prompt_title = R.string.one_off_prompt_title;
    public static int practice = R.string.practice;
    public static int practiceStarted = R.string.practiceStarted;
    public static int weakestChordsTitle = R.string.weakestChordsTitle;
    public static int weakestIntervalsTitle = R.string.weakestIntervalsTitle;
    public static int weakestScalesTitle = R.string.weakestScalesTitle;
    public static int rootStepName = R.string.rootStepName;
    public static int tonesCount = R.string.tonesCount;
}
