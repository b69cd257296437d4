/*
 * Runs a sight-reading session between a ReadingView and a StaveExercise full of generated
 * questions. setPreset must come before nextExercise, resume or onAnswer, because they all read
 * config. nextExercise starts the session, unpauses it, or skips the current question, depending
 * on the state. onAnswer and skips go through onAnswered, which scores the question, shows
 * feedback and then moves on or finishes. For a preset whose question count is -1, each answer
 * adds one new question, so the list keeps growing. saveState and restoreState carry the preset,
 * the session and the three flags across recreation in the Parcelable PresenterState.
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

public class ReadingPresenterImpl implements ExercisePresenter {

    /**
     * The session is null before the first nextExercise and after reset, and updateProgress checks
     * for that.
     */
    private StaveExercise session;
    private ReadingView view;
    private SightReadingPreset config;

    private boolean started;
    private boolean paused;
    /**
     * This flag records whether the countdown is running, so restoreState knows whether to start
     * it again.
     */
    private boolean timerRunning;
    private Random random;

    ReadingPresenterImpl(ReadingView view) {
        this.random = new Random();
        this.view = view;
    }

    /**
     * The steps are: record the answer, add a question if the count is -1, show feedback, update
     * progress, then finish or advance. It returns true only when another question follows.
     */
    private boolean onAnswered(StaveExerciseQuestion question, Note note, boolean hasBeenTriggeredByUser) {
        question.answer(note, hasBeenTriggeredByUser);
        if (hasNoTimeLimit()) {
            session.addQuestion(generateQuestion(config));
        }
        boolean result = question.isCorrect();
        view.showExercise(question, result, true, hasNoTimeLimit());

        updateProgress();
        // After the last question, the timer flag is cleared and the summary is shown, and false
        // tells the caller the session is over.
        if (session.isLastQuestion()) {
            timerRunning = false;
            view.finishExercise();
            view.showSummary(session);
            return false;
        } else {
            session.advance();
            view.showRound(session.getQuestions(), session.getCurrentIndex(), session.getQuestionCount(), true);
            view.setTimerEnabled(hasNoTimeLimit());
            return true;
        }
    }

    /**
     * The note is chosen between the preset's lowest and highest notes. The clef is then chosen so
     * it can show that note where possible.
     */
    private StaveExerciseQuestion generateQuestion(SightReadingPreset config) {
        Note note = NoteGenerator.walkNote(
                random, config.getLowestNote(), config.getHighestNote(), this.config.isRandomized());

        Clef clef = null;
        Clef primary = config.getClef();
        Clef secondary = config.getSecondClef();
        // With two clefs that both cover the note, pick one of them at random
        if (secondary != null
                && config.getClef().isInRange(note)
                && config.getSecondClef().isInRange(note)) {
            int selected = random.nextInt(2);
            clef = selected == 0 ? config.getClef() : config.getSecondClef();
        } else {
            // Example: if only the secondary clef covers the note, the secondary clef is used. If
            // neither covers it, or there is no secondary clef, the primary clef is used.
            clef = secondary != null && !primary.isInRange(note) && secondary.isInRange(note)
                    ? secondary : primary;
        }

        return new StaveExerciseQuestion(clef, note);
    }

    /**
     * When the session's question count is positive, that many questions are generated. For 0 or a
     * negative count, such as -1, 50 are generated at the start.
     */
    private void fillSession() {
        if (session.getQuestionCount() > 0) {
            for (int i = 0; i < session.getQuestionCount(); i++) {
                StaveExerciseQuestion question = generateQuestion(config);
                session.addQuestion(question);
            }
        } else {
            int questionCount = 50;
            for (int i=0; i < questionCount; i++) {
                StaveExerciseQuestion question = generateQuestion(config);
                session.addQuestion(question);
            }
        }
    }

    private boolean hasNoTimeLimit() {
        return config.getQuestionCount() == -1;
    }

    /**
     * Progress is 0 when there is no session, and otherwise the session's score.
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
        // Branch order matters. Paused is checked first, so unpausing never also skips a question.
        // Starting comes next, then the summary for the last question, and otherwise a skip.
        if (paused) {
            view.setTimerEnabled(hasNoTimeLimit());
            view.hideCountdown();
            paused = false;
        } else if (!started) {
            started = true;
            // The session is built, filled, and advanced once before the first round is shown.
            session = new StaveExercise(config.getQuestionCount());
            fillSession();
            session.advance();
            view.showRound(session.getQuestions(), session.getCurrentIndex(), session.getQuestionCount(), false);

            // The countdown starts at its full 10000 with the full 10000 remaining, and is not
            // disabled.
            view.startCountdown(10000, 10000, false);
            timerRunning = true;
            view.setTimerEnabled(hasNoTimeLimit());
        } else if (session.isLastQuestion()) {
            view.showSummary(session);
        } else {
            // Skipping answers the current question with a null note, using the same path as a
            // real answer.
            onAnswered(session.getCurrentQuestion(), null, true);
        }
    }

    @Override
    public void reset() {
        started = false;
        paused = false;
        view.clearExercise();
        // The session is dropped, so updateProgress shows 0 and the next nextExercise builds a new
        // session.
        session = null;
        updateProgress();
    }

    @Override
    public void setPreset(SightReadingPreset config) {
        this.config = config;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // If the key is missing, data is null and nothing is restored.
        PresenterState data = savedInstanceState.getParcelable("KEY_PRESENTER_DATA");
        if (data != null) {
            config = PresenterState.getConfig(data);
            session = PresenterState.getSession(data);
            started = PresenterState.isStarted(data);
            paused = PresenterState.isPaused(data);
            timerRunning = PresenterState.isTimerRunning(data);

            if (session != null) {
                view.showRound(session.getQuestions(), session.getCurrentIndex(), session.getQuestionCount(), false);

                if (timerRunning) {
                    // The remaining time comes from the same bundle and falls back to the full
                    // 10000 when the key is absent. A paused state is passed along, so the
                    // countdown comes back paused.
                    long timeLeft = savedInstanceState.getLong("TIME_LEFT", 10000);
                    view.startCountdown(10000, timeLeft, paused);
                }

                if (paused) {
                    view.showPaused();
                } else {
                    view.setTimerEnabled(hasNoTimeLimit());
                }
            }

            view.updatePreset(config);
            updateProgress();
        }
    }

    @Override
    public Note onAnswer(Note note, boolean hasBeenTriggeredByUser) {
        if (started) {
            StaveExerciseQuestion question = session.getCurrentQuestion();
            // An answer not made by the user is moved into the octave of the asked note before it
            // is scored, so only its note name decides the result.
            if (!hasBeenTriggeredByUser) {
                note = note.withOctave(question.getQuestionNote().getOctave());
            }
            onAnswered(question, note, hasBeenTriggeredByUser);
            return note;
        } else {
            // Before the session starts, nothing is scored, and the note is returned moved to
            // octave 5.
            return note.withOctave((byte) 5);
        }
    }

    @Override
    public void saveState(Bundle state) {
        PresenterState data = new PresenterState(config, session);
        PresenterState.setStarted(data, started);
        PresenterState.setPaused(data, paused);
        PresenterState.setTimerRunning(data, timerRunning);
        state.putParcelable("KEY_PRESENTER_DATA", data);
    }

    @Override
    public void resume() {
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
     * Returns false when there is no session or the skipped question was the last one.
     */
    boolean skipQuestion() {
        if (session == null) {
            return false;
        } else {
            return onAnswered(session.getCurrentQuestion(), null, true);
        }
    }

    void pause() {
        // Pausing only counts once a session has started. nextExercise clears it.
        if (started) {
            paused = true;
            view.showPaused();
        }
    }

    /**
     * The state that survives recreation: the preset, the session and the three flags. The flags
     * are set through the static setters after construction.
     */
    public static  class PresenterState implements Parcelable {

        private SightReadingPreset config;
        private StaveExercise session;
        private boolean started;
        private boolean paused;
        private boolean timerRunning;

        public static final Parcelable.Creator<PresenterState> CREATOR
                = new Parcelable.Creator<PresenterState>() {

            @Override
            public PresenterState createFromParcel(Parcel parcel) {
                return new PresenterState(parcel);
            }

            @Override
            public PresenterState[] newArray(int size) {
                return new PresenterState[size];
            }
        };

        PresenterState(SightReadingPreset config, StaveExercise session) {
            this.config = config;
            this.session = session;
        }

        /**
         * Fields must be read in the order writeToParcel writes them: config, session, started,
         * paused, timerRunning.
         */
        PresenterState(Parcel parcel) {
            this.config = parcel.readParcelable(SightReadingPreset.class.getClassLoader());
            this.session = parcel.readParcelable(StaveExercise.class.getClassLoader());
            // The booleans are stored as single bytes, 1 or 0, to match writeToParcel.
            this.started = parcel.readByte() != 0;
            this.paused = parcel.readByte() != 0;
            this.timerRunning = parcel.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // 0 means the state holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.config, flags);
            dest.writeParcelable(this.session, flags);
            dest.writeByte(this.started ? (byte) 1 : (byte) 0);
            dest.writeByte(this.paused ? (byte) 1 : (byte) 0);
            dest.writeByte(this.timerRunning ? (byte) 1 : (byte) 0);
        }

        static SightReadingPreset getConfig(PresenterState data) {
            return data.config;
        }

        static boolean isPaused(PresenterState data) {
            return data.paused;
        }

        static boolean isTimerRunning(PresenterState data) {
            return data.timerRunning;
        }

        static boolean isStarted(PresenterState data) {
            return data.started;
        }

        static StaveExercise getSession(PresenterState data) {
            return data.session;
        }

        static void setPaused(PresenterState data, boolean paused) {
            data.paused = paused;
        }

        static void setTimerRunning(PresenterState data, boolean running) {
            data.timerRunning = running;
        }

        static void setStarted(PresenterState data, boolean started) {
            data.started = started;
        }
    }

}
