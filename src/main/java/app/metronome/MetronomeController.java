/*
 * Owns a NativeMetronome directly, without a view model, and reports beats and metronome death to
 * two optional Kotlin function listeners. The constructor reads the accent preference, creates the
 * native metronome at volume 1.0, and registers a callback wrapped by
 * MetronomeCallbacks.toMainThread, so notifyBeat and notifyDeath run on the main looper. Callers
 * drive it through startMetronome or startWithProfile and stopMetronome. release detaches the
 * callback and destroys the native metronome.
 */
package app.metronome;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.rhythm.BarTimingKt;
import app.settings.AppPrefs;

import com.obraria.musiciankit.metronome.MetronomeCallback;
import com.obraria.musiciankit.metronome.MetronomeConfig;
import com.obraria.musiciankit.metronome.MetronomeProfile;
import com.obraria.musiciankit.metronome.NativeMetronome;

public final class MetronomeController {
    private final kotlin.jvm.functions.Function0 completionListener;
    private final Function2 listener;
    private final NativeMetronome nativeMetronome;

    public MetronomeController(Context context, Function2 listener, kotlin.jvm.functions.Function0 completionListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.listener = listener;
        this.completionListener = completionListener;
        boolean rhythmAccent = AppPrefs.RhythmExercisePrefs.isRhythmAccent(context);
        this.nativeMetronome = new NativeMetronome(context, new MetronomeConfig(rhythmAccent, 1.0d));

        this.nativeMetronome.setCallback(MetronomeCallbacks.toMainThread(new MetronomeCallback() {
            @Override
            public void onBeat(final int beat, final long timestampNanos) {
                notifyBeat(beat, timestampNanos);
            }

            @Override
            public void onMetronomeDeath() {
                notifyDeath();
            }
        }));
    }

    private final void notifyBeat(int beat, long timestampNanos) {
        Looper.getMainLooper().isCurrentThread();
        Function2 listener = this.listener;
        if (listener != null) {
            // Shifts the beat by one, so raw 0 reaches the listener as 1; the timestamp is passed
            // unchanged. With no listener the beat is dropped.
            listener.invoke(beat + 1, timestampNanos);
        }
    }

    private final void notifyDeath() {
        Looper.getMainLooper().isCurrentThread();
        kotlin.jvm.functions.Function0 completionListener = this.completionListener;
        // With a null completion listener, metronome death is ignored.
        if (completionListener != null) {
            completionListener.invoke();
        }
    }

    /**
     * Detaches the callback before destroying the native metronome, the same order
     * MetronomeViewModel.onCleared uses.
     */
    public final void release() {
        Log.d("PerfectEar", "Clearing metronome!");
        this.nativeMetronome.setCallback(null);
        this.nativeMetronome.destroy();
    }

    public final long getLatencyNanos(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The preference value times 1,000,000 as a long, so 15 becomes 15,000,000. The preference
        // is read on every call; nothing is cached.
        return AppPrefs.RhythmPrefs.getLatencyAdjustment(context) * 1000000L;
    }

    public final boolean isRunning() {
        return this.nativeMetronome.isRunning();
    }

    public final void startMetronome(int bpm, int signature) {
        // A running metronome is first stopped without the immediate flag, then started with the
        // new bpm and the numerator and denominator derived from signature.
        if (isRunning()) {
            stopMetronome();
        }
        startWithProfile(new MetronomeProfile(bpm, BarTimingKt.numerator(signature), BarTimingKt.denominator(signature)));
    }

    public final void startWithProfile(MetronomeProfile profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.nativeMetronome.start(profile);
    }

    public final void stopMetronome() {
        stopNative(false);
    }

    public final void stopNative(boolean immediate) {
        this.nativeMetronome.stop(immediate);
    }
}
