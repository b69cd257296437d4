package app.stats4;

/**
 * Per-key counters for AnswerStatistics, which increments the package-private counts directly.
 */
public final class StatisticUnit {

    private final Object key;
    int correctCount, wrongCount;

    StatisticUnit(Object key) {
        this.key = key;
    }

    public int getAccuracyPercent() {
        // Worked example: 3 correct and 1 wrong give 75; with no answers the result is 0.
        return Math.round(correctCount / (float) (correctCount + wrongCount) * 100);
    }

    public Object getKey() {
        return key;
    }

    @Override
    public String toString() {
        // Prints correct/wrong, then the percent, for example "Unit(k) [3/1, 75%]".
        return "Unit(" + key + ") [" + correctCount + "/" + wrongCount + ", " + getAccuracyPercent() + "%]";
    }
}
