/*
 * Holds the state every fretboard hit shares: a position number, a Note and a found flag.
 * Subclasses and the searchers set these fields directly.
 */
package app.fretboard2;

import app.music.theory.Note;

public abstract class FretEntry {
    int position;
    Note note;
    boolean found;

    public int getPosition() {
        return position;
    }

    public Note getNote() {
        return note;
    }

    public boolean isFound() {
        return found;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
