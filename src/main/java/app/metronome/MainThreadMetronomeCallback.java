/*
 * Wraps a MetronomeCallback so that each call is posted to a Handler on the main looper instead of
 * running on the caller's thread. Calls return at once, and the inner callback runs later in
 * posting order.
 */
package app.metronome;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import com.obraria.musiciankit.metronome.MetronomeCallback;

public final class MainThreadMetronomeCallback implements MetronomeCallback {
    private final MetronomeCallback innerCallback;
    private final Handler mainHandler;

    public MainThreadMetronomeCallback(MetronomeCallback innerCallback) {
        Intrinsics.checkNotNullParameter(innerCallback, "innerCallback");
        this.innerCallback = innerCallback;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onBeat(final int beat, final long timestampNanos) {
        // beat and timestampNanos are captured by value, so the posted call sees them as they were
        // when posted.
        this.mainHandler.post(() -> this.innerCallback.onBeat(beat, timestampNanos));
    }

    @Override
    public void onMetronomeDeath() {
        this.mainHandler.post(() -> this.innerCallback.onMetronomeDeath());
    }
}
