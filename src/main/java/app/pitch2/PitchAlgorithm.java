/*
 * Pitch detector contract: estimate a frequency from samples, then release resources.
 */
package app.pitch2;

public interface PitchAlgorithm {
    float detectPitch(float[] audioBuffer, int sampleRate, int windowSamples);
    void release();
}
