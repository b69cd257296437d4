/*
 * Encodes an interval in one byte: the low five bits hold the 1-based degree (1 is unison, 8 the
 * octave), and the top three bits hold the quality. The quality is 0x80 for augmented, 0x40 for
 * diminished, 0x20 for minor and 0 for perfect or major. The class parses and formats text forms
 * of these bytes, measures the interval between two notes, and converts codes to semitones through
 * the offset table. It names intervals in short English form or from Android resources.
 */
package app.music.theory;

import android.content.Context;

import java.io.ByteArrayOutputStream;

public abstract class IntervalUtils {

    /**
     * Semitones of each natural degree from 1 to 42, indexed by degree minus one: degree 8 maps to
     * 12 and degree 15 to 24.
     */
    private static final byte[] semitoneOffsets = new byte[]{0, 2, 4, 5, 7, 9, 11, 12, 14, 16, 17, 19, 21, 23, 24, 26, 28, 29, 31, 33, 35, 36,
            38, 40, 41, 43, 45, 47,
            48, 50, 52, 53, 55, 57, 59,
            60, 62, 64, 65, 67, 69, 71};
    /**
     * Same 42 positions, repeating the every-seven pattern that isPerfect computes arithmetically.
     */
    private static final boolean[] perfectTable = new boolean[]{true, false, false,
            true, true, false, false,
            true, false, false,
            true, true, false, false,
            true, false, false,
            true, true, false, false,
            true, false, false,
            true, true, false, false,
            true, false, false,
            true, true, false, false,
            true, false, false,
            true, true, false, false};

    private static final byte MODIFIER_AUG = ((byte) 0b10000000);
    private static final byte MODIFIER_DIM = 0b1000000;
    private static final byte MODIFIER_MINOR = 0b100000;
    private static final byte MODIFIER_PERFECT = 0;
    private static final byte MODIFIER_MASK = ((byte) 0xE0);
    private static final byte INTERVAL_MASK = (byte) 0x1F;
    private static final int[] letterIndexTable = new int[]{2, 0, 0, 1, 1, 2, 0, 2, 1, 1, 0, 0};

