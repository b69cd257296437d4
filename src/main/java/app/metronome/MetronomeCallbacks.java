/*
 * Wraps a non-null callback in a new MainThreadMetronomeCallback so its methods run on the main
 * looper.
 */
package app.metronome;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.metronome.MetronomeCallback;

public abstract class MetronomeCallbacks {
    public static final MetronomeCallback toMainThread(MetronomeCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "<this>");
        return new MainThreadMetronomeCallback(callback);
    }
}
