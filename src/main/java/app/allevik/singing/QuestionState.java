/*
 * Models the states of one sung question as a closed set: Idle with no question, Playback,
 * Listening with a pause flag, Paused, and Answered with an assessment layer and answer.
 * QuizState's isPresenting and hasAnswer are derived from isActive and isFinished, which the
 * DefaultImpls helpers compute from whether getQuestion and getAnswer are non-null. Each state
 * except Playback gets its phase from QuizState.StateHelper.phaseOf; Playback returns
 * PresentingQuestion directly. Only Answered receives an answer through its constructor, so it is
 * the only state that can report isFinished as true.
 */
package app.allevik.singing;

import assessment.AssessmentLayer;

import java.util.Objects;

import quiz2.QuizState;
import quiz2.SessionPhase;

/**
 * Sealed without a permits clause, so the permitted subtypes are the implementing classes declared
 * in this file and no other class may implement it.
 */
public sealed interface QuestionState extends QuizState {

    boolean isActive();

    boolean isFinished();

    /**
     * A state is presenting exactly when it holds a question, so Idle never presents.
     */
    @Override
    default boolean isPresenting() {
        return isActive();
    }

    /**
     * hasAnswer tracks a non-null answer, not the phase.
     */
    @Override
    default boolean hasAnswer() {
        return isFinished();
    }

    /**
     * Static helpers that each state class calls from its own overrides; it groups the shared
     * logic and is not instantiated.
     */
    abstract class DefaultImpls {

        public static SessionPhase getPhase(QuestionState state) {
            return QuizState.StateHelper.phaseOf(state);
        }

        /**
         * Takes the state as a parameter rather than using this, so every state class computes
         * isActive the same way from getQuestion.
         */
        public static boolean isActive(QuestionState state) {
            return state.getQuestion() != null;
        }

        public static boolean isFinished(QuestionState state) {
            return state.getAnswer() != null;
        }
    }

    static final class Idle implements QuestionState {

        /**
         * Shared singleton; the private constructor keeps it the only Idle, and its typed null
         * constants make getQuestion and getAnswer return null, so isActive and isFinished are
         * both false.
         */
        public static final Idle INSTANCE = new Idle();
        private static final NotesQuestion NULL_QUESTION = null;
        private static final SongEvaluationAnswer NULL_ANSWER = null;

        private Idle() {
        }

        @Override
        public SessionPhase getPhase() {
            return DefaultImpls.getPhase(this);
        }

        @Override
        public boolean isActive() {
            return DefaultImpls.isActive(this);
        }

        @Override
        public boolean isFinished() {
            return DefaultImpls.isFinished(this);
        }

        @Override
        public NotesQuestion getQuestion() {
            return NULL_QUESTION;
        }

        @Override
        public SongEvaluationAnswer getAnswer() {
            return NULL_ANSWER;
        }
    }

    static final class Playback implements QuestionState {

        private final NotesQuestion question;
        /**
         * Fixed phase for this state, returned by getPhase instead of the phaseOf lookup the other
         * states use.
         */
        private final SessionPhase state = SessionPhase.PresentingQuestion;
        /**
         * No constructor or method sets this, so getAnswer returns null and isFinished stays false
         * while in this state.
         */
        private SongEvaluationAnswer answer = null;

        public Playback(NotesQuestion question) {
            this.question = question;
        }

        @Override
        public NotesQuestion getQuestion() {
            return question;
        }

        @Override
        public SessionPhase getPhase() {
            return state;
        }

        @Override
        public boolean isActive() {
            return DefaultImpls.isActive(this);
        }

        @Override
        public boolean isFinished() {
            return DefaultImpls.isFinished(this);
        }

        @Override
        public SongEvaluationAnswer getAnswer() {
            return answer;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Equality and hashCode use only question; two Playback states for the same question
            // are equal.
            if (!(o instanceof Playback)) {
                return false;
            }
            Playback other = (Playback) o;
            return Objects.equals(question, other.question);
        }

        @Override
        public int hashCode() {
            return question.hashCode();
        }

        @Override
        public String toString() {
            return "Playback(question=" + question + ")";
        }
    }

    static final class Listening implements QuestionState {
        /**
         * Never assigned, so it stays null; copy does not carry it either.
         */
        private SongEvaluationAnswer answer;
        private final NotesQuestion question;
        private final boolean isPaused;

        public Listening(NotesQuestion question, boolean isPaused) {
            this.question = question;
            this.isPaused = isPaused;
        }

