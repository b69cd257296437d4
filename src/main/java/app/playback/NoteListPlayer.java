package app.playback;

import app.core.ScoreData;
import app.music.theory.Chord2;
import app.record.type.InstrumentType2;

import midi.player.AlleVikMidiPlayer;
import midi.player.PlaybackEvents;

/**
 * Plays the notes of a dictionary entry (a chord or an interval) on the piano: direction 1
 * ascending, 2 descending, any other value (4) all together.
 */
public final class NoteListPlayer {
    private static final String NAMESPACE = "dictionary";

    private final AlleVikMidiPlayer player;

    public NoteListPlayer(AlleVikMidiPlayer player) {
        this.player = player;
    }

    public void play(Chord2 notes, int direction) {
        ScoreData score = new ScoreData(InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal(), 80);
        PlaybackEvents.appendNotes(score, notes, (byte) 2, (byte) 4, (short) direction);
        player.scheduleItem(NAMESPACE, score);
    }
}
