/*
 * Models a melodic-dictation question as three QuizState variants. Unanswered is a shared
 * singleton with no question or answer. QuestionAsked holds the question, a list of notes and an
 * optional selected note, and Answered holds the question, the chosen option and a complete flag.
 * Every variant routes getPhase, isPresenting and hasAnswer through DefaultImpls to StateHelper,
 * so the three share one implementation. QuestionAsked and Answered are value types whose equals,
 * hashCode and toString cover their constructor fields, and QuestionAsked offers copy to derive a
 * changed state.
 */
package app.melodic;

import app.music.theory.Note;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import quiz2.QuizState;
import quiz2.SessionPhase;

public interface AnswerState extends QuizState {
   final class Answered implements AnswerState {
      private final MelodyQuestion question;
      private final AnswerOption currentAnswer;
      private final boolean complete;
      /**
       * This is always the same object as currentAnswer. It backs getAnswer, while equals and
       * hashCode use currentAnswer.
       */
      private final AnswerOption answer;

      public Answered(MelodyQuestion question, AnswerOption currentAnswer, boolean complete) {
         Intrinsics.checkNotNullParameter(question, "question");
         Intrinsics.checkNotNullParameter(currentAnswer, "currentAnswer");
         this.question = question;
         this.currentAnswer = currentAnswer;
         this.complete = complete;
         this.answer = currentAnswer;
      }

      @Override
      public SessionPhase getPhase() {
         return AnswerState.DefaultImpls.getPhase(this);
      }

      @Override
      public boolean isPresenting() {
         return AnswerState.DefaultImpls.isPresenting(this);
      }

      @Override
      public boolean hasAnswer() {
         return AnswerState.DefaultImpls.hasAnswer(this);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof AnswerState.Answered)) {
            return false;
         }
         AnswerState.Answered state = (AnswerState.Answered) other;
         if (!Intrinsics.areEqual(this.question, state.question)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.currentAnswer, state.currentAnswer)) {
            return false;
         }
         return this.complete == state.complete;
      }

      @Override
      public AnswerOption getAnswer() {
         return this.answer;
      }

      public final AnswerOption getCurrentAnswer() {
         return this.currentAnswer;
      }

      @Override
      public MelodyQuestion getQuestion() {
         return this.question;
      }

      @Override
      public int hashCode() {
         // Uses the usual factor-31 mix of question, currentAnswer and complete. answer is left
         // out because it equals currentAnswer.
         return (this.question.hashCode() * 31 + this.currentAnswer.hashCode()) * 31 + Boolean.hashCode(this.complete);
      }

      @Override
      public String toString() {
         return "Answered(question=" + this.question + ", currentAnswer=" + this.currentAnswer + ", complete=" + this.complete + ")";
      }
   }

   /**
    * Holds the shared bodies of the three QuizState methods; each takes the state as an argument
    * and delegates to StateHelper.
    */
   abstract class DefaultImpls {
      public static SessionPhase getPhase(AnswerState state) {
         return StateHelper.phaseOf(state);
      }

      public static boolean isPresenting(AnswerState state) {
         return StateHelper.isAwaitingAnswer(state);
      }

      public static boolean hasAnswer(AnswerState state) {
         return StateHelper.isAnswered(state);
      }
   }

   final class Unanswered implements AnswerState {
      /**
       * Both stay null, so getQuestion and getAnswer return null for this state.
       */
      private static final MelodyQuestion question = null;
      private static final AnswerOption answer = null;
      /**
       * The private constructor keeps this the only instance, so Unanswered can be compared by
       * identity.
       */
      public static final AnswerState.Unanswered INSTANCE = new AnswerState.Unanswered();

      private Unanswered() {
      }

      @Override
      public SessionPhase getPhase() {
         return AnswerState.DefaultImpls.getPhase(this);
      }

      @Override
      public boolean isPresenting() {
         return AnswerState.DefaultImpls.isPresenting(this);
      }

      @Override
      public boolean hasAnswer() {
         return AnswerState.DefaultImpls.hasAnswer(this);
      }

      @Override
      public AnswerOption getAnswer() {
         return answer;
      }

      @Override
      public MelodyQuestion getQuestion() {
         return question;
      }
   }

   final class QuestionAsked implements AnswerState {
      /**
       * Neither the constructor nor copy sets this field, so getAnswer returns null for this
       * state.
       */
      private AnswerOption answer;
      private final MelodyQuestion question;
      private final List<Note> melody;
      /**
       * This may be null: equals compares it null-aware, and hashCode counts null as 0.
       */
      private final Note selectedNote;

      public QuestionAsked(MelodyQuestion question, List<Note> melody, Note selectedNote) {
         Intrinsics.checkNotNullParameter(question, "question");
         Intrinsics.checkNotNullParameter(melody, "melody");
         this.question = question;
         this.melody = melody;
         this.selectedNote = selectedNote;
      }

      /**
       * Each set bit in mask keeps the state's current value instead of the argument: 1 for
       * question, 2 for melody, 4 for selectedNote. For example, mask 5 keeps question and
       * selectedNote and takes melody from the argument. The result still goes through copy, so
       * its null checks apply.
       */
      public static AnswerState.QuestionAsked copy$default(AnswerState.QuestionAsked state, MelodyQuestion question, List melody, Note selectedNote, int mask, Object marker) {
         if ((mask & 1) != 0) {
            question = state.question;
         }

         if ((mask & 2) != 0) {
            melody = state.melody;
         }

         if ((mask & 4) != 0) {
            selectedNote = state.selectedNote;
         }

         return state.copy(question, melody, selectedNote);
      }

      @Override
      public SessionPhase getPhase() {
         return AnswerState.DefaultImpls.getPhase(this);
      }

      @Override
      public boolean isPresenting() {
         return AnswerState.DefaultImpls.isPresenting(this);
      }

      @Override
      public boolean hasAnswer() {
         return AnswerState.DefaultImpls.hasAnswer(this);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof AnswerState.QuestionAsked)) {
            return false;
         }
         AnswerState.QuestionAsked state = (AnswerState.QuestionAsked) other;
         if (!Intrinsics.areEqual(this.question, state.question)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.melody, state.melody)) {
            return false;
         }
         if (!Intrinsics.areEqual(this.selectedNote, state.selectedNote)) {
            return false;
         }
         return true;
      }

      /**
       * Returns a new instance. question and melody must be non-null, and selectedNote may be
       * null.
       */
      public final AnswerState.QuestionAsked copy(MelodyQuestion question, List<Note> melody, Note selectedNote) {
         Intrinsics.checkNotNullParameter(question, "question");
         Intrinsics.checkNotNullParameter(melody, "melody");
         return new AnswerState.QuestionAsked(question, melody, selectedNote);
      }

      @Override
      public AnswerOption getAnswer() {
         return this.answer;
      }

      @Override
      public int hashCode() {
         int result = (this.question.hashCode() * 31 + this.melody.hashCode()) * 31;
         Note selectedNote = this.selectedNote;
         return result + (selectedNote == null ? 0 : selectedNote.hashCode());
      }

      public final List<Note> getMelody() {
         return this.melody;
      }

      @Override
      public MelodyQuestion getQuestion() {
         return this.question;
      }

      public final Note getSelectedNote() {
         return this.selectedNote;
      }

      @Override
      public String toString() {
         return "QuestionAsked(question=" + this.question + ", melody=" + this.melody + ", selectedNote=" + this.selectedNote + ")";
      }
   }
}
