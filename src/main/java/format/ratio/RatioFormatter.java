package format.ratio;

import app.hash.DivisorFilter;

public abstract class RatioFormatter {

    /**
     * Formats the summed value of the given bytes as X/Y. Starting from a denominator of 4,
     * value and denominator are doubled until the value is close to an integer.
     *
     * @param durations values to sum
     * @return X/Y format
     */
    public static String toRatioString(byte[] durations) {
        double sum = DivisorFilter.sumWeights(durations);

        // The result is not reduced: a sum of 0.75 becomes 1.5 over 8, then "3/16"; a sum of 2.0
        // gives "2/4".
        int denominator = 4;
        while (!isNearInteger(sum)) {
            sum *= 2;
            denominator *= 2;
        }

        long numerator = Math.round(sum);

        return numerator + "/" + denominator;
    }

    private static boolean isNearInteger(double value) {
        // The 0.005 tolerance absorbs floating-point error, so 2.999 counts as 3.
        double floor = Math.round(value);
        return Math.abs(value - floor) < 0.005;
    }
}
