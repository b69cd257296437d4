package app.answers;

import Dd.a_2;
import Dd.b_2;

import Ld.s_2;

import app.music.theory.Note;

/**
 * Represents result of evaluation of user's answer in an exercise
 */
public final class AnswerEvaluation {
    private final Note playedNote;
    private final Note targetNote;
    private final double centsOff;
    private final ErrorType errorType;
    private final boolean perfectOctave;

    public AnswerEvaluation(Note playedNote, Note targetNote, double centsOff, ErrorType errorType, boolean perfectOctave) {
        // Only targetNote is checked; a null playedNote or errorType is accepted as given.
        s_2.g(targetNote, "targetNote");
        this.playedNote = playedNote;
        this.targetNote = targetNote;
        this.centsOff = centsOff;
        this.errorType = errorType;
        this.perfectOctave = perfectOctave;
    }

    public final ErrorType getErrorType() {
        return this.errorType;
    }

    public final double getCentsOff() {
        return this.centsOff;
    }

	public enum ErrorType {
		WRONG_NOTE,
		WRONG_OCTAVE,
		IMPRECISE,
		INVALID;
		private static final a_2 entries = b_2.a(values());
	}

    /**
     * Correctness is the perfectOctave flag alone; centsOff and errorType do not affect it.
     */
    public final boolean isCorrect() {
        return this.perfectOctave;
    }
}
