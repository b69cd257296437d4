/*
 * Masks an int down to its lowest four bits, giving a value from 0 to 15.
 */
package app.util;

public abstract class LowNibble {
    public static int lowNibble(int value) {
        return value & 0x0f;
    }
}
