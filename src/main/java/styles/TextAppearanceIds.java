/*
 * Static ids of the text styles for correct and wrong answers.
 */
package styles;

import com.obraria.musiciankit.R;

public abstract class TextAppearanceIds {

    public static int correct = R.style.correct;
    public static int wrong = R.style.wrong;

}
