/*
 * Models the three quiz states of a rhythm question. Idle is a shared singleton with no question
 * or answer. QuestionAsked holds the question, an intro-playback flag and the user's bars so far,
 * and Answered pairs the question with a RhythmAnswer. Each state answers the QuizState phase and
 * flag queries through DefaultImpls, which forwards to QuizState.StateHelper. QuestionAsked and
 * Answered behave as values: equality and hash come from their fields, and changes build new
 * instances through copy or copyWith.
 */
package app.exercise.question;

import app.answers.RhythmAnswer;
import app.answers.RhythmUnitWithBars;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import quiz2.QuizState;
import quiz2.SessionPhase;

public interface QuestionState extends QuizState {

    /**
     * Stateless singleton used as the initial quiz state. getQuestion and getAnswer always return
     * null, so the presenter's submitAnswer throws and stop does nothing while it is current.
     */
    public static final class Idle implements QuestionState {

        public static final Idle INSTANCE = new Idle();
        private static final RhythmUnitWithBars question = null;

        private static final RhythmAnswer answer = null;

        private Idle() {
        }

        @Override
        public SessionPhase getPhase() {
            return QuestionState.DefaultImpls.getStatus(this);
        }

        @Override
        public boolean hasAnswer() {
            return QuestionState.DefaultImpls.isActive(this);
        }

        @Override
        public boolean isPresenting() {
            return QuestionState.DefaultImpls.isFinished(this);
        }

        @Override
        public RhythmAnswer getAnswer() {
            return answer;
        }

        @Override
        public RhythmUnitWithBars getQuestion() {
            return question;
        }
    }

    /**
     * The question must be non-null, while userBars may be null before the user has entered
     * anything.
     */
    public final class QuestionAsked implements QuestionState {
        private final boolean isIntroPlayback;
        private final RhythmUnitWithBars question;
        /**
         * Null until the presenter first copies in the builder's bars.
         */
        private final List userBars;
        private RhythmAnswer answer;

        public QuestionAsked(boolean isIntroPlayback, RhythmUnitWithBars question, List userBars) {
            Intrinsics.checkNotNullParameter(question, "question");
            this.isIntroPlayback = isIntroPlayback;
            this.question = question;
            this.userBars = userBars;
        }

        // Bits of mask select which fields are taken from the given state instead of the arguments
        public static QuestionAsked copyWith(QuestionAsked state, boolean isIntroPlayback, RhythmUnitWithBars question, List userBars, int mask, Object obj) {
            // Mask 7 copies the state unchanged and mask 0 takes all three arguments. A null
            // question argument with bit 2 clear makes copy throw.
            if ((mask & 1) != 0) {
                isIntroPlayback = state.isIntroPlayback;
            }
            if ((mask & 2) != 0) {
                question = state.question;
            }
            if ((mask & 4) != 0) {
                userBars = state.userBars;
            }
            return state.copy(isIntroPlayback, question, userBars);
        }

        @Override
        public SessionPhase getPhase() {
            return QuestionState.DefaultImpls.getStatus(this);
        }

        @Override
        public boolean hasAnswer() {
            return QuestionState.DefaultImpls.isActive(this);
        }

        @Override
        public boolean isPresenting() {
            return QuestionState.DefaultImpls.isFinished(this);
        }

        /**
         * Rejects a null question, as the constructor does.
         */
        public final QuestionAsked copy(boolean isIntroPlayback, RhythmUnitWithBars question, List userBars) {
            Intrinsics.checkNotNullParameter(question, "question");
            return new QuestionAsked(isIntroPlayback, question, userBars);
        }

        /**
         * Compares the flag, question and userBars. The answer field takes no part, which matches
         * hashCode.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof QuestionAsked)) {
                return false;
            }
            QuestionAsked asked = (QuestionAsked) other;
            if (this.isIntroPlayback != asked.isIntroPlayback) {
                return false;
            }
            if (!Intrinsics.areEqual(this.question, asked.question)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userBars, asked.userBars)) {
                return false;
            }
            return true;
        }

        @Override
        public RhythmAnswer getAnswer() {
            return this.answer;
        }

        public int hashCode() {
            // Uses a 31-multiplier hash over the same three fields. A null userBars adds 0, giving
            // (flagHash*31 + questionHash)*31.
            int result = Boolean.hashCode(this.isIntroPlayback);
            result = result * 31 + this.question.hashCode();
            return result * 31 + (this.userBars == null ? 0 : this.userBars.hashCode());
        }

        @Override
        public RhythmUnitWithBars getQuestion() {
            return this.question;
        }

        public final List getUserBars() {
            return this.userBars;
        }

        public String toString() {
            return "QuestionAsked(isIntroPlayback=" + this.isIntroPlayback + ", question=" + this.question + ", userBars=" + this.userBars + ")";
        }
    }

    /**
     * Final state of a question. Both question and answer are required to be non-null, so hashCode
     * needs no null checks.
     */
    public final class Answered implements QuestionState {
        private final RhythmUnitWithBars question;
        private final RhythmAnswer answer;

        public Answered(RhythmUnitWithBars question, RhythmAnswer answer) {
            Intrinsics.checkNotNullParameter(question, "question");
            Intrinsics.checkNotNullParameter(answer, "answer");
            this.question = question;
            this.answer = answer;
        }

        @Override
        public SessionPhase getPhase() {
            return QuestionState.DefaultImpls.getStatus(this);
        }

        @Override
        public boolean hasAnswer() {
            return QuestionState.DefaultImpls.isActive(this);
        }

        @Override
        public boolean isPresenting() {
            return QuestionState.DefaultImpls.isFinished(this);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Answered)) {
                return false;
            }
            Answered answered = (Answered) other;
            if (!Intrinsics.areEqual(this.question, answered.question)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.answer, answered.answer)) {
                return false;
            }
            return true;
        }

        @Override
        public RhythmAnswer getAnswer() {
            return this.answer;
        }

        @Override
        public RhythmUnitWithBars getQuestion() {
            return this.question;
        }

        public int hashCode() {
            // For example, a question hash of 2 and an answer hash of 5 give 2*31+5 = 67.
            return (this.question.hashCode() * 31) + this.answer.hashCode();
        }

        public String toString() {
            return "Answered(question=" + this.question + ", answer=" + this.answer + ")";
        }
    }

    /**
     * Shared bodies for the three query methods, each forwarding to QuizState.StateHelper:
     * getPhase goes to phaseOf, hasAnswer to isAnswered, and isPresenting to isAwaitingAnswer.
     */
    abstract class DefaultImpls {
        public static SessionPhase getStatus(QuestionState state) {
            return QuizState.StateHelper.phaseOf(state);
        }

        public static boolean isActive(QuestionState state) {
            return QuizState.StateHelper.isAnswered(state);
        }

        public static boolean isFinished(QuestionState state) {
            return QuizState.StateHelper.isAwaitingAnswer(state);
        }
    }
}
