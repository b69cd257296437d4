/*
 * Defines a contract for marking, labeling and scrolling to piano keys by integer note, showing a
 * chosen-versus-correct answer, and clearing.
 */
package app.permission;

import app.music.theory.Note;

public interface PianoKeyHighlighter {
   void highlightKey(int note);

   void scrollToKey(int note);

   void highlightChoice(boolean isCorrect, Note chosenNote, Note correctNote);

   void clear();

   void highlightKeyLabel(int note);
}
