/*
 * Contract a controller uses to drive a piano display, addressing keys either by integer index or
 * by pairs of Notes. It sets up the keys and interactivity, then reflects selection, answer
 * correctness, progress and feedback, and no method returns a value.
 */
package app.piano;

import app.course.model.ExerciseDetails;
import app.music.theory.Note;

import com.obraria.musiciankit.views.instrument.PianoActivityMap;

import java.util.Set;

public interface PianoView {
   void setInteractive(boolean interactive);

   void setPianoMap(PianoActivityMap pianoMap);

   void setKeys(Set keys);

   void clearState();

   void setAnswerState(int index, boolean correct);

   void setSelection(int index);

   void setEnabled(boolean enabled);

   void setHighlight(int index);

   void showProgress(int current);

   void showFeedback(ExerciseDetails details);

   void highlightNotes(Note first, Note second);

   void highlightPair(Note first, Note second);

   void showResult();
}
