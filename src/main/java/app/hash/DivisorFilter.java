/*
 * Keeps only the course units whose total note length can fill a bar of a given signature, either
 * by repeating alone or together with another unit. filterDivisible sums each unit's note values
 * with sumWeights and passes the totals to markDivisible, which sets flags in a parallel boolean
 * array; the flagged units are then returned in their input order.
 */
package app.hash;

import java.util.ArrayList;
import java.util.Arrays;

import app.course.model.CourseUnitDto;
import app.rhythm.BarTimingKt;
import music.NoteUtils;

public abstract class DivisorFilter {
    public static double sumWeights(byte[] array) {
        double sum = 0;
        for (byte b : array) {
            sum += NoteUtils.beatValue(b);
        }
        return sum;
    }

    public static void markDivisible(final double[] durations, int signature, final boolean[] divisible) {
        // Bar length is 4 / denominator × numerator, so 4/4 gives 4.0 and 6/8 gives 3.0.
        final double ticksPerBar = 4.0f / BarTimingKt.denominator(signature) * BarTimingKt.numerator(signature);

        for (int i = 0; i < durations.length; ++i) {
            if (durations[i] > ticksPerBar) continue;
            // A unit that fits into the bar a whole number of times fills it alone: 1.0 in 4.0
            // gives a ratio of 4.
            if (isMultiple(durations[i], ticksPerBar))
                divisible[i] |= true;
            else {
                // consider units that complete the bar together with other units
                final double complement = ticksPerBar - durations[i];
                // The scan includes the unit itself. For 1.5 in 4/4 the complement is 2.5, so any
                // unit of 0.5 (ratio 5) marks it. Flags are only ever set here, never cleared.
                for (double d : durations) {
                    if (isMultiple(d, complement))
                        divisible[i] |= true;
                }
            }
        }
    }

    public static boolean isMultiple(double m, double d) {
        // A zero m gives an infinite or NaN ratio, which never passes the test.
        final double r = d / m;
        return Math.abs(r - Math.round(r)) < 0.005; // consider 0.5% margin of error
    }

    /**
     * include only units whose durations fit the bar
     *
     * @param signature the bar signature
     */
    public static CourseUnitDto[] filterDivisible(int signature, CourseUnitDto... units) {
        final boolean[] divisible = new boolean[units.length];
        Arrays.fill(divisible, false);

        double[] durations = new double[units.length];
        for (int i = 0; i < units.length; ++i) {
            durations[i] = sumWeights(units[i].getUnitDataBytes());
        }
        markDivisible(durations, signature, divisible);

        final ArrayList<CourseUnitDto> divisibleValues = new ArrayList<>();
        for (int i = 0; i < units.length; ++i) {
            if (divisible[i]) divisibleValues.add(units[i]);
        }

        return divisibleValues.toArray(new CourseUnitDto[divisibleValues.size()]);
    }
}
