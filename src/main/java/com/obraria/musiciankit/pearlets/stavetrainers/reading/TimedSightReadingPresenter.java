/*
 * Drives a timed note-reading exercise with a TimedSightReadingView. The first advance builds all
 * questions up front, or 50 when there is no fixed count, shows them together and starts the
 * view's timer at 10000. A played note, a skip through advance or a call to onTimeUp each answer
 * the current question and move the cursor on. In endless mode each answer appends one more
 * question, so the list stays ahead of the cursor. pause and the advance after it toggle a paused
 * state, and saveState and restoreState carry the exercise plus the started, paused and
 * timerRunning flags.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.music.theory.Clef;
import app.music.theory.Note;
import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExercise;
import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;
import com.obraria.musiciankit.pearlets.stavetrainers.model.data.StaveExerciseDataObject;

import java.util.Random;

public class TimedSightReadingPresenter implements ExercisePresenter {

    private StaveExerciseDataObject exerciseData;
    private StaveExercise exercise;
    private TimedSightReadingView view;
    private boolean started;
    private Random random = new Random();
    /**
     * True from the first advance until the last question is answered; restoreState restarts the
     * view timer only when it is set.
     */
    private boolean timerRunning;
    /**
     * Set by pause and cleared by the next advance, which then does nothing else.
     */
    private boolean paused;

    public TimedSightReadingPresenter(TimedSightReadingView view) {
        this.view = view;
    }

    @Override
    public void saveState(Bundle outputState) {
        SavedState stateData = new SavedState(exerciseData, exercise);
        stateData.started = started;
        stateData.paused = paused;
        stateData.timerRunning = timerRunning;
        outputState.putParcelable("KEY_PRESENTER_DATA", stateData);
    }

    @Override
    public void restoreState(Bundle savedState) {
        SavedState restoredData = savedState.getParcelable("KEY_PRESENTER_DATA");
        if (restoredData != null) {
            exerciseData = restoredData.exerciseData;
            exercise = restoredData.exercise;
            started = restoredData.started;
            paused = restoredData.paused;
            timerRunning = restoredData.timerRunning;
            if (exercise != null) {
                view.showQuestions(exercise.getQuestions(), exercise.getCurrentIndex(), exercise.getQuestionCount(), false);

                if (timerRunning) {
                    // TIME_LEFT is not put by saveState; when it is absent, the full 10000 that
                    // advance starts with is used.
                    long timeLeft = savedState.getLong("TIME_LEFT", 10000L);
                    view.startTimer(10000L, timeLeft, paused);
                }

                if (paused) {
                    view.showPaused();
                } else {
                    view.setEndlessControlsVisible(isEndless());
                }
            }
            view.showExerciseData(exerciseData);
            updateProgress();
        }
    }

    @Override
    public void start() {
        if (!started) {
            view.clearExercise();
            view.setupExercise(exerciseData);
            view.showExerciseData(exerciseData);
            updateProgress();
        }
    }

    @Override
    public Note processNote(Note note) {
        Note processedNote;

        // Every note played while started answers the current question, moved into that question's
        // octave; before start the note goes to octave 5.
        if (started) {
            StaveExerciseQuestion question = exercise.getCurrentQuestion();
            processedNote = note.withOctave(question.getQuestionNote().getOctave());
            answerQuestion(question, processedNote);
        } else {
            processedNote = note.withOctave((byte) 5);
        }

        return processedNote;
    }

    @Override
    public void showResults() {
        view.showResults(exercise);
    }

    @Override
    public void advance() {
        // A paused exercise only resumes here, and the same advance does not skip a question.
        if (paused) {
            view.setEndlessControlsVisible(isEndless());
            view.hidePaused();
            paused = false;
        } else if (!started) {
            started = true;
            exercise = new StaveExercise(exerciseData.getQuestionCount());
            // All questions exist before the cursor moves, so advance takes the index from -1 to 0
            // and the view can show the whole row.
            generateQuestions();
            exercise.advance();
            view.showQuestions(exercise.getQuestions(), exercise.getCurrentIndex(), exercise.getQuestionCount(), false);
            view.startTimer(10000L, 10000L, false);
            timerRunning = true;
            view.setEndlessControlsVisible(isEndless());
        } else if (exercise.isLastQuestion()) {
            view.showResults(exercise);
        } else {
            // A skip records a null, wrong answer and moves on just as a played note does.
            answerQuestion(exercise.getCurrentQuestion(), null);
        }
    }

    private void updateProgress() {
        if (exercise == null) {
            view.showScore(0);
        } else {
            view.showScore(exercise.getScore());
        }
    }

    /**
     * Returns true when the cursor moved to another question. It returns false when this was the
     * last one, which also clears timerRunning and shows the results.
     */
    private boolean answerQuestion(StaveExerciseQuestion question, Note answer) {
        boolean advanced = false;
        question.setAnswer(answer);

        // In endless mode the list gains one question per answer, so the batch of 50 stays ahead
        // of the cursor.
        if (isEndless()) {
            exercise.addQuestion(createQuestion(exerciseData));
        }

        boolean isCorrect = question.isCorrect();
        view.showAnswer(question, isCorrect, true, isEndless());
        updateProgress();

        // With a count of 5, the question at index 4 ends the run; in endless mode (-1) this
        // branch is never taken.
        if (exercise.isLastQuestion()) {
            timerRunning = false;
            view.onExerciseCompleted();
            view.showResults(exercise);
        } else {
            exercise.advance();
            view.showQuestions(exercise.getQuestions(), exercise.getCurrentIndex(),
                    exercise.getQuestionCount(), true);
            view.setEndlessControlsVisible(isEndless());
            advanced = true;
        }
        return advanced;
    }

    private void generateQuestions() {
        // A count of 0 or -1 falls through to the batch branch.
        if (exercise.getQuestionCount() > 0) {
            for (int i = 0; i < exercise.getQuestionCount(); i++) {
                exercise.addQuestion(createQuestion(exerciseData));
            }
        } else {
            // No fixed count: start with a batch, endless mode adds one per answer
            for (int i = 0; i < 50; i++) {
                exercise.addQuestion(createQuestion(exerciseData));
            }
        }
    }

    /**
     * Time-up treats the current question as skipped; the result tells the caller whether another
     * question follows.
     */
    public boolean onTimeUp() {
        return answerQuestion(exercise.getCurrentQuestion(), null);
    }

    private StaveExerciseQuestion createQuestion(StaveExerciseDataObject exerciseData) {
        Note questionNote = Note.randomNoteBetween(random, exerciseData.getLowestNote(), exerciseData.getHighestNote(), this.exerciseData.isAutoAdvance());
        Clef clef = exerciseData.getClef();

        if (exerciseData.getSecondaryClef() != null) {
            // When the note fits both clefs, random.nextInt(2) picks one of them with equal odds;
            // otherwise the secondary clef is used if it fits, else the primary.
            boolean useBoth = exerciseData.getClef().isInRange(questionNote) && exerciseData.getSecondaryClef().isInRange(questionNote);
            if (useBoth) {
                boolean useSecondary = random.nextInt(2) == 0;
                clef = useSecondary ? exerciseData.getClef() : exerciseData.getSecondaryClef();
            } else if (exerciseData.getSecondaryClef().isInRange(questionNote)) {
                clef = exerciseData.getSecondaryClef();
            }
        }

        return new StaveExerciseQuestion(clef, questionNote);
    }

    private boolean isEndless() {
        return exerciseData.getQuestionCount() == -1;
    }

    @Override
    public void setExerciseData(StaveExerciseDataObject exerciseData) {
        this.exerciseData = exerciseData;
    }

    @Override
    public void reset() {
        // Drops the exercise so the next advance rebuilds it, while exerciseData is kept.
        started = false;
        paused = false;
        view.clearExercise();
        this.exercise = null;
        updateProgress();
    }

    public void pause() {
        // Pausing before the first advance does nothing.
        if (started) {
            paused = true;
            view.showPaused();
        }
    }

    /**
     * Parcelable snapshot of the presenter; the three flags are set after construction and written
     * after exerciseData and exercise in the order started, timerRunning, paused, which the Parcel
     * constructor mirrors.
     */
    public static class SavedState implements Parcelable {
        private StaveExerciseDataObject exerciseData;
        private StaveExercise exercise;
        private boolean started;
        private boolean paused;
        private boolean timerRunning;

        public SavedState(StaveExerciseDataObject exerciseData, StaveExercise exercise) {
            this.exerciseData = exerciseData;
            this.exercise = exercise;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.exerciseData, flags);
            dest.writeParcelable(this.exercise, flags);
            dest.writeByte(this.started ? (byte) 1 : (byte) 0);
            dest.writeByte((byte) (this.timerRunning ? 1 : 0));
            dest.writeByte(this.paused ? (byte) 1 : (byte) 0);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        protected SavedState(Parcel in) {
            this.exerciseData = in.readParcelable(StaveExerciseDataObject.class.getClassLoader());
            this.exercise = in.readParcelable(StaveExercise.class.getClassLoader());
            this.started = in.readByte() != 0;
            this.timerRunning = in.readByte() != 0;
            this.paused = in.readByte() != 0;
        }
    }
}
