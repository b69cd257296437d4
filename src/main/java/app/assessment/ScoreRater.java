/*
 * Rates a score against a maximum as 1, 2 or 3 through one shared instance.
 */
package app.assessment;

public final class ScoreRater {
    public static final ScoreRater instance = new ScoreRater();

    private ScoreRater() {
    }

    public final int rate(int score, float max) {
        // A ratio of at least 0.9 gives 3 and at least 0.5 gives 2, else 1: out of 50, a score of
        // 47 gives 3, 30 gives 2 and 20 gives 1. A zero max with a positive score gives Infinity
        // and rating 3, while zero over zero gives NaN and rating 1.
        double rateNum = (double) score / max;
        if (rateNum >= 0.9D) {
            return 3;
        } else {
            return rateNum >= 0.5D ? 2 : 1;
        }
    }
}
