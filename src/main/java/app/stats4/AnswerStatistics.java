/*
 * Tallies right and wrong answers overall and per key, and ranks the keys from weakest to
 * strongest. record keeps the totals and a StatisticUnit for the key in step, so the per-unit
 * counts always add up to the totals. A unit is created on a key's first answer, and keys are
 * matched by equals and hashCode.
 */
package app.stats4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import androidx.collection.ArrayMap;

public final class AnswerStatistics {

    /**
     * Maps each answer key to its StatisticUnit.
     */
    private ArrayMap units = new ArrayMap();
    private int correctCount = 0;
    private int wrongCount = 0;
    /**
     * Turns false on the first record and never back.
     */
    private boolean empty = true;

    private StatisticUnit getOrCreateUnit(Object key) {
        StatisticUnit unit = (StatisticUnit) units.get(key);
        if (unit == null) {
            unit = new StatisticUnit(key);
            units.put(key, unit);
        }

        return unit;
    }

    public int getAccuracyPercent() {
        // Worked example: 7 correct and 3 wrong give 0.7, which becomes 70. With no answers the
        // float division gives NaN, and Math.round turns that into 0.
        return Math.round(correctCount / (float) (correctCount + wrongCount) * 100);
    }

    public void record(Object key, boolean correct) {
        empty = false;
        StatisticUnit unit = getOrCreateUnit(key);

        if (correct) {
            correctCount++;
            unit.correctCount++;
        } else {
            wrongCount++;
            unit.wrongCount++;
        }
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public float getAccuracy() {
        // Returns a fraction from 0 to 1, not a percentage; with no answers it is NaN.
        return correctCount / (float) (wrongCount + correctCount);
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * Returns a new list sorted in ascending order of rounded accuracy percent, so the weakest
     * keys come first. Units with equal percentages keep the order of the map's values.
     */
    public List<StatisticUnit> getSortedUnits() {
        ArrayList<StatisticUnit> statisticUnits = new ArrayList<>(units.values());
        Collections.sort(statisticUnits, new Comparator<StatisticUnit>() {
            @Override
            public int compare(StatisticUnit lhs, StatisticUnit rhs) {
                return lhs.getAccuracyPercent() - rhs.getAccuracyPercent();
            }
        });
        return statisticUnits;
    }
}
