/*
 * Immutable metronome settings: whether accented beats load a separate click sound, and the volume
 * scale applied to the click samples.
 */
package com.obraria.musiciankit.metronome;

public class MetronomeConfig {
    private final boolean accented;
    private final double volume;

    public MetronomeConfig(boolean accented, double volume) {
        this.accented = accented;
        this.volume = volume;
    }

    public double getVolume() {
        return this.volume;
    }

    boolean isAccented() {
        return this.accented;
    }
}
