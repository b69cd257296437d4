/*
 * Maps each HelpArticle to two string resource ids: a title from HelpStrings and a body from
 * ArticleStrings, which HelpActivity puts into its toolbar text views. Both switches list the same
 * fourteen constants. A constant added to HelpArticle must be added to each switch, or that lookup
 * ends at its UnsupportedOperationException.
 */
package com.obraria.musiciankit.exercise.help;

import help.HelpArticle;
import app.allevik.HelpStrings;
import text.ArticleStrings;

class HelpArticleResources {

    /**
     * Returns the title id by switching on the enum. A null article throws NullPointerException
     * from the switch itself, before any case is tried.
     */
    public int getTitleRes(HelpArticle article) {
        switch (article) {
            case INTERVAL_COMPARISON: return HelpStrings.intervalComparison;
            case INTERVAL_ID: return HelpStrings.intervalId;
            case INTERVAL_READING: return HelpStrings.intervalReading;
            case INTERVAL_SING: return HelpStrings.intervalSinging;

            case SCALE_ID: return HelpStrings.scaleId;
            case SCALE_READING: return HelpStrings.scaleReading;

            case CHORD_ID: return HelpStrings.chordId;
            case CHORD_READING: return HelpStrings.chordReading;
            case CHORD_INV: return HelpStrings.chordInversions;

            case RHYTHM_READ: return HelpStrings.rhythmReading;
            case RHYTHM_DICTATION: return HelpStrings.rhythmDictation;

            case COF: return HelpStrings.circleOfFifths;

            case MELODIC_DICTATION: return HelpStrings.melodicDictation;

            case RHYTHM_IMITATION: return HelpStrings.rhythmImitation;
        }

        // Reached only for a constant that no case names, since every case returns.
        throw new UnsupportedOperationException("Unknown help article");
    }

    /**
     * Same lookup as getTitleRes, but for the body text. The two case lists have to stay in step,
     * or one article gets a title without a body, or the reverse.
     */
    public int getBodyRes(HelpArticle article) {
        switch (article) {
            case INTERVAL_COMPARISON: return ArticleStrings.intervalComparison;
            case INTERVAL_ID: return ArticleStrings.intervalId;
            case INTERVAL_READING: return ArticleStrings.intervalReading;
            case INTERVAL_SING: return ArticleStrings.intervalSinging;

            case SCALE_ID: return ArticleStrings.scaleId;
            case SCALE_READING: return ArticleStrings.scaleReading;

            case CHORD_ID: return ArticleStrings.chordId;
            case CHORD_READING: return ArticleStrings.chordReading;
            case CHORD_INV: return ArticleStrings.chordInversions;

            case RHYTHM_READ: return ArticleStrings.rhythmReading;
            case RHYTHM_DICTATION: return ArticleStrings.rhythmDictation;

            case COF: return ArticleStrings.circleOfFifths;

            case MELODIC_DICTATION: return ArticleStrings.melodicDictation;

            case RHYTHM_IMITATION: return ArticleStrings.rhythmImitation;
        }

        throw new UnsupportedOperationException("Unknown help article");
    }

}
