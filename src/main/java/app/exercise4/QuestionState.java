/*
 * Defines the states a single exercise question moves through: idle, asked, and answered. Each one
 * exposes its question and answer, and each computes its phase, hasAnswer and isPresenting by
 * passing itself to QuizState.StateHelper, so the state type alone decides those results. The
 * asked and answered states are value classes whose equality and hashes come from their fields,
 * which lets observers compare successive states.
 */
package app.exercise4;

import kotlin.jvm.internal.Intrinsics;

import app.answers.MultiAnswerUnit;
import app.answers.NamedUnit;
import quiz2.QuizState;
import quiz2.SessionPhase;

public interface QuestionState extends QuizState {

    /** Stan początkowy - brak pytania i odpowiedzi. */
    public static final class IdleState implements QuestionState {
        /**
         * Shared by every caller; the private constructor prevents further instances.
         */
        public static final IdleState INSTANCE = new IdleState();

        /**
         * Both constants are null, so an idle state never has a question or an answer.
         */
        private static final MultiAnswerUnit NO_QUESTION = null;

        private static final NamedUnit NO_ANSWER = null;

        public NamedUnit getAnswer() {
            return NO_ANSWER;
        }

        public MultiAnswerUnit getQuestion() {
            return NO_QUESTION;
        }

        public SessionPhase getPhase() {
            return QuizState.StateHelper.phaseOf(this);
        }

        @Override
        public boolean hasAnswer() {
            return QuizState.StateHelper.isAnswered(this);
        }

        @Override
        public boolean isPresenting() {
            return QuizState.StateHelper.isAwaitingAnswer(this);
        }

        private IdleState() {
        }

    }

    /** Stan po przekazaniu nowego pytania, ale przed odebraniem odpowiedzi. */
    public static final class QuestionAskedState implements QuestionState {

        private final MultiAnswerUnit question;

        /**
         * Never assigned in this class, so getAnswer of an asked state always returns null.
         */
        private NamedUnit answer;

        public SessionPhase getPhase() {
            return QuizState.StateHelper.phaseOf(this);
        }

        @Override
        public boolean hasAnswer() {
            return QuizState.StateHelper.isAnswered(this);
        }

        @Override
        public boolean isPresenting() {
            return QuizState.StateHelper.isAwaitingAnswer(this);
        }

        public QuestionAskedState(MultiAnswerUnit question) {
            Intrinsics.checkNotNullParameter(question, "question");
            this.question = question;
        }

        public NamedUnit getAnswer() {
            return answer;
        }

        public MultiAnswerUnit getQuestion() {
            return question;
        }

        /**
         * Equality depends only on the question; the answer field is not compared.
         */
        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (!(other instanceof QuestionState.QuestionAskedState))
                return false;
            QuestionState.QuestionAskedState your = (QuestionState.QuestionAskedState) other;
            if (!Intrinsics.areEqual(this.question, your.question)) {
                return false;
            }
            return true;
        }

        /**
         * Consistent with equals; question is never null because the constructor rejects null.
         */
        public int hashCode() {
            return (question.hashCode());
        }

        public String toString() {
            return "QuestionAsked(question=" + question + ')';
        }
    }

    /** Stan po odebraniu odpowiedzi na pytanie. */
    public static final class AnsweredState implements QuestionState {
        private final NamedUnit currentAnswer;

        private final NamedUnit lastAnswer;

        private final boolean complete;

        private final MultiAnswerUnit question;

        public SessionPhase getPhase() {
            return QuizState.StateHelper.phaseOf(this);
        }

        @Override
        public boolean hasAnswer() {
            return QuizState.StateHelper.isAnswered(this);
        }

        @Override
        public boolean isPresenting() {
            return StateHelper.isAwaitingAnswer(this);
        }

        /**
         * Both answer fields receive the same argument, so getAnswer and getAnswer2 return the
         * same object.
         */
        public AnsweredState(MultiAnswerUnit question, NamedUnit answer, boolean complete) {
            Intrinsics.checkNotNullParameter(question, "question");
            Intrinsics.checkNotNullParameter(answer, "currentAnswer");
            this.question = question;
            this.currentAnswer = answer;
            this.complete = complete;
            this.lastAnswer = answer;
        }

        public NamedUnit getAnswer() {
            return lastAnswer;
        }

        public final NamedUnit getAnswer2() {
            return currentAnswer;
        }

        public MultiAnswerUnit getQuestion() {
            return question;
        }

        /**
         * lastAnswer is left out, which is safe here because it always equals currentAnswer.
         */
        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (!(other instanceof QuestionState.AnsweredState))
                return false;
            QuestionState.AnsweredState your = (QuestionState.AnsweredState) other;
            if (!Intrinsics.areEqual(this.question, your.question)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.currentAnswer, your.currentAnswer)) {
                return false;
            }
            if (!(this.complete == your.complete)) {
                return false;
            }
            return true;
        }

        /**
         * With question hash 1, answer hash 2 and complete false, this gives (1 * 31 + 2) * 31 +
         * 1237 = 2260, since Boolean.hashCode is 1231 for true and 1237 for false.
         */
        public int hashCode() {
            return ((question.hashCode() * 31 + currentAnswer.hashCode()) * 31 + Boolean.hashCode(complete));
        }

        public String toString() {
            return "Answered(question=" + question + ", currentAnswer=" + currentAnswer + ", complete=" + complete + ')';
        }
    }
}
