/*
 * Estimates a fundamental frequency from float audio samples by delegating to native code loaded
 * once with the class.
 */
package com.elsania.pitchdetector

class WorldPitchDetector {
    private external fun nativeEstimateF0(audio: FloatArray, sampleRate: Int): Float

    fun estimateF0(audio: FloatArray, sampleRate: Int): Float {
        return nativeEstimateF0(audio, sampleRate)
    }

    companion object {
        init {
            System.loadLibrary("world-pitch")
        }
    }
}
