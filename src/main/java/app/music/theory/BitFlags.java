/*
 * Packs up to four booleans into the low four bits of a short, and tests or randomly picks set
 * bits back out.
 */
package app.music.theory;

import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("unused")
public abstract class BitFlags {
    /**
     * True when every bit of valueToCheck is also set in value, so a zero valueToCheck always
     * passes.
     */
    public static boolean hasAll(short value, short valueToCheck) {
        return (value & valueToCheck) == valueToCheck;
    }

    public static short flags3(boolean flag1, boolean flag2, boolean flag3) {
        return flags4(flag1, flag2, flag3, false);
    }

    public static short flags4(boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        return (short) ((flag1 ? 0b1 : 0) + (flag2 ? 0b10 : 0) + (flag3 ? 0b100 : 0) + (flag4 ? 0b1000 : 0));
    }

    /**
     * Collects each set bit among 1, 2, 4 and 8 and returns one of them uniformly at random,
     * ignoring higher bits. With none of the four set, Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    public static short randomFlag(short flag, Random random) {
        ArrayList<Short> shorts = new ArrayList<>(4);

        if (BitFlags.hasAll(flag, (short) 1)){
            shorts.add((short) 1);
        }
        if (BitFlags.hasAll(flag, (short) 2)){
            shorts.add((short) 2);
        }
        if (BitFlags.hasAll(flag, (short) 4)){
            shorts.add((short) 4);
        }
        if (BitFlags.hasAll(flag, (short) 8)){
            shorts.add((short) 8);
        }

        return shorts.get(random.nextInt(shorts.size()));
    }
}
