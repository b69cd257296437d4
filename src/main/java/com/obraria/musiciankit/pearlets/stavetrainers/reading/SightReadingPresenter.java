/*
 * Drives an untimed note-reading exercise between a StaveExerciseDataObject and a
 * SightReadingView. After setExerciseData, start lays out the exercise, and the first advance
 * creates the StaveExercise and its first question; later questions are made one at a time by
 * prepareQuestion. processNote answers the open question with a played note, while advance skips
 * an unanswered question or moves past an answered one. With immediateFeedback, answering moves
 * straight on; without it, the answer stays shown until the next advance. saveState and
 * restoreState carry exerciseData, exercise and started through a Bundle.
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

public class SightReadingPresenter implements ExercisePresenter {

    private StaveExerciseDataObject exerciseData;
    private StaveExercise exercise;
    private SightReadingView view;
    /**
     * False until the first advance and again after reset; while false there is no exercise, and
     * start redraws the setup screen.
     */
    private boolean started;
    private Random random = new Random();
    /**
     * Chooses between brief feedback with automatic moving on and a full answer display that waits
     * for advance.
     */
    private boolean immediateFeedback;

    public SightReadingPresenter(SightReadingView view, boolean immediateFeedback) {
        this.view = view;
        this.immediateFeedback = immediateFeedback;
    }

    @Override
    public void saveState(Bundle outputState) {
        SavedState saveState = new SavedState(exerciseData, exercise);
        saveState.started = started;
        outputState.putParcelable("KEY_PRESENTER_DATA", saveState);
    }

    @Override
    public void restoreState(Bundle savedState) {
        SavedState restoredData = savedState.getParcelable("KEY_PRESENTER_DATA");
        if (restoredData != null) {
            exerciseData = restoredData.exerciseData;
            exercise = restoredData.exercise;
            started = restoredData.started;
            // exercise is null before the first advance and after reset, and then there is no
            // question to redraw.
            if (exercise != null) {
                StaveExerciseQuestion question = exercise.getCurrentQuestion();
                view.showQuestion(question, exercise.getCurrentIndex(), exercise.getQuestionCount());
                view.setEndlessControlsVisible(isEndless() && immediateFeedback);
                if (question.isAnswered()) {
                    // Redraws an existing answer with the third flag false, where answerQuestion
                    // passes true for a fresh one.
                    view.showAnswer(question, question.isCorrect(), false, isEndless());
                }
            }
            view.showExerciseData(exerciseData);
            updateProgress();
        }
    }

    @Override
    public void start() {
        // A started exercise is left as it is, so a repeated start call does not wipe it.
        if (!started) {
            view.clearExercise();
            view.setupExercise(exerciseData);
            view.showExerciseData(exerciseData);
            updateProgress();
        }
    }

    private StaveExerciseQuestion createQuestion(StaveExerciseDataObject exerciseData) {
        Note questionNote = Note.randomNoteBetween(random, exerciseData.getLowestNote(), exerciseData.getHighestNote(), this.exerciseData.isAutoAdvance());
        Clef clef = exerciseData.getClef();

        if (exerciseData.getSecondaryClef() != null) {
            // When the note fits both clefs, each is picked with equal odds. Otherwise the clef that
            // fits it is taken, the primary one when neither does.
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


    @Override
    public Note processNote(Note note) {
        Note processedNote;

        // Only an unanswered question takes a played note; later notes are returned without
        // scoring.
        if (started && !exercise.getCurrentQuestion().isAnswered()) {
            StaveExerciseQuestion question = exercise.getCurrentQuestion();
            // The played note is moved into the question note's octave, so against a note in
            // octave 4 any key comes back in octave 4.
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
        // The first advance builds the exercise sized by the settings and shows question 0.
        if (!started) {
            started = true;
            exercise = new StaveExercise(exerciseData.getQuestionCount());
            nextQuestion();
        } else if (exercise.isLastQuestion()) {
            view.showResults(exercise);
        } else {
            StaveExerciseQuestion question = exercise.getCurrentQuestion();
            // Advancing past an unanswered question records a null, wrong answer; without
            // immediate feedback only a second advance moves on.
            if (!question.isAnswered()) {
                answerQuestion(question, null);
            } else {
                nextQuestion();
            }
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
     * Records the answer, shows it in the style immediateFeedback selects and refreshes the score.
     * On the last question it reports completion; otherwise, with immediate feedback, it creates
     * the next question.
     */
    private void answerQuestion(StaveExerciseQuestion question, Note answer) {
        question.setAnswer(answer);
        boolean isCorrect = question.isCorrect();

        if (!immediateFeedback) {
            view.showAnswer(question, isCorrect, true, isEndless());
        } else {
            view.showAnswerFeedback(question, isCorrect);
        }
        updateProgress();

        // The run ends here; results appear on the next advance or through showResults.
        if (exercise.isLastQuestion()) {
            view.onExerciseCompleted();
        } else if (immediateFeedback) {
            nextQuestion();
        }
    }

    private void nextQuestion() {
        prepareQuestion();
        view.setEndlessControlsVisible(isEndless() && immediateFeedback);
    }

    /**
     * addQuestion must come before advance so the new index points at the new question: with 3
     * questions the index goes from 2 to 3 as the fourth is added.
     */
    private void prepareQuestion() {
        StaveExerciseQuestion question = createQuestion(exerciseData);
        exercise.addQuestion(question);
        exercise.advance();
        view.showQuestion(question, exercise.getCurrentIndex(), exercise.getQuestionCount());
    }

    private boolean isEndless() {
        // -1 questions marks an endless run, and isLastQuestion is then never true.
        return exerciseData.getQuestionCount() == -1;
    }

    @Override
    public void setExerciseData(StaveExerciseDataObject exerciseData) {
        this.exerciseData = exerciseData;
    }

    @Override
    public void reset() {
        // Clears started and drops the exercise, so the next advance builds a fresh one from the
        // current exerciseData.
        started = false;
        view.clearExercise();
        this.exercise = null;
        updateProgress();
    }

    /**
     * Parcelable snapshot of the presenter; started is set after construction and written after
     * the two objects, matching the read order.
     */
    public static class SavedState implements Parcelable {
        private StaveExerciseDataObject exerciseData;
        private StaveExercise exercise;
        private boolean started;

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
        }
    }
}
