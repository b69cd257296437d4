package com.obraria.musiciankit.metronome;

/**
 * What the metronome is started with: the tempo in beats per minute, the beats in a bar and the
 * beat unit (the subdivision the native metronome counts in).
 */
public class MetronomeProfile {
    private final int tempo;
    private final int beatsPerBar;
    private final int subdivision;

    public MetronomeProfile(int tempo, int beatsPerBar, int subdivision) {
        this.tempo = tempo;
        this.beatsPerBar = beatsPerBar;
        this.subdivision = subdivision;
    }

    public int getTempo() {
        return this.tempo;
    }

    public int getBeatsPerBar() {
        return this.beatsPerBar;
    }

    public int getSubdivision() {
        return this.subdivision;
    }
}
