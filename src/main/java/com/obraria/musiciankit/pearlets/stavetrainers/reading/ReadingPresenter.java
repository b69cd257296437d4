/*
 * Runs one sight-reading session over the shared fields started, session and config. The first
 * nextExercise builds a StaveExercise sized by the preset, and each question is drawn from the
 * preset's note range and clefs, answered through onAnswer and reported to the view. saveState and
 * restoreState carry all three fields in a PresenterState parcel. setPreset or restoreState must
 * supply config before nextExercise is called.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import music.staff.SightReadingPreset;

import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExercise;

import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;

import app.music.theory.Clef;
import app.music.theory.Note;
import app.music.theory.NoteGenerator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

/**
 * StaveExerciseQuestion flow for sight reading. When timed, results go to onQuestionResult and the next
 * question starts at once. Otherwise the result is shown and the flow waits for the view.
 */
public class ReadingPresenter implements ExercisePresenter {

    /**
     * False until the first nextExercise and again after reset; while false, onAnswer does not
     * score input.
     */
    private boolean started;
    private StaveExercise session;
    private Random random = new Random();
    private SightReadingPreset config;
    private ReadingResultListener view;
    /**
     * Fixed in the constructor; decides both where results go and whether the next question starts
     * by itself.
     */
    private boolean timed;

    ReadingPresenter(ReadingResultListener view, boolean timed) {
        this.view = view;
        this.timed = timed;
    }

    /**
     * Records the answer, reports it, updates progress, then either finishes on the last question
     * or, in timed mode only, prepares the next one at once.
     */
    private void showExercise(StaveExerciseQuestion question, Note selected, boolean hasBeenTriggeredByUser) {
        question.answer(selected, hasBeenTriggeredByUser);
        boolean answeredCorrectly = question.isCorrect();
        if (!timed) {
            // The tip flag is always true on this path; the hint flag is true only for an endless
            // session.
            view.showExercise(question, answeredCorrectly, true, isEndless());
            // Only answers triggered by the user auto-advance, after 1000 ms. Others wait for a tap.
            if (hasBeenTriggeredByUser) {
                view.delayNext(1000);
            }
        } else {
            view.onQuestionResult(question, answeredCorrectly);
        }
        updateProgress();

        if (session.isLastQuestion()) {
            view.finishExercise();
        } else {
            if (timed) {
                startExercise();
            }
        }
    }

    /**
     * Walks to a note between the preset's lowest and highest notes, then picks the clef: the
     * first by default, the second when only it holds the note, and either with even odds when
     * both do.
     */
    private StaveExerciseQuestion createExercise(SightReadingPreset config) {
        Note note = NoteGenerator.walkNote(random, config.getLowestNote(),
            config.getHighestNote(), this.config.isRandomized());
        Clef clef = config.getClef();
        // with two clefs, pick one at random when the note fits both
        if (config.getSecondClef() != null && config.getClef().isInRange(note) && config.getSecondClef().isInRange(note)) {
            if (random.nextInt(2) == 0) {
                clef = config.getClef();
            } else {
                clef = config.getSecondClef();
            }
        } else if (config.getSecondClef() != null && config.getSecondClef().isInRange(note)) {
            clef = config.getSecondClef();
        }
        return new StaveExerciseQuestion(clef, note);
    }

    /**
     * The question is appended and the session advanced before the view is told, so
     * getCurrentIndex already refers to the new question.
     */
    private void prepareExercise() {
        StaveExerciseQuestion question = createExercise(config);
        session.addQuestion(question);
        session.advance();
        view.onQuestionProgress(question, session.getCurrentIndex(), session.getQuestionCount());
    }

    private boolean isEndless() {
        // A question count of -1 marks an endless session.
        return config.getQuestionCount() == -1;
    }

    private void startExercise() {
        prepareExercise();
        // The view's timer runs only for an endless session in timed mode.
        view.setTimerEnabled(isEndless() && timed);
    }

    /**
     * Before a session exists progress is set to 0; afterwards the session score is passed on as
     * the percentage.
     */
    private void updateProgress() {
        if (session == null) {
            view.setProgress(0);
        } else {
            view.setProgress(session.getScore());
        }
    }

