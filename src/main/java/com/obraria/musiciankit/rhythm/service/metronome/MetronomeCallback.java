/*
 * Receives beat events, with their index and precise time, and a notice when the metronome dies.
 */
package com.obraria.musiciankit.rhythm.service.metronome;

public interface MetronomeCallback {
    void onMetronomeDeath();
    void onBeat(int beatIndex, long preciseTime);
}
