package help;

/**
 * The help articles of the exercise categories and the circle of fifths. HelpActivity receives an
 * article as its ordinal.
 */
public enum HelpArticle {
    INTERVAL_COMPARISON,
    INTERVAL_ID,
    INTERVAL_READING,
    INTERVAL_SING,
    SCALE_ID,
    SCALE_READING,
    CHORD_ID,
    CHORD_READING,
    CHORD_INV,
    RHYTHM_READ,
    RHYTHM_DICTATION,
    COF,
    MELODIC_DICTATION,
    RHYTHM_IMITATION
}
