package app.music.naming;

import app.music.theory.Note;

/**
 * Names a note without its octave: the letter (English names, "note_names" = "eng") and its
 * accidental, as a symbol (name) or in the alternative ASCII spelling (altName).
 */
public class NoteNameFormatter {
    private static final String[] LETTERS = {"C", "D", "E", "F", "G", "A", "B"};

    public String name(Note note) {
        return LETTERS[note.getLetter()] + note.accidentalSymbol();
    }

    /** The name of the note, as name(note). */
    public String format(Note note) {
        return name(note);
    }

    /**
     * The sprite cell of the note's accidental for label drawing, or -1 for none. The names here
     * carry their accidental as text, so no cell is needed.
     */
    public int accidentalIndex(Note note) {
        return -1;
    }

    public String altName(Note note) {
        String accidental = note.accidentalAscii();
        return LETTERS[note.getLetter()] + (accidental != null ? accidental : "");
    }
}
