package s3;

/**
 * The mixer's output queue: a ring of samples the mixing side writes whole blocks into and the
 * player thread reads from. Once closed it takes nothing more and reads as empty.
 */
public final class SamplePipe {
    private final short[] ring = new short[4096 * 4];
    private int readPos;
    private int count;
    private boolean closed;

    public synchronized boolean hasRoom(int samples) {
        return !closed && ring.length - count >= samples;
    }

    /** Appends length samples from offset; samples that do not fit are dropped unless overwrite. */
    public synchronized void write(short[] samples, int offset, int length, boolean overwrite) {
        if (closed) {
            return;
        }
        for (int i = 0; i < length; i++) {
            if (count == ring.length) {
                if (!overwrite) {
                    return;
                }
                readPos = (readPos + 1) % ring.length;
                count--;
            }
            ring[(readPos + count) % ring.length] = samples[offset + i];
            count++;
        }
    }

    /**
     * Reads up to max samples into out from offset and returns how many were read. Without
     * allowPartial nothing is read until max samples are queued.
     */
    public synchronized int read(short[] out, int offset, int max, boolean allowPartial) {
        if (closed || (!allowPartial && count < max)) {
            return 0;
        }
        int n = Math.min(max, count);
        for (int i = 0; i < n; i++) {
            out[offset + i] = ring[(readPos + i) % ring.length];
        }
        readPos = (readPos + n) % ring.length;
        count -= n;
        return n;
    }

    public synchronized void close() {
        closed = true;
        count = 0;
    }
}
