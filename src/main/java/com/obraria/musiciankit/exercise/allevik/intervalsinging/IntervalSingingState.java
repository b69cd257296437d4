/*
 * Models the states of an interval singing quiz as four QuizState implementations: playing the
 * question, listening for the user's singing, showing an answer, and idle with nothing loaded.
 * Each state carries a question and possibly an answer. hasAnswer and isPresenting are delegated
 * to the Defaults helpers, which forward to QuizState.StateHelper; every state except Playback
 * does the same for getPhase. Playback, Listening and Answered compare by value over their
 * constructor fields, so two states built from equal arguments are equal. Idle is one shared
 * instance.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging;

import kotlin.jvm.internal.Intrinsics;

import quiz2.QuizState;
import quiz2.SessionPhase;

/**
 * States of an interval singing quiz.
 */

public interface IntervalSingingState extends QuizState {

    /**
     * Narrows the return types of the QuizState getters to this quiz's question and answer types.
     */
    @Override
    IntervalSingingQuestion getQuestion();

    @Override
    IntervalSingingAnswer getAnswer();

    /**
     * Reports the PresentingQuestion phase from its own field instead of asking the helper. Its
     * answer field is never assigned, so getAnswer returns null.
     */
    final class Playback implements IntervalSingingState {

        private final IntervalSingingQuestion question;
        private final SessionPhase state = SessionPhase.PresentingQuestion;
        private IntervalSingingAnswer answer;

        public Playback(IntervalSingingQuestion question) {
            this.question = question;
        }

        @Override
        public boolean hasAnswer() {
            return Defaults.isAnswerable(this);
        }

        @Override
        public boolean isPresenting() {
            return Defaults.isReplayable(this);
        }

        /**
         * Equality and hashing use only the question; the answer and the phase are left out.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Playback)) {
                return false;
            }
            Playback playback = (Playback) other;
            if (!Intrinsics.areEqual(question, playback.question)) {
                return false;
            }
            return true;
        }

        /**
         * Throws NullPointerException when the question is null.
         */
        @Override
        public int hashCode() {
            return question.hashCode();
        }

        @Override
        public String toString() {
            return "Playback(question=" + question + ")";
        }

        @Override
        public SessionPhase getPhase() {
            return state;
        }

        @Override
        public IntervalSingingQuestion getQuestion() {
            return question;
        }

        @Override
        public IntervalSingingAnswer getAnswer() {
            return answer;
        }
    }

    /**
     * Records whether capture is still waiting to start and whether it is paused. All fields are
     * final, so changing a flag means building a new instance with copy.
     */
    final class Listening implements IntervalSingingState {
        private final IntervalSingingQuestion question;
        private final boolean isWaitingToStart;
        private final boolean isPaused;
        /**
         * Never assigned in this class, so getAnswer always returns null.
         */
        private IntervalSingingAnswer answer;

        public Listening(IntervalSingingQuestion question,
                boolean isWaitingToStart,
                boolean isPaused) {
            this.question = question;
            this.isWaitingToStart = isWaitingToStart;
            this.isPaused = isPaused;
        }

        @Override
        public String toString() {
            return "Listening(question=" + question + ", isWaitingToStart=" + isWaitingToStart + ", isPaused=" + isPaused + ")";
        }

