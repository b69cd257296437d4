/*
 * Holds two nullable boxed Floats; without equals or hashCode, pairs compare by identity.
 */
package app.score;

public final class FloatPair {

    private final Float first;
    private final Float second;

    public FloatPair(Float flFirst, Float flSecond) {
        this.first = flFirst;
        this.second = flSecond;
    }

    public final Float getFirst() {
        return this.first;
    }

    public final Float getSecond() {
        return this.second;
    }
}
