/*
 * Mixes a fixed set of tracks into blocks of 4096 16-bit samples and queues each block in a pipe
 * that callers drain through read. Each mix call asks every track to render the same window,
 * starting at framePos, into trackBuffer. It adds that into mixBuffer with clipping, then advances
 * framePos and writes the block to the pipe. close and the per-track render hold the same lock, so
 * a track is never finished while it is rendering.
 */
package audio.mixer;

import app.audio.player.TrackLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AudioMixer {
    /**
     * The lock is static, so it is shared by every mixer instance, not only this one.
     */
    private static final Object lock = new Object();
    private final s3.SamplePipe pipe = new s3.SamplePipe();
    private final List tracks;
    private int framePos = 0;
    private boolean finished = false;
    private boolean started = false;
    /**
     * Both buffers hold exactly one block of 4096 samples, and the summing loop in mix relies on
     * their length matching the block size.
     */
    private final short[] trackBuffer = new short[1024 * 4];
    private final short[] mixBuffer = new short[1024 * 4];
    private boolean closed = false;

    private AudioMixer(List tracks) {
        this.tracks = tracks;
    }

    public static AudioMixer of(Track... tracks) {
        return new AudioMixer(Collections.unmodifiableList(Arrays.asList(tracks)));
    }

    public void mix(TrackLoader loader) {
        // Nothing is rendered once finished has latched, or while the pipe reports no room for a
        // full block, so framePos advances only when a block is written.
        if (!(finished || !pipe.hasRoom(1024 * 4))) {
            s3.Buffers.clear(mixBuffer);
            int trackIndex = 0;
            while (trackIndex < tracks.size()) {
                s3.Buffers.clear(trackBuffer);
                Object object = lock;
                synchronized (object) {
                    // After close, tracks are skipped, but the cleared mixBuffer is still written
                    // to the pipe below as a silent block.
                    if (!closed) {
                        ((Track) tracks.get(trackIndex)).render(loader, trackBuffer, framePos, 1024 * 4);
                        // Sum this track into the mix.
                        int i = 0;
                        while (true) {
                            short[] sArr = mixBuffer;
                            if (i < sArr.length) {
                                // The sum is clipped to the 16-bit range, so loud sums saturate:
                                // 30000 + 10000 gives 32767.
                                sArr[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sArr[i] + trackBuffer[i]));
                                i++;
                            } else {
                                break;
                            }
                        }
                    }
                }
                try {
                    trackIndex++;
                } catch (Throwable th) {
                    Throwable th2 = th;
                    while (true) {
                        try {
                            object.getClass();
                            throw new IllegalMonitorStateException();
                        } catch (Throwable th3) {
                            th2 = th3;
                        }
                    }
                }
            }
            // framePos moves by one block per call (0, 4096, 8192), which keeps every track's
            // window in step.
            framePos += 1024 * 4;
            pipe.write(mixBuffer, 0, 1024 * 4, false);
        }
    }

    public boolean isFinished() {
        int len = tracks.size();
        boolean done = true;
        for (int i = 0; i < len; i++) {
            done &= ((Track) tracks.get(i)).isDone();
        }
        // finished is sticky: once all tracks report done it stays true. With no tracks the loop
        // never runs and this returns true.
        if (done) {
            finished = true;
        }
        return finished;
    }

    public boolean isStarted() {
        return started;
    }

    public int read(short[] out, int max, boolean allowPartial) {
        // started becomes true on the first read, whatever that read returns.
        started = true;
        return pipe.read(out, 0, max, allowPartial);
    }

    public void close() {
        synchronized (lock) {
            pipe.close();
            closed = true;
            for (Track track : (List<Track>) tracks) {
                track.finish();
            }
        }
    }
}
