/*
 * Keeps a handle to a native YIN pitch detector created through JNI, forwards each detection call
 * to it, and frees it on release. Once release has run, the handle is zero and detectPitch returns
 * -1 without calling native code.
 */
package com.elsania.pitchtracking

import app.pitch2.PitchAlgorithm

/**
 * Wrapper around the native YIN pitch detection algorithm.
 * Uses JNI to call into native code.
 */
class NativeAlgorithm : PitchAlgorithm {
    private var nativeHandle: Long = 0

    init {
        if (nativeHandle == 0L) {
            nativeHandle = nativeCreateYin()
        }
    }

    override fun detectPitch(
        audioBuffer: FloatArray,
        sampleRate: Int,
        bufferSize: Int,
    ): Float {
        if (nativeHandle == 0L) return -1f
        return nativeDetectPitch(nativeHandle, audioBuffer, sampleRate, bufferSize)
    }

    override fun release() {
        if (nativeHandle != 0L) {
            nativeDestroyYin(nativeHandle)
            // Zeroing the handle makes a repeated release a no-op instead of a second native
            // destroy.
            nativeHandle = 0
        }
    }

    // JNI declarations
    private external fun nativeCreateYin(): Long

    private external fun nativeDetectPitch(
        handle: Long,
        audioBuffer: FloatArray,
        sampleRate: Int,
        bufferSize: Int,
    ): Float

    private external fun nativeDestroyYin(handle: Long)
}
