/*
 * Tests parity with the lowest bit, so negative odd values such as -3 also count as odd.
 */
package app.bits;

public final class BitTester {
    public static final BitTester INSTANCE = new BitTester();

    private BitTester() {
    }

    public final boolean isOdd(int val) {
        return (val & 1) == 1;
    }
}
