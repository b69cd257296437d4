/*
 * Chooses a pitch detector: the native library is loaded at class initialisation, and
 * createAlgorithm falls back to JavaPitchAlgorithm if that load failed.
 */
package app.pitch2;

import android.util.Log;

import com.elsania.pitchtracking.NativeAlgorithm;

public abstract class AlgorithmFactory {
    private static boolean nativeLoaded = false;

    static {
        try {
            System.loadLibrary("pitch-tracking");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e("AlgorithmFactory", "Native library failed to load. Falling back to Java implementation.");
        }
    }

    public static PitchAlgorithm createAlgorithm() {
        if (nativeLoaded) {
            return new NativeAlgorithm();
        } else {
            return new JavaPitchAlgorithm();
        }
    }
}
