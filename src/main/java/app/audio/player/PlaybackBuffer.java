/*
 * Holds the current AudioMixer and mixes its samples into the player thread's output, with
 * pendingSources serving as the lock for every access to the mixer. The event loop calls
 * applyEffect, the player thread calls mixInto, and setSource may come from any caller; sharing
 * the one lock keeps the mixer from being closed or replaced in the middle of a read.
 */
package app.audio.player;

import java.util.Objects;

import audio.mixer.AudioMixer;

import java.util.ArrayList;
import java.util.List;

class PlaybackBuffer {

    private final List pendingSources = new ArrayList();
    private final PlaybackEventHandler eventHandler;
    private AudioMixer pipe;

    PlaybackBuffer(PlaybackEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    void applyEffect(TrackLoader loader) {
        synchronized (pendingSources) {
            if (pipe != null) {
                pipe.mix(loader);
            }
        }
    }

    boolean hasSource() {
        // Read without the lock, so the answer may be stale by the time mixInto runs; mixInto
        // handles a null mixer.
        return !pendingSources.isEmpty() || pipe != null;
    }

    void clearPending() {
        synchronized (pendingSources) {
            for (Object pendingSource : pendingSources) {
                Objects.requireNonNull(pendingSource);
                throw null;
            }
        }
    }

    int mixInto(short[] target, short[] temp, int startIndex, int length) {
        synchronized (pendingSources) {
            for (Object pendingSource : pendingSources) {
                Objects.requireNonNull(pendingSource);
                int count = temp.length;
                throw null;
            }
            if (pipe != null) {
                boolean wasFinished = pipe.isFinished();
                boolean wasStarted = pipe.isStarted();
                int nRead = pipe.read(temp, temp.length, !wasFinished);
                for (int i = 0; i < nRead; i++) {
                    // Samples are summed into target and cast back to short, so a sum past the
                    // short range wraps, e.g. 30000 + 10000 becomes -25536.
                    target[i + startIndex] = (short) (target[i + startIndex] + temp[i]);
                }
                if (!wasStarted && nRead > 0) {
                    eventHandler.postFinished(pipe);
                }
                // A mixer that reported finished before this read and then yields nothing is
                // closed and dropped, so hasSource turns false.
                if (wasFinished && nRead == 0) {
                    eventHandler.postStarted(pipe);
                    pipe.close();
                    pipe = null;
                }
            }
        }
        return length;
    }

    void setSource(AudioMixer source) {
        synchronized (pendingSources) {
            if (pipe != null) {
                pipe.close();
            }
            pipe = source;
        }
    }
}
