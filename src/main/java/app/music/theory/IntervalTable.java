/*
 * Maps an encoded interval to a short list of encoded steps. stepsFor first splits off the
 * interval's octave with IntervalUtils.octave. It then finds the first table row whose lead entry,
 * re-encoded into that octave, equals the interval. That whole row is returned re-encoded into the
 * same octave; when no row matches, the interval alone is returned.
 */
package app.music.theory;

public abstract class IntervalTable {

    // Each row is looked up by its first interval (after octave reduction);
    // stepsFor returns the whole row shifted into the same octave.
    private static final byte[][] table = {
            { 1, IntervalUtils.asMinor((byte) 2) },
            { IntervalUtils.asMinor((byte) 2), 2, 1 },
            { 2, IntervalUtils.asMinor((byte) 2) },
            { IntervalUtils.asMinor((byte) 3), 3 },
            { 3, IntervalUtils.asMinor((byte) 3) },
            { 4, 5 },
            { 5, 4 },
            { IntervalUtils.diminished((byte) 5), 5, 4 },
            { IntervalUtils.augmented((byte) 4), 5, 4 },
            { IntervalUtils.asMinor((byte) 6), 6 },
            { 6, IntervalUtils.asMinor((byte) 6) },
            { IntervalUtils.asMinor((byte) 7), 7 },
            { 7, IntervalUtils.asMinor((byte) 7) },
            { 8, 7 },
    };

    /**
     * Period 0 returns the table row itself rather than a copy, so a caller that writes into the
     * result alters later lookups.
     */
    private static byte[] transpose(byte[] row, int period) {
        if (period == 0)
            return row;
        byte[] shifted = new byte[row.length];
        for (int i = 0; i < row.length; i++)
            shifted[i] = IntervalUtils.encode(period, row[i]);
        return shifted;
    }

    /**
     * Rows are tried in table order and the first match wins, so reordering rows can change
     * results.
     */
    public static byte[] stepsFor(byte rawInterval) {
        int n = IntervalUtils.octave(rawInterval);
        for (byte[] row : table)
            if (matches(row, rawInterval, n))
                return transpose(row, n);
        // Fallback for intervals with no row: a one-element array holding the input unchanged.
        return new byte[] { rawInterval };
    }

    private static boolean matches(byte[] row, byte interval, int period) {
        return IntervalUtils.encode(period, row[0]) == interval;
    }
}