    /**
     * Entries are separated by ',' or '%', and each is a decimal degree with an optional 'a', 'm'
     * or 'd' anywhere in it; the last letter wins. '%' also writes the marker byte 0xbe after its
     * entry. Example: "m3,5%a4" gives 0x23, 0x05, 0xbe, 0x84. An empty string yields one zero
     * byte. Degrees must fit in five bits, or they spill into the modifier bits.
     */
    public static byte[] parse(String encodedPartition) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte value = 0;
        byte modifier = 0;
        for (int i = 0; i < encodedPartition.length(); i++) {
            int c = encodedPartition.charAt(i);
            switch (c) {
                case ',':
                case '%': {
                    result.write(withModifier(value, modifier));
                    if (c == '%') {
                        result.write((byte) 0xbe);
                    }
                    value = modifier = 0;
                    break;
                }
                case 'a': {
                    modifier = (byte) 0b10000000;
                    break;
                }
                case 'm': {
                    modifier = MODIFIER_MINOR;
                    break;
                }
                case 'd': {
                    modifier = (byte) 0b1000000;
                    break;
                }
                default:
                    if (c >= '0' && c <= '9') {
                        value = (byte) (value * 10 + (c - '0'));
                    } else {
                        // Spaces and any letter other than a, m or d throw here.
                        throw new IllegalArgumentException("Incorrect character in encoded unit: " + (char) c);
                    }
            }
        }
        // The last entry has no trailing separator, so it is flushed after the loop.
        result.write(withModifier(value, modifier));
        return result.toByteArray();
    }

    /**
     * Reverses parse: each code becomes its modifier letter, its degree and a comma. The marker
     * byte instead drops the comma before it and appends '%', and the final comma is trimmed, so
     * 0x23, 0x05, 0xbe, 0x84 gives back "m3,5%a4". The marker is tested first because its top bits
     * match no modifier.
     */
    public static String format(byte[] encoded) {
        StringBuilder result = new StringBuilder();

        for (byte code : encoded) {
            if (code == (byte) 0xbe) {
                if (result.length() > 0) {
                    result.setLength(result.length() - 1);
                }
                result.append('%');
            } else {
                byte value = (byte) (code & INTERVAL_MASK);
                byte modifier = (byte) (code & MODIFIER_MASK);
                switch (modifier) {
                    case MODIFIER_MINOR:
                        result.append('m');
                        break;
                    case MODIFIER_PERFECT:
                        break;
                    case MODIFIER_AUG:
                        result.append('a');
                        break;
                    case MODIFIER_DIM:
                        result.append('d');
                        break;
                    // Bit combinations such as 0x60 or 0xA0 land here.
                    default:
                        throw new IllegalArgumentException("Unexpected modifier value: " + modifier);
                }
                result.append(value);
                result.append(',');
            }
        }

        if (result.length() > 0) {
            result.setLength(result.length() - 1);
        }

        return result.toString();
    }

    /**
     * The degree counts letter steps, seven per octave, plus one, so equal notes give 1; degrees
     * above 31 cannot be stored and return 0x7F. The semitone gap then sets the quality. Example:
     * a top note two letters up and three semitones higher gives degree 3, which expects 4
     * semitones, so the difference is -1 and a non-perfect third becomes minor 0x23. A difference
     * of -2 gives diminished, +1 gives augmented, and other gaps keep the plain code.
     */
    public static byte intervalBetween(Note top, Note bottom) {
        byte result = (byte) (top.getOctave() * 7 + top.getLetter() -
                (bottom.getOctave() * 7 + bottom.getLetter()) + 1);
        boolean perfect = isPerfect(result);

        if (result > INTERVAL_MASK) {
            return (byte) 0x7F;
        }

        int semiToneDiff = (top.toMidi() - bottom.toMidi()) - semitones(result);
        byte modifier = 0;

        switch (semiToneDiff) {
            case -2:
                modifier = (byte) 0b1000000;
                break;
            case -1:
                modifier = (byte) (perfect ? 0b1000000 : 0b100000);
                break;
            case 0:
                modifier = 0;
                break;
            case 1:
                modifier = (byte) 0b10000000;
                break;
            default:
                //do nothing
        }

        return withModifier(result, modifier);
    }

    /**
     * Gives one code per adjacent pair with the lower-indexed note as bottom, so n notes give n -
     * 1 codes.
     */
    public static byte[] intervalsBetween(Note[] notes) {
        byte[] result = new byte[notes.length - 1];
        for (int i = 1; i < notes.length; i++) {
            result[i - 1] = intervalBetween(notes[i], notes[i - 1]);
        }
        return result;
    }

    /**
     * Degrees 1 to 7 give 0, and 8 to 14 give 1.
     */
    public static int octave(byte degree) {
        return (degree(degree) - 1) / 7;
    }

    public static byte augmented(byte degree) {
        return withModifier(degree, MODIFIER_AUG);
    }

    public static byte diminished(byte degree) {
        return withModifier(degree, MODIFIER_DIM);
    }

    public static byte asMinor(byte degree) {
        return withModifier(degree, MODIFIER_MINOR);
    }

    /**
     * A plain OR, so any modifier bits already in value stay alongside the new ones.
     */
    public static byte withModifier(byte value, byte modifier) {
        return (byte) (value | modifier);
    }

    /**
     * Uses the semitone count within the octave as the index into letterIndexTable.
     */
    public static int letterIndex(byte degree) {
        int semitones = semitones(degree) % 12;
        return letterIndexTable[semitones];
    }

    public static byte degree(byte degree) {
        return (byte) (degree & INTERVAL_MASK);
    }

    public static byte modifier(byte degree) {
        return (byte) (degree & MODIFIER_MASK);
    }

    /**
     * Octave times seven plus letter, so encode(1, 8) is 15.
     */
    public static byte encode(int octave, int letter) {
        return (byte) (octave * 7 + letter);
    }

    /**
     * Works for degrees 1 to 42, the size of the table, and the first term is zero for all of
     * them. Non-perfect degrees lose one semitone when minor and two when diminished. Perfect
     * degrees lose one when diminished and reject minor, and augmented adds one to both. Example:
     * a diminished fifth is 7 - 1 = 6 and a diminished third is 4 - 2 = 2. Unknown modifier bits
     * leave the table value.
     */
    public static int semitones(byte degree) {
        final byte intervalValue = degree(degree);
        byte modifier = modifier(degree);
        int pos = intervalValue - 1;
        int semitones = ((pos / semitoneOffsets.length * 12) + semitoneOffsets[pos]);
        boolean isPerfect = perfectTable[pos];

        if (!isPerfect) {
            switch (modifier) {
                case MODIFIER_AUG:
                    semitones++;
                    break;
                case MODIFIER_DIM:
                    semitones -= 2;
                    break;
                case MODIFIER_MINOR:
                    semitones--;
                    break;
            }
        } else {
            switch (modifier) {
                case MODIFIER_AUG:
                    semitones++;
                    break;
                case MODIFIER_DIM:
                    semitones--;
                    break;
                case MODIFIER_PERFECT:
                    break;
                case MODIFIER_MINOR:
                    throw new IllegalArgumentException("Perfect interval cannot be minor: " + degree + "(" + intervalValue + ", " + modifier + ")");

            }
        }

        return semitones;
    }

    public static boolean isAugmented(byte degree) {
        return modifier(degree) == MODIFIER_AUG;
    }

    public static boolean isDiminished(byte degree) {
        return modifier(degree) == MODIFIER_DIM;
    }

    /**
     * True for a plain non-perfect degree, that is, major.
     */
    public static boolean isNatural(byte degree) {
        return modifier(degree) == MODIFIER_PERFECT && !isPerfect(degree);
    }

    public static boolean isMinor(byte degree) {
        return modifier(degree) == MODIFIER_MINOR;
    }

    /**
     * Matches degrees 1, 4, 5, 8, 11, 12 and so on, repeating every seven.
     */
    public static boolean isPerfect(byte degree) {
        int index = (degree(degree) - 1) % 7;
        return index == 0 || index == 3 || index == 4;
    }

    /**
     * Degrees above 8 recurse on the interval minus an octave. Code 10 gives subtractInterval(10,
     * 8) = 3, so the result is "M10 (P8 + M3)".
     */
    public static String describe(byte interval) {
        byte degree = degree(interval);
        byte modifier = modifier(interval);
        boolean perfect = isPerfect(interval);
        boolean compound = degree > 8;
        String id;

        switch (modifier) {
            case MODIFIER_PERFECT:
                id = perfect ? "P" : "M";
                break;
            case MODIFIER_AUG:
                id = "aug";
                break;
            case MODIFIER_MINOR:
                id = "m";
                break;
            case MODIFIER_DIM:
                id = "dim";
                break;
            default:
                id = perfect ? "P" : "M";
        }

        return id + degree + (compound ? " (P8 + " + describe(Interval.subtractInterval(interval, (byte) 8)) + ")" : "");
    }

    /**
     * Picks the quality word from string resources the same way describe picks its prefix. It
     * takes the degree name from the intervals array at degree minus one, then fills both into
     * titlestring13.
     */
    public static String localizedName(Context context, byte interval) {
        byte degree = degree(interval);
        byte modifier = modifier(interval);
        boolean perfect = isPerfect(interval);
        String[] names = context.getResources().getStringArray(R.array.intervals);
        String modifierAsString;

        switch (modifier) {
            case MODIFIER_PERFECT:
                modifierAsString = perfect ? context.getString(ResourceIds.titlestring12) : context.getString(ResourceIds.titlestring10);
                break;
            case MODIFIER_AUG:
                modifierAsString = context.getString(ResourceIds.titlestring8);
                break;
            case MODIFIER_MINOR:
                modifierAsString = context.getString(ResourceIds.titlestring11);
                break;
            case MODIFIER_DIM:
                modifierAsString = context.getString(ResourceIds.titlestring9);
                break;
            default:
                modifierAsString = perfect ? context.getString(ResourceIds.titlestring12) : context.getString(ResourceIds.titlestring10);
        }

        return context.getString(ResourceIds.titlestring13, modifierAsString, names[degree - 1]);
    }

}
