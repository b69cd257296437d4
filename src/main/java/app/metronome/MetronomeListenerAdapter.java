/*
 * Gives empty defaults for every FullListener callback except onBeat, so a subclass must implement
 * onBeat and overrides only the other callbacks it needs.
 */
package app.metronome;

public abstract class MetronomeListenerAdapter implements MetronomeClient.FullListener {
    @Override
    public void onBar(int sequence) {
    }

    @Override
    public void onBeatPosition(int beat, int bar) {
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onMetronomeDeath() {
    }
}
