/*
 * Formats a signed millisecond duration as text such as +1d2h3m4s5ms and prints it. Each print
 * call takes the lock, builds the text in one shared static buffer through formatDuration and
 * appendUnit, and copies it into a String before unlocking. A nonzero fill pads the text on the
 * left with spaces and zero-pads each unit after the first one shown.
 */
package app.util;

import java.io.PrintWriter;

public abstract class DurationFormatter  {
    private static final Object LOCK = new Object();
    /**
     * Shared by all calls, so it is touched only under LOCK; it grows when fill exceeds its
     * length.
     */
    private static char[] buffer = new char[24];

    /**
     * Predicts one unit's width, digits plus suffix, to match what appendUnit writes, so the
     * padding can be computed before anything is written.
     */
    private static final int digitCount(int value, int unit, boolean alwaysInclude, int depth) {
        if (value <= 99 && (!alwaysInclude || depth < 3)) {
            return value > 9 || (alwaysInclude && depth >= 2) ? unit + 2 : (!alwaysInclude && value <= 0 ? 0 : unit + 1);
        } else {
            return unit + 3;
        }
    }

    public static final void printElapsed(long value, long start, PrintWriter writer) {
        if (value == 0L) {
            writer.print("--");
        } else {
            printPadded(value - start, writer, 0);
        }
    }

    public static final void printDuration(long value, PrintWriter writer) {
        printPadded(value, writer, 0);
    }

    public static final void printPadded(long value, PrintWriter writer, int fill) {
        synchronized(LOCK) {
            int size = formatDuration(value, fill);
            writer.print(new String(buffer, 0, size));
        }
    }

    private static final int formatDuration(long duration, int fill) {
        if (buffer.length < fill) {
            buffer = new char[fill];
        }
        char[] buf = buffer;
        // Zero prints a bare 0, right-aligned to fill: fill 4 gives three spaces then 0.
        if (duration == 0L) {
            int remaining = fill - 1;
            int pos = 0;
            while (remaining > 0) {
                buf[pos++] = ' ';
                remaining--;
            }
            buf[pos] = '0';
            return pos + 1;
        } else {
            // 43 is '+', 45 is '-'
            int sign;
            long absolute;
            if (duration > 0L) {
                absolute = duration;
                sign = 43;
            } else {
                absolute = -duration;
                sign = 45;
            }

            // Example, 93784005 ms: millis 5 and seconds 93784; taking 1 day leaves 7384, 2 hours
            // leave 184, and 3 minutes leave 4.
            int millis = (int)(absolute % 1000L);
            int seconds = (int) Math.floor((double)(absolute / 1000L));
            int days;
            if (seconds > 86400) {
                days = seconds / 86400;
                seconds -= days * 86400;
            } else {
                days = 0;
            }

            int hours;
            if (seconds > 3600) {
                hours = seconds / 3600;
                seconds -= hours * 3600;
            } else {
                hours = 0;
            }

            int minutes;
            if (seconds > 60) {
                minutes = seconds / 60;
                seconds -= minutes * 60;
            } else {
                minutes = 0;
            }

            int size;
            // The padded form of that example, +1d02h03m04s005ms, counts 17 characters, so fill 20
            // writes three leading spaces.
            if (fill != 0) {
                int sum = digitCount(days, 1, false, 0);
                sum += digitCount(hours, 1, sum > 0, 2);
                sum += digitCount(minutes, 1, sum > 0, 2);
                sum += digitCount(seconds, 1, sum > 0, 2);
                sum += digitCount(millis, 2, true, sum > 0 ? 3 : 0) + 1;
                size = 0;
                while (sum < fill) {
                    buf[size] = ' ';
                    ++size;
                    ++sum;
                }
            } else {
                size = 0;
            }

            buf[size] = (char) sign;
            int start = size + 1;
            boolean padded = fill != 0;
            // Days appear only when nonzero. Once any unit is written, every later one is forced,
            // even at zero, and millis always print.
            int pos = appendUnit(buf, days, 'd', start, false, 0);
            pos = appendUnit(buf, hours, 'h', pos, pos != start, padded ? 2 : 0);
            pos = appendUnit(buf, minutes, 'm', pos, pos != start, padded ? 2 : 0);
            pos = appendUnit(buf, seconds, 's', pos, pos != start, padded ? 2 : 0);
            pos = appendUnit(buf, millis, 'm', pos, true, padded && pos != start ? 3 : 0);
            buf[pos] = 's';
            return pos + 1;
        }
    }

    /**
     * Returns pos unchanged for a skipped zero, and otherwise the index after the digits and the
     * letter. The hundreds digit is written above 99 or under forced three-wide padding; the tens
     * digit above 9, under padding, or after a hundreds digit.
     */
    private static final int appendUnit(char[] buffer, int value, char unit, int pos, boolean forcePad, int maxWidth) {
        if (!forcePad && value <= 0) {
            return pos;
        } else {
            int index = pos;
            int remaining = value;
            if (forcePad && maxWidth >= 3 || remaining > 99) {
                int hundreds = remaining / 100;
                buffer[index++] = (char)(hundreds + '0');
                remaining -= hundreds * 100;
            }

            if (forcePad && maxWidth >= 2 || remaining > 9 || pos != index) {
                int tens = remaining / 10;
                buffer[index++] = (char)(tens + '0');
                remaining -= tens * 10;
            }

            buffer[index++] = (char)(remaining + '0');
            buffer[index++] = unit;
            return index;
        }
    }
}
