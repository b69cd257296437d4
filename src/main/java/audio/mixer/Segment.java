/*
 * A timed slice of a track that sums its sources into a buffer over frames start to start+length,
 * plus a fade-out tail of scale*400 frames. Track calls overlaps to pick segments for the current
 * window, render to write them, and finish to close their sources.
 */
package audio.mixer;

import app.audio.player.TrackLoader;
import java.util.List;

class Segment {

    private final int length;
    private final int start;
    private List sources;
    private int scale;
    private boolean started = false;
    private boolean ended = false;

    Segment(List sources, int length, int scale, int start) {
        this.sources = sources;
        this.length = length;
        this.scale = scale;
        this.start = start;
    }

    private static void checkOpen(boolean closed) {
        if (closed) {
            throw new IllegalStateException("Event is closed.");
        }
    }

    /**
     * Sources are closed and ended is set only if render has run at least once, so a segment that
     * was never rendered stays not ended.
     */
    void finish() {
        if (started) {
            ended = true;
            for (int i = 0; i < sources.size(); i++) {
                ((WavSource) sources.get(i)).close();
            }
        }
    }

    /**
     * Both ends are inclusive: a window ending exactly at start counts as overlapping.
     */
    boolean overlaps(int bufferPos, int length) {
        if (length + bufferPos < start) {
            return false;
        }
        return start + this.length < bufferPos ? false : true;
    }

    boolean isEnded() {
        return ended;
    }

    int render(TrackLoader loader, short[] buffer, int bufferPos, int writeOffset, int maxLength, Track.ScratchBuffer scratch) {
        checkOpen(ended);
        started = true;
        int remaining = maxLength - writeOffset;
        // valueLimit counts the frames left before the segment end, and fadeLimit adds the tail.
        // With remaining 4096, the end 1000 frames ahead and scale 1, valueLimit is 1000 and
        // fadeLimit is 1400.
        int spaceLeft = ((start + length) - (bufferPos + writeOffset)) + (scale * 400);
        int valueLimit = Math.min(remaining, spaceLeft - (scale * 400));
        int fadeLimit = Math.min(remaining, spaceLeft);
        short[] rowFrames = scratch.acquire(fadeLimit);
        int sourceCount = sources.size();
        int sourceIndex = 0;
        while (sourceIndex < sourceCount) {
            ((WavSource) sources.get(sourceIndex)).readFrames(loader, rowFrames, fadeLimit);
            int x = 0;
            while (x < fadeLimit) {
                if (x < valueLimit || x >= fadeLimit) {
                    buffer[x + writeOffset] = (short) (buffer[x + writeOffset] + rowFrames[x]);
                } else {
                    // Linear fade-out over the frames past the segment's end.
                    buffer[writeOffset + x] = (short) (buffer[writeOffset + x] + Math.round(((float) rowFrames[x]) * (1.0f - (((float) (x - valueLimit)) / ((float) (fadeLimit - valueLimit))))));
                }
                x++;
            }
            sourceIndex++;
        }
        // Returning valueLimit rather than fadeLimit lets the next segment write from this
        // segment's end, so its frames add on top of this tail.
        return valueLimit;
    }
}