    @Override
    public void nextExercise() {
        // The first call creates the session and shows its first question; later calls show the
        // summary after the last question, settle an unanswered current question, or start the
        // next one.
        if (!started) {
            started = true;
            session = new StaveExercise(config.getQuestionCount());
            startExercise();
        } else if (session.isLastQuestion()) {
            view.showSummary(session);
        } else {
            StaveExerciseQuestion question = session.getCurrentQuestion();
            if (!question.isAnswered()) {
                // A tap before answering records a null answer marked as not triggered by the
                // user, so no 1000 ms auto-advance is scheduled.
                showExercise(question, null, false);
            } else {
                startExercise();
            }
        }
    }

    @Override
    public void reset() {
        started = false;
        view.clearExercise();
        session = null;
        updateProgress();
    }

    @Override
    public void setPreset(SightReadingPreset config) {
        this.config = config;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // A bundle without this key leaves the presenter unchanged.
        PresenterState state = savedInstanceState.getParcelable("KEY_PRESENTER_DATA");
        if (state != null) {
            this.config = state.preset;
            this.session = state.session;
            this.started = state.started;

            if (session != null) {
                StaveExerciseQuestion question = session.getCurrentQuestion();
                view.onQuestionProgress(question, session.getCurrentIndex(), session.getQuestionCount());
                view.setTimerEnabled(isEndless() && timed);
                // An answered question is redrawn with its result but with tip false, so restoring
                // does not replay feedback.
                if (question.isAnswered()) {
                    view.showExercise(question, question.isCorrect(), false, isEndless());
                }
            }

            view.updatePreset(config);
            updateProgress();
        }
    }

    @Override
    public Note onAnswer(Note note, boolean hasBeenTriggeredByUser) {
        // Input before the session starts or after the current question is settled is not scored;
        // the note comes back moved to octave 5.
        if (!started || session.getCurrentQuestion().isAnswered()) {
            return note.withOctave((byte) 5);
        }
        StaveExerciseQuestion question = session.getCurrentQuestion();
        // Input not triggered by the user is moved into the question's octave before being
        // recorded, so only the note name decides the result.
        if (!hasBeenTriggeredByUser) {
            note = note.withOctave(question.getQuestionNote().getOctave());
        }

        showExercise(question, note, hasBeenTriggeredByUser);
        // Returns the note as recorded, so the caller sees the octave actually used.
        return note;
    }

    @Override
    public void saveState(Bundle outState) {
        PresenterState state = new PresenterState(config, session);
        // started is set after construction because the constructor takes only config and session.
        state.started = started;
        outState.putParcelable("KEY_PRESENTER_DATA", state);
    }

    @Override
    public void resume() {
        // Only an unstarted presenter redraws the preset screen; a running session keeps what is
        // on screen.
        if (!started) {
            view.clearExercise();
            view.showPreset(config);
            view.updatePreset(config);
            updateProgress();
        }
    }

    @Override
    public void showResults() {
        view.showSummary(session);
    }

    /**
     * Parcel holder for preset, session and started; writeToParcel and the Parcel constructor use
     * the same order, preset, session, then a byte, and must stay in step.
     */
    public static class PresenterState implements Parcelable {

        private SightReadingPreset preset;
        private StaveExercise session;
        private boolean started;

        PresenterState(SightReadingPreset config, StaveExercise session) {
            this.preset = config;
            this.session = session;
        }

        PresenterState(Parcel in) {
            preset = in.readParcelable(SightReadingPreset.class.getClassLoader());
            session = in.readParcelable(StaveExercise.class.getClassLoader());
            // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
            started = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(preset, flags);
            dest.writeParcelable(session, flags);
            dest.writeByte((byte) (started ? 1 : 0));
        }

        public static final Creator<PresenterState> CREATOR = new Creator<PresenterState>() {

            @Override
            public PresenterState createFromParcel(Parcel in) {
                return new PresenterState(in);
            }

            @Override
            public PresenterState[] newArray(int size) {
                return new PresenterState[size];
            }
        };
    }
}
