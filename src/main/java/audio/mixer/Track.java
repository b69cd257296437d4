/*
 * A track is an ordered list of segments that Builder lays end to end. render fills one window of
 * the caller's buffer: each overlapping segment writes after the frames the previous ones
 * returned, and the rest are finished. done latches once every segment reports ended.
 */
package audio.mixer;

import app.audio.player.TrackLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Track {

    private List segments;
    private ScratchBuffer scratch = new ScratchBuffer();
    private boolean done;

    private Track(List segments) {
        this.segments = segments;
    }

    public static Builder builder(int k) {
        return new Builder(k);
    }

    boolean isDone() {
        return done;
    }

    void render(TrackLoader loader, short[] buffer, int bufferPos, int length) {
        s3.Buffers.clear(buffer);
        int rendered = 0;
        boolean done = true;
        int len = segments.size();
        int i = 0;
        while (i < len) {
            Segment ev = (Segment) segments.get(i);
            if (ev.overlaps(bufferPos, length)) {
                // rendered is the write offset for the next overlapping segment, so segments are
                // packed one after another within the window.
                rendered += ev.render(loader, buffer, bufferPos, rendered, length, this.scratch);
            } else {
                // Segments outside the window are finished here, which ends only those that were
                // rendered earlier.
                ev.finish();
            }
            done &= ev.isEnded();
            i++;
        }
        // Once set, done stays true even if a later call sees a segment that has not ended.
        if (done) {
            this.done = true;
        }
    }

    void finish() {
        for (Segment ev : (List<Segment>) segments) {
            ev.finish();
        }
    }

    public static class Builder {
        private int pos;

        private final List<Segment> events = new ArrayList<>();
        private final int sampleRate;

        public Builder(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public Builder addSources(int ms, SingingAnswer... files) {
            List<WavSource> sources = new ArrayList<>();
            for (SingingAnswer file : files) {
                sources.add(WavSource.create(file, sampleRate));
            }
            // The length and the position step are both sampleRate*ms. With sampleRate 2 and ms
            // 100, a segment spans 200 frames and the next one starts at 200. sampleRate is also
            // passed as the fade scale and as the WavSource channels.
            events.add(new Segment(sources, sampleRate * ms, sampleRate, pos));
            pos += ms * sampleRate;
            return this;
        }

        public Builder addSource(int ms, SingingAnswer file) {
            events.add(new Segment(Collections.singletonList(WavSource.create(file, sampleRate)), sampleRate * ms, sampleRate, pos));
            pos += ms * sampleRate;
            return this;
        }

        public Builder addSilence(int ms) {
            events.add(new Segment(Collections.emptyList(), sampleRate * ms, sampleRate, pos));
            pos += ms * sampleRate;
            return this;
        }

        public Track build() {
            return new Track(Collections.unmodifiableList(events));
        }
    }

    static final class ScratchBuffer {
        private short[] buffer;

        ScratchBuffer() {
        }

        /**
         * The array is reused and grows only when it is too small, so it may be longer than i. It
         * is cleared on every call, so old samples are zeroed before each new read.
         */
        short[] acquire(int i) {
            short[] sArr = this.buffer;
            if (sArr == null || sArr.length < i) {
                this.buffer = new short[i];
            }
            s3.Buffers.clear(this.buffer);
            return this.buffer;
        }
    }
}
