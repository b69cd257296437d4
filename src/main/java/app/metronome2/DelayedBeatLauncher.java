/*
 * Buffers tap timestamps while enabled and replays them through the launcher callback on flush.
 * Between enable and the next flush, queueOrLaunch stores the timestamp and returns true;
 * otherwise it returns false and the caller handles the tap itself.
 */
package app.metronome2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DelayedBeatLauncher {

    private final List pendingBeats;
    private final Function1 launcher;
    private boolean enabled;

    private final Handler handler;

    public DelayedBeatLauncher(final Function1 launcher) {
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        this.launcher = launcher;
        pendingBeats = new ArrayList();
        handler = new Handler(Looper.getMainLooper());
    }

    private static final void launchBeat(final DelayedBeatLauncher beatLauncher, final long timeStamp) {
        beatLauncher.launcher.invoke(timeStamp);
    }

    public final void enable() {
        enabled = true;
    }

    public final boolean queueOrLaunch(final long timestamp) {
        if (enabled) {
            pendingBeats.add(timestamp);
            return true;
        }
        return false;
    }

    /**
     * Replays are posted to the main looper, so when flush runs on the main thread they run after
     * enabled is cleared below, and on re-entering queueOrLaunch they are handled rather than
     * queued. Disabling happens even when nothing was queued.
     */
    public final void flush() {
        if (enabled && (!pendingBeats.isEmpty())) {
            final Iterator iterator = pendingBeats.iterator();
            while (iterator.hasNext()) {
                final long timestamp = ((Number) iterator.next()).longValue();
                this.handler.post(() -> launchBeat(this, timestamp));
            }
            pendingBeats.clear();
        }
        enabled = false;
    }

}