        @Override
        public int hashCode() {
            int result = question.hashCode();
            // Combines the question hash with both flags using the usual multiplier of 31.
            // Integer.hashCode returns its argument unchanged, so it does not alter the value.
            result = Integer.hashCode(result * 31 + Boolean.hashCode(isWaitingToStart)) * 31 + Boolean.hashCode(isPaused);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Listening)) {
                return false;
            }
            Listening listening = (Listening) other;
            if (!Intrinsics.areEqual(question, listening.question)) {
                return false;
            }
            if (isWaitingToStart != listening.isWaitingToStart) {
                return false;
            }
            return isPaused == listening.isPaused;
        }


        /**
         * Every argument is required; pass the current values for any fields that should stay the
         * same.
         */
        public final Listening copy(IntervalSingingQuestion question, boolean isWaitingToStart, boolean isPaused) {
            return new Listening(question, isWaitingToStart, isPaused);
        }

        @Override
        public boolean hasAnswer() {
            return Defaults.isAnswerable(this);
        }

        @Override
        public boolean isPresenting() {
            return Defaults.isReplayable(this);
        }

        public final boolean isPaused() {
            return isPaused;
        }

        public final boolean isWaitingToStart() {
            return isWaitingToStart;
        }

        /**
         * Unlike Playback, the phase here is computed by QuizState.StateHelper.
         */
        @Override
        public SessionPhase getPhase() {
            return Defaults.getState(this);
        }

        @Override
        public IntervalSingingQuestion getQuestion() {
            return question;
        }

        @Override
        public IntervalSingingAnswer getAnswer() {
            return answer;
        }


    }

    /**
     * The only state whose answer is set through the constructor.
     */
    final class Answered implements IntervalSingingState {
        private final IntervalSingingQuestion question;
        private final IntervalSingingAnswer answer;

        public Answered(IntervalSingingQuestion question, IntervalSingingAnswer answer) {
            this.question = question;
            this.answer = answer;
        }

        @Override
        public String toString() {
            return "Answered(question=" + question + ", answer=" + answer + ")";
        }

        @Override
        public int hashCode() {
            // Throws when the question or the answer is null, whereas equals uses
            // Intrinsics.areEqual and tolerates nulls.
            return question.hashCode() * 31 + answer.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other){
                return true;
            }
            if (!(other instanceof Answered)) {
                return false;
            }
            Answered answered = (Answered) other;
            if (!Intrinsics.areEqual(question, answered.question)) {
                return false;
            }
            if (!Intrinsics.areEqual(answer, answered.answer)) {
                return false;
            }
            return true;
        }

        @Override
        public boolean hasAnswer() {
            return Defaults.isAnswerable(this);
        }

        @Override
        public boolean isPresenting() {
            return Defaults.isReplayable(this);
        }

        @Override
        public SessionPhase getPhase() {
            return Defaults.getState(this);
        }

        @Override
        public IntervalSingingQuestion getQuestion() {
            return question;
        }

        @Override
        public IntervalSingingAnswer getAnswer() {
            return answer;
        }
    }

    /**
     * The constructor is private, so INSTANCE is the only object, and equality is by identity.
     */
    final class Idle implements IntervalSingingState {
        /**
         * Both getters return null, so callers must check for null before using an idle state's
         * question or answer.
         */
        private static final IntervalSingingQuestion NO_QUESTION = null;
        private static final IntervalSingingAnswer NO_ANSWER = null;

        public static final Idle INSTANCE = new Idle();

        @Override
        public IntervalSingingQuestion getQuestion() {
            return NO_QUESTION;
        }

        @Override
        public IntervalSingingAnswer getAnswer() {
            return NO_ANSWER;
        }

        @Override
        public boolean hasAnswer() {
            return Defaults.isAnswerable(this);
        }

        @Override
        public boolean isPresenting() {
            return Defaults.isReplayable(this);
        }

        @Override
        public SessionPhase getPhase() {
            return Defaults.getState(this);
        }

        private Idle() {
        }
    }

    /**
     * Shared implementations called by every state. isAnswerable uses the helper's answered check,
     * isReplayable its awaiting-answer check, and getState its phase lookup.
     */
    abstract class Defaults {
        public static boolean isAnswerable(IntervalSingingState state) {
            return QuizState.StateHelper.isAnswered(state);
        }

        public static SessionPhase getState(IntervalSingingState state) {
            return QuizState.StateHelper.phaseOf(state);
        }

        public static boolean isReplayable(IntervalSingingState state) {
            return QuizState.StateHelper.isAwaitingAnswer(state);
        }
    }
}
