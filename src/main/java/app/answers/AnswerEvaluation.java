/*
 * Holds the result of checking one played note against a target note: both notes, the deviation in
 * cents, an error category and an octave flag. Only targetNote is null-checked, so playedNote and
 * errorType may be null.
 */
package app.answers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(targetNote, "targetNote");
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
		private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
	}

    /**
     * Returns the perfectOctave flag exactly as passed to the constructor; centsOff and errorType
     * play no part in it.
     */
    public final boolean isCorrect() {
        return this.perfectOctave;
    }
}
