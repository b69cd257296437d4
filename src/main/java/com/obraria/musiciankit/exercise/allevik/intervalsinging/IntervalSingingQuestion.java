/*
 * Holds one interval singing question: the interval, its name, the key, a direction byte and an
 * id. From these it works out which note is played as the reference and which the user must sing.
 * It builds the exercise task model, a sized score showing a single note, and note panels: one for
 * the question, and one shown after an answer that compares the sung interval with the expected
 * one. Panel note colours are resolved through theme resources, and the answer panel picks them
 * from the colour-blind palette.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging;

import app.notation.ActivityQuery;

import app.answers.Answer;
import app.answers.IdentifiableUnit;
import app.answers.QuestionBase;

import app.colorblind.ColorBlindPalette;

import app.core.ScoreData;

import app.exercise.option.ExerciseTask;
import app.exercise.option.IntervalSingingTask;

import app.music.theory.Interval;
import app.music.theory.Key;
import app.music.theory.Note;

import app.ui.playback.ExerciseState;

import app.util2.ThemeResources;

import android.content.Context;

import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.util.PitchUtils;

import java.util.Arrays;

import midi.player.PlaybackEvents;

public final class IntervalSingingQuestion
        extends ExerciseState
        implements IdentifiableUnit {

    private final EntityId questionUnitId;

    private final String intervalName;

    private final Interval interval;

    private final Note targetNote;

    private final Note referenceNote;

    private final byte direction;

    public IntervalSingingQuestion(
            String intervalName,
            Interval interval,
            Key key,
            EntityId questionUnitId,
            byte direction) {
        super(5, key);
        this.intervalName = intervalName;
        this.interval = interval;
        this.questionUnitId = questionUnitId;
        this.direction = direction;
        // The interval's tag decides the roles. With tag 2, first() is the reference and the
        // second array note is the target; with any other tag, the second array note is the
        // reference and first() is the target.
        if (interval.getTag() == 2) {
            referenceNote = interval.first();
            targetNote = interval.getNotes()[1];
        } else {
            referenceNote = interval.getNotes()[1];
            targetNote = interval.first();
        }
    }

    @Override
    public EntityId getEntityId() {
        return questionUnitId;
    }

    @Override
    public ExerciseTask buildModel() {
        return new IntervalSingingTask(getEntityId(), interval, getSettings(), intervalName,
                direction);
    }

    /**
     * The direction parameter is the interval tag widened to short. A value of 2 picks the second
     * array note, and any other value picks the first.
     */
    private Note pickNote(Interval interval, short direction) {
        return interval.getNotes()[direction == 2 ? 1 : 0];
    }

    @Override
    public ScoreData createSizedRenderer(
            Context context, int width, int height) {
        // Passes the interval's own tag, so tag 2 shows the second note and any other tag shows
        // the first array note.
        Note soundNote = pickNote(interval, interval.getTag());
        return PlaybackEvents.createScore(width, height, soundNote.toMidi());
    }

    @Override
    public ActivityQuery createPanel(Context context) {
        ActivityQuery result = new ActivityQuery();
        addNotes(context, result, interval, true, QuestionBase.Companion.getDefaultCount());
        return result;
    }

    /**
     * Only IntervalSingingAnswer options are accepted; any other Answer type fails the cast.
     */
    @Override
    public ActivityQuery createPanelFor(Context context, Answer option) {
        return createAnswerSequence(context, (IntervalSingingAnswer) option);
    }

    /**
     * Draws the interval the user sang, in the palette's label colour when the answer is correct
     * and in its description colour when it is wrong. A wrong answer then adds a spacer, a pause
     * and another spacer, followed by the expected interval in the label colour.
     */
    public ActivityQuery createAnswerSequence(Context context,
                                              IntervalSingingAnswer option) {
        boolean correct = option.isCorrect();
        ActivityQuery result = new ActivityQuery();

        ColorBlindPalette colorBlindPalette = new ColorBlindPalette(context);
        result.addSpacer();
        addNotes(context, result, option.getResultInterval(), false, correct ? colorBlindPalette.getLabelRes() : colorBlindPalette.getDescRes());

        if (!correct) {
            result.addSpacer();
            result.addPause();
            result.addSpacer();

            addNotes(context, result, interval, false, colorBlindPalette.getLabelRes());
        }

        return result;
    }

    private void addNotes(Context context,
                          ActivityQuery result,
                          Interval interval,
                          boolean emphasize,
                          int colorRes) {
        // The root note and direction are read from the interval argument, not from the question's
        // field, so the answer panel follows the sung interval.
        Note rootNote = interval.first();
        short direction = interval.getTag();
        int normalColor = ThemeResources.getColor2(context, colorRes, null);
        Note[] notes = interval.getNotes();
        // The notes array is copied, so appendNotes gets its own array rather than the interval's.
        result.appendNotes((byte) 1, emphasize, rootNote, direction, normalColor, true, Arrays.copyOf(notes, notes.length));
    }

    public final Interval getInterval() {
        return interval;
    }

    public final byte getDirection() {
        return direction;
    }

    public final String getIntervalName() {
        return intervalName;
    }

    public final Note getTargetNote() {
        return targetNote;
    }

    public final Note getReferenceNote() {
        return referenceNote;
    }

    /**
     * Recomputed on each call from the reference note's MIDI number. Which note that is depends on
     * the tag rule in the constructor.
     */
    public final double getReferenceFrequency() {
        return PitchUtils.midiNoteToHertz(referenceNote.toMidi());
    }
}
