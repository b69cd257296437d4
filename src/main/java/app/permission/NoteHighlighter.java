/*
 * Defines a contract for showing sung-versus-target notes and a note range on an instrument, and
 * for clearing them.
 */
package app.permission;

import app.music.theory.Note;

public interface NoteHighlighter {
   void highlightNotes(boolean isCorrect, Note sungNote, Note targetNote);

   void resetHighlights();

   void highlightRange(int lowest, int highest);

   void clear();
}
