package help;

import com.obraria.musiciankit.R;

/**
 * The help articles of the exercise categories and the circle of fifths. HelpActivity receives an
 * article as its ordinal.
 */
public enum HelpArticle {
    INTERVAL_COMPARISON(R.style.Ear_Training_Theme_Light),
    INTERVAL_ID(R.style.Ear_Training_Theme_Light),
    INTERVAL_READING(R.style.Ear_Training_Theme_Light),
    INTERVAL_SING(R.style.Ear_Training_Theme_Light),
    SCALE_ID(R.style.Ear_Training_Theme_Light),
    SCALE_READING(R.style.Ear_Training_Theme_Light),
    CHORD_ID(R.style.Ear_Training_Theme_Light),
    CHORD_READING(R.style.Ear_Training_Theme_Light),
    CHORD_INV(R.style.Ear_Training_Theme_Light),
    RHYTHM_READ(R.style.Ear_Training_Theme_Dark),
    RHYTHM_DICTATION(R.style.Ear_Training_Theme_Dark),
    COF(R.style.Ear_Training_Theme_Light),
    MELODIC_DICTATION(R.style.Ear_Training_Theme_Light),
    RHYTHM_IMITATION(R.style.Ear_Training_Theme_Dark);

    /** The theme the article is shown in: the rhythm categories' dark theme, else the light one. */
    public final int themeRes;

    HelpArticle(int themeRes) {
        this.themeRes = themeRes;
    }
}