        /** Copies the state, taking the original value for every parameter whose bit is set in {@code mask}. */
        public static Listening copy$default(Listening listening, NotesQuestion question, boolean isPaused,
                                             int mask, Object marker) {
            // Bit 1 keeps question and bit 2 keeps isPaused: with mask 2 and question q the result
            // is Listening(q, listening.isPaused); with mask 3 both values come from listening and
            // the arguments are ignored.
            return listening.copy((mask & 1) != 0 ? listening.question : question,
                    (mask & 2) != 0 ? listening.isPaused : isPaused);
        }

        public Listening copy(NotesQuestion question, boolean isPaused) {
            return new Listening(question, isPaused);
        }

        @Override
        public SessionPhase getPhase() {
            return DefaultImpls.getPhase(this);
        }

        @Override
        public boolean isActive() {
            return DefaultImpls.isActive(this);
        }

        @Override
        public boolean isFinished() {
            return DefaultImpls.isFinished(this);
        }

        @Override
        public NotesQuestion getQuestion() {
            return question;
        }

        @Override
        public SongEvaluationAnswer getAnswer() {
            return answer;
        }

        public boolean isPaused() {
            return isPaused;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Listening)) {
                return false;
            }
            Listening other = (Listening) o;
            if (!Objects.equals(question, other.question)) {
                return false;
            }
            // The pause flag is part of identity, so the paused and unpaused states of the same
            // question compare unequal.
            return isPaused == other.isPaused;
        }

        @Override
        public int hashCode() {
            // Example: question hash 7 and isPaused true give 7 * 31 + 1231 = 1448.
            return question.hashCode() * 31 + Boolean.hashCode(isPaused);
        }

        @Override
        public String toString() {
            return "Listening(question=" + question + ", isPaused=" + isPaused + ")";
        }
    }

    static final class Paused implements QuestionState {
        /**
         * Like the one in Listening, this answer is never assigned and stays null.
         */
        private SongEvaluationAnswer answer;
        private final NotesQuestion question;

        public Paused(NotesQuestion question) {
            this.question = question;
        }

        @Override
        public SessionPhase getPhase() {
            return DefaultImpls.getPhase(this);
        }

        @Override
        public boolean isActive() {
            return DefaultImpls.isActive(this);
        }

        @Override
        public boolean isFinished() {
            return DefaultImpls.isFinished(this);
        }

        @Override
        public NotesQuestion getQuestion() {
            return question;
        }

        @Override
        public SongEvaluationAnswer getAnswer() {
            return answer;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Paused)) {
                return false;
            }
            Paused other = (Paused) o;
            // Compared by question only, matching hashCode below.
            return Objects.equals(question, other.question);
        }

        @Override
        public int hashCode() {
            return question.hashCode();
        }

        @Override
        public String toString() {
            return "Paused(question=" + question + ")";
        }
    }

    static final class Answered implements QuestionState {
        private final NotesQuestion question;
        /**
         * Exposed through getAssessmentLayer and included in equality and hashing; all three
         * fields are final and set only by the constructor.
         */
        private final AssessmentLayer assessmentLayer;
        private final SongEvaluationAnswer answer;

        public Answered(NotesQuestion question, AssessmentLayer assessmentLayer, SongEvaluationAnswer answer) {
            this.question = question;
            this.assessmentLayer = assessmentLayer;
            this.answer = answer;
        }

        @Override
        public SessionPhase getPhase() {
            return DefaultImpls.getPhase(this);
        }

        @Override
        public boolean isActive() {
            return DefaultImpls.isActive(this);
        }

        @Override
        public boolean isFinished() {
            return DefaultImpls.isFinished(this);
        }

        @Override
        public NotesQuestion getQuestion() {
            return question;
        }

        @Override
        public SongEvaluationAnswer getAnswer() {
            return answer;
        }

        public AssessmentLayer getAssessmentLayer() {
            return assessmentLayer;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Answered)) {
                return false;
            }
            // All three fields must match, each compared with Objects.equals.
            Answered other = (Answered) o;
            if (!Objects.equals(question, other.question)) {
                return false;
            }
            if (!Objects.equals(assessmentLayer, other.assessmentLayer)) {
                return false;
            }
            return Objects.equals(answer, other.answer);
        }

        @Override
        public int hashCode() {
            // Example: hashes 2, 3 and 5 give (2 * 31 + 3) * 31 + 5 = 2020.
            return (question.hashCode() * 31 + assessmentLayer.hashCode()) * 31 + answer.hashCode();
        }

        @Override
        public String toString() {
            return "Answered(question=" + question + ", assessmentLayer=" + assessmentLayer
                    + ", answer=" + answer + ")";
        }
    }
}
