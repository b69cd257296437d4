/*
 * Describes one singing question over the notes of a Chord2 and builds each view of it: the
 * exercise task model, a sized score renderer, a panel showing the notes in one theme color, and
 * an answer panel that colors notes by per-chunk correctness. All four fields are fixed in the
 * constructor and every builder reads notesList; both panel builders pass on a copy of its notes
 * array rather than the array itself. createPanelFor expects its Answer to be the
 * SongEvaluationAnswer wrapper and casts to it.
 */
package app.allevik.singing;

import app.music.theory.Chord2;
import app.music.theory.Note;

import android.content.Context;

import com.obraria.musiciankit.model.EntityId;

import app.answers.IdentifiableUnit;
import app.answers.Answer;
import app.answers.AnswerEvaluation;
import app.answers.QuestionBase;

import app.util2.ThemeResources;

import app.colorblind.ColorBlindPalette;

import app.notation.ActivityQuery;

import app.exercise.option.ExerciseTask;
import app.exercise.option.NoteSequenceSingingTask;

import app.core.ScoreData;

import midi.player.PlaybackEvents;

import app.ui.playback.ExerciseState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Present question view with all notes or show which notes from the question user answers
 * incorrectly.
 */
public final class NotesQuestion extends ExerciseState implements IdentifiableUnit {

    private final int questionNumber;
    private final boolean isRandomized;
    private final EntityId questionUnitId;
    private final Chord2 notesList;

    /**
     * hash and a null second argument go straight to ExerciseState; the other four arguments are
     * stored unchanged and reused by buildModel and the view builders.
     */
    public NotesQuestion(final Chord2 notesList, EntityId questionUnitId,
                         final boolean isRandomized, final int questionNumber, final int hash) {
        super(hash, null);
        this.notesList = notesList;
        this.questionUnitId = questionUnitId;
        this.isRandomized = isRandomized;
        this.questionNumber = questionNumber;
    }


    /**
     * Fills the question panel: the chord's first note and tag are passed along with the notes,
     * and one theme color, looked up with QuestionBase's default count, is passed for them.
     */
    private void populateNotes(Context context, ActivityQuery query, Chord2 notesList) {
        Note startNote = notesList.first();
        short tag = notesList.getTag();
        Note[] notes = notesList.getNotes();
        query.appendNotes((byte) 1, false,startNote, tag,
                ThemeResources.getColor2(context, QuestionBase.Companion.getDefaultCount(), null),
                true, Arrays.copyOf(notes, notes.length));
    }

    public Chord2 getNotesList() {
        return notesList;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public boolean isRandomized() {
        return isRandomized;
    }

    @Override
    public EntityId getEntityId() {
        return questionUnitId;
    }

    @Override
    public ExerciseTask buildModel() {
        return new NoteSequenceSingingTask(notesList, getEntityId(), isRandomized, questionNumber);
    }

    @Override
    public ScoreData createSizedRenderer(Context context, int width, int height) {
        ScoreData renderer = new ScoreData(width, height);
        PlaybackEvents.addNotes(renderer, notesList, (byte) 4, (byte) 4);
        return renderer;
    }

    @Override
    public ActivityQuery createPanel(Context context) {
        ActivityQuery panel = new ActivityQuery();
        populateNotes(context, panel, notesList);
        return panel;
    }

    @Override
    public ActivityQuery createPanelFor(Context context, Answer option) {
        // Throws ClassCastException if option is any other Answer type, since the cast happens
        // before any other work.
        return createAnswerView(context, (SongEvaluationAnswer) option);
    }

    public ActivityQuery createAnswerView(Context context, SongEvaluationAnswer songEvaluationAnswer) {
        final ColorBlindPalette palette = new ColorBlindPalette(context);
        final int colorCorrect = context.getResources().getColor(palette.getLabelRes());
        final int colorIncorrect = context.getResources().getColor(palette.getDescRes());
        final ActivityQuery panel = new ActivityQuery();
        List<Integer> colors = new ArrayList<>();
        // Adds one color per evaluated chunk, in chunk order; for example chunks correct, wrong,
        // correct give colorCorrect, colorIncorrect, colorCorrect.
        for (final AnswerEvaluation evaluation : songEvaluationAnswer.getSongEvaluation().getChunks()) {
            colors.add(evaluation.isCorrect() ? colorCorrect : colorIncorrect);
        }
        Note[] notes = notesList.getNotes();
        panel.showColoredNotes(CollectionsKt.listOf(Arrays.copyOf(notes, notes.length)), colors, notesList.getTag());
        return panel;
    }
}
