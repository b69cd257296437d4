package app.fretboard2;

import app.music.theory.Note;

/**
 * A note of a piano activity: the key it lights (its MIDI number) and the note it names.
 */
public class ActivityNote extends FretEntry {
    private final int keyIndex;

    public ActivityNote(Note note, int position) {
        this.note = note;
        this.position = position;
        this.keyIndex = note.toMidi();
    }

    public int getKeyIndex() {
        return keyIndex;
    }
}
