/*
 * Packs and unpacks a 12-bit value: low byte in bits 0–7, high nibble in bits 8–11, so
 * combine(0xBC, 0xA) gives 0xABC.
 */
package app.bits;

public final class ByteMasks {
    public static final ByteMasks INSTANCE = new ByteMasks();

    private ByteMasks() {
    }

    public final int lowByte(int val) {
        return val & 0xFF;
    }

    public final int highNibble(int val) {
        return (val & 0xF00) >> 8;
    }

    public final int combine(int low, int high) {
        return (low & 0xFF) | ((high << 8) & 0xF00);
    }
}
