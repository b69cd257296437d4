package quiz2;

import app.answers.Answer;
import app.answers.QuestionBase;

/** What is known about the session. */
public interface QuizState {
    QuestionBase getQuestion();

    SessionPhase getPhase();

    boolean hasAnswer();

    boolean isPresenting();

    Answer getAnswer();

    abstract class StateHelper {
        /**
         * Derives the phase from the two flags only. PresentingQuestion is never returned, and any
         * state with an answer counts as Answered.
         */
        public static SessionPhase phaseOf(QuizState input) {
            if (!input.isPresenting() && !input.hasAnswer()) {
                return SessionPhase.NotStarted;
            }

            /* There is an open question for which no answer has yet been given. */
            if (input.isPresenting() && !input.hasAnswer()) {
                return SessionPhase.WaitingForAnswer;
            }

            return SessionPhase.Answered;

        }

        /**
         * These helpers check the question and answer objects rather than the flags used by
         * phaseOf.
         */
        public static boolean isAnswered(QuizState input) {
            /* There is a question for which an answer has been given. */
            return input.getQuestion() != null && input.getAnswer() != null;
        }

        public static boolean isAwaitingAnswer(QuizState input) {
            /* There is an open question for which no answer has yet been given. */
            return input.getQuestion() != null && input.getAnswer() == null;
        }
    }
}
