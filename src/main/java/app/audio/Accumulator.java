/*
 * Holds a running double sum that callers reset and add into, then turn into one saturated 16-bit
 * sample.
 */
package app.audio;

public final class Accumulator {

    private double value;

    public final double getValue() {
        return this.value;
    }

    // Clamps the accumulated value to the 16-bit PCM range.
    public final short toPcmSample() {
        if (this.value > 32767.0d) {
            return Short.MAX_VALUE;
        }
        if (this.value < -32768.0d) {
            return Short.MIN_VALUE;
        }
        // The cast truncates toward zero, so 1.9 gives 1 and -1.9 gives -1.
        return (short) this.value;
    }

    public final void setValue(double value) {
        this.value = value;
    }
}
