package music;

/**
 * One rhythm note as a byte (CourseUnitDto unit data of rhythm exercises, Beat.value):
 * bits 0-2 the duration code (0 whole, 1 half, 2 quarter, 3 eighth, 4 sixteenth, 5 thirty-second, 6 sixty-fourth),
 * 0x08 rest, 0x10 accent, 0x20 dotted (x1.5), 0x40 triplet (x2/3), 0x80 quintuplet (x0.8).
 */
public final class NoteUtils {
    public static final int DURATION_MASK = 0x07;
    public static final int REST = 0x08;
    public static final int ACCENT = 0x10;
    public static final int DOTTED = 0x20;
    public static final int TRIPLET = 0x40;
    public static final int QUINTUPLET = 0x80;

    /** The note groups the rhythm pattern builder's panel adds with one tap (guesses): two eighths, four sixteenths,
     * an eighth triplet, a dotted eighth with a sixteenth. */
    public static final byte[] FIRST_GROUP = {3, 3};
    public static final byte[] SECOND_GROUP = {4, 4, 4, 4};
    public static final byte[] THIRD_GROUP = {3 | TRIPLET, 3 | TRIPLET, 3 | TRIPLET};
    public static final byte[] FOURTH_GROUP = {3 | DOTTED, 4};

    private NoteUtils() {
    }

    /** Duration code, 0 (whole) to 6 (sixty-fourth). */
    public static byte category(byte value) {
        return (byte) (value & DURATION_MASK);
    }

    /** The modifier bits as a signed byte value: -128 quintuplet, 64 triplet, 32 dotted, 0 none. */
    public static int durationModifier(byte value) {
        return (byte) (value & (DOTTED | TRIPLET | QUINTUPLET));
    }

    /** Note value of the duration code: 1 whole, 4 quarter, 64 sixty-fourth. */
    public static int ticks(byte value) {
        return 1 << category(value);
    }

    /** Length in quarter-note beats, modifier included. */
    public static double beatValue(byte value) {
        double beats = 4.0 / ticks(value);
        int modifier = durationModifier(value);
        if (modifier == (byte) QUINTUPLET) {
            beats *= 0.8;
        } else if (modifier == TRIPLET) {
            beats *= 2.0 / 3.0;
        } else if (modifier == DOTTED) {
            beats *= 1.5;
        }
        return beats;
    }

    public static boolean isAccentValue(byte value) {
        return (value & ACCENT) != 0;
    }

    public static boolean isRest(byte value) {
        return (value & REST) != 0;
    }

    /** The note value of a duration code. */
    public static byte noteValue(byte duration) {
        return category(duration);
    }

    /** The rest value of a duration code. */
    public static byte restValue(byte duration) {
        return (byte) (category(duration) | REST);
    }

    /** The value without its accent. */
    public static byte baseValue(byte value) {
        return (byte) (value & ~ACCENT);
    }

    /** The rest of a note, or the note of a rest. */
    public static byte getAlternate(byte value) {
        return (byte) (value ^ REST);
    }

    /** Accents or unaccents a note. */
    public static byte flipBit(byte value) {
        return (byte) (value ^ ACCENT);
    }

    /** How many notes make the value's group: 3 for triplets, 5 for quintuplets, else 1. */
    public static int groupSize(byte value) {
        int modifier = durationModifier(value);
        if (modifier == (byte) QUINTUPLET) {
            return 5;
        }
        return modifier == TRIPLET ? 3 : 1;
    }

    /** A known duration code with at most one modifier. */
    public static boolean isValid(byte value) {
        int modifier = durationModifier(value) & 0xE0;
        return category(value) <= 6 && (modifier & (modifier - 1)) == 0;
    }

    public static boolean isDotted(byte value) {
        return durationModifier(value) == DOTTED;
    }

    public static boolean isEighth(byte value) {
        return category(value) == 3;
    }

    public static boolean isSixteenth(byte value) {
        return category(value) == 4;
    }

    public static boolean isThirtySecond(byte value) {
        return category(value) == 5;
    }

    /** The plain note a dotted note needs beside it to fill a bar: one duration code shorter. */
    public static byte toIndex(byte value) {
        return (byte) (category(value) + 1);
    }

    /** The dotted note (or dotted rest) of a plain value. */
    public static byte neighbor(byte value) {
        return (byte) (value | DOTTED);
    }

    /** The icon key of a value (NotationIcons.iconFor): duration code, rest and accent, without the modifier bits. */
    public static byte relativeGlyph(byte value) {
        return (byte) (value & (DURATION_MASK | REST | ACCENT));
    }

    /** A value drawn as its plain glyph plus a mark (dot or tuplet): any modifier bit set. */
    public static boolean isTied(byte value) {
        return durationModifier(value) != 0;
    }
}
