package com.obraria.musiciankit.exercise.allevik.intervalsinging;

import app.music.theory.Interval;
import app.music.theory.Note;

import app.answers.BooleanAnswer;

/**
 * When a singing interval exercise is completed and the answer being an interval with mistake type
 * along with a target this entity defines it.
 *
 */

public final class IntervalSingingAnswer extends BooleanAnswer {

    /**
     * Defines the type of this mistake.
     */
    public enum MistakeType {
        /**
         * The sung note is a different note from the target.
         */
        WrongNote,

        /**
         * The right note, but too far off in cents.
         */
        NotPreciseEnough,

        /**
         * The right note class, sung in another octave.
         */
        WrongOctave

    }

    private final int sungFrequency;

    private final MistakeType mistake;

    /**
     * This tells which interval user actually sang
     */
    private final Interval resultInterval;

    /**
     * How far the sung pitch is from its nearest note, in hundredths of a semitone, signed.
     */
    private final int centsOffset;

    private final int sungMidiNote;

    private final Note targetNote;

    /**
     * Creates a right or wrong answer.
     * @param isCorrect whether or not the answer is correct
     * @param mistake what is the reported mistake
     * @param resultInterval what is result interval
     * @param centsOffset cents offset
     * @param sungMidiNote the MIDI note nearest to the sung pitch
     * @param targetNote a target note that user strived to sing
     */
    public IntervalSingingAnswer(boolean isCorrect,
            int sungFrequency,
            MistakeType mistake,
            Interval resultInterval,
            int centsOffset,
            int sungMidiNote,
            Note targetNote) {
        super(isCorrect);
        this.sungFrequency = sungFrequency;
        this.mistake = mistake;
        this.resultInterval = resultInterval;
        this.centsOffset = centsOffset;
        this.sungMidiNote = sungMidiNote;
        this.targetNote = targetNote;
    }

    public MistakeType getMistake() {
        return mistake;
    }

    public int getCentsOffset() {
        return centsOffset;
    }

    public Interval getResultInterval() {
        return resultInterval;
    }

    public int getSungMidiNote() {
        return sungMidiNote;
    }

    public Note getTargetNote() {
        return targetNote;
    }

    @Override
    public boolean isMultiPart() {
        // Always true: every answer of this kind carries mistake and offset data for display.
        return true;
    }
}
