/*
 * Immutable note-and-chord pair; chord is null when QuestionGenerator builds a pair without one.
 */
package app.exercise7;

import app.music.theory.Key;
import app.music.theory.Note;

public class NoteChordPair {

    private final Key chord;
    private final Note note;

    NoteChordPair(Note note, Key chord) {
        this.note = note;
        this.chord = chord;
    }

    public Key getChord() {
        return chord;
    }

    public Note getNote() {
        return note;
    }
}
