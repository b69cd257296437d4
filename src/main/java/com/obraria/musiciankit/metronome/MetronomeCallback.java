/*
 * Listener for metronome beats, given the beat index and running total, and for onMetronomeDeath.
 */
package com.obraria.musiciankit.metronome;

public interface MetronomeCallback {

    void onBeat(int beat, long totalBeatCount);

    void onMetronomeDeath();
}
