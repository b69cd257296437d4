package s3;

import java.util.Arrays;

/**
 * Sample buffer helpers of the mixer.
 */
public final class Buffers {
    private Buffers() {
    }

    /** Sets every sample of each buffer to silence. */
    public static void clear(short[]... buffers) {
        for (short[] buffer : buffers) {
            Arrays.fill(buffer, (short) 0);
        }
    }
}
