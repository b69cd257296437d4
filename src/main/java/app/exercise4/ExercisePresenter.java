/*
 * Drives a single exercise screen: it keeps the current ExerciseState in LiveData, forwards
 * answers to the ExerciseSession and hands questions and answers to an ExerciseAnswerReporter for
 * feedback. process records a newly asked question with its position, and submitAnswer records the
 * first answer to it. Later answers to the same question only produce feedback. Because state is
 * changed with setValue, these calls have to run on the main thread.
 */
package app.exercise4;

import kotlin.jvm.internal.Intrinsics;

import app.answers.Answer;
import app.answers.IndexedStep;
import app.answers.MultiAnswerUnit;
import app.answers.NamedUnit;
import app.answers.NoteListUnit;
import app.allevik.ExerciseAnswerReporter;
import app.allevik.ExerciseSession;
import app.allevik.ExerciseSession2;
import app.livedata.SingleLiveEvent;
import midi.player.AlleVikMidiPlayer;
import quiz2.ExerciseState;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import com.obraria.musiciankit.instruments.AudioInstrument;
import com.obraria.musiciankit.model.ExerciseItem;

public final class ExercisePresenter implements ExerciseSession2 {

    /**
     * Starts with the idle question state; each question or answer replaces the whole value with a
     * copy made by ExerciseState.copyWith.
     */
    private final MutableLiveData<ExerciseState> state;

    private final SingleLiveEvent answerLog;

    private final Context context;

    private final ExerciseSession exercise;

    private final AlleVikMidiPlayer midiPlayer;

    /**
     * Built from the same context, instrument, item and MIDI player as the presenter and used for
     * all question and answer reporting.
     */
    private final ExerciseAnswerReporter feedback;

    public ExercisePresenter(
            Context context,
            AudioInstrument instrument,
            ExerciseItem exerciseItem,
            ExerciseSession exercise,
            AlleVikMidiPlayer alleVikMidiPlayer
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(instrument, "instrument");
        Intrinsics.checkNotNullParameter(exerciseItem, "exerciseItem");
        Intrinsics.checkNotNullParameter(exercise, "exercise");
        Intrinsics.checkNotNullParameter(alleVikMidiPlayer, "alleVikMidiPlayer");
        this.context = context;
        this.exercise = exercise;
        this.midiPlayer = alleVikMidiPlayer;
        state = new MutableLiveData<>(createInitialState(exerciseItem));
        answerLog = new SingleLiveEvent();
        feedback = new ExerciseAnswerReporter(context, instrument, exerciseItem, alleVikMidiPlayer);
    }

    private ExerciseState createInitialState(ExerciseItem item) {
        return ExerciseState.Companion.create(item, QuestionState.IdleState.INSTANCE);
    }

    /**
     * Feedback is only reported when the current question is a ExerciseState. With no state, or
     * with any other question type, nothing happens.
     */
    private void showAnswerFeedback(Answer answer) {

        ExerciseState exerciseState = state.getValue();
        Object question = null;
        if (exerciseState != null) {
            question = exerciseState.getQuizState().getQuestion();
        }
        // The check is against app.ui.playback.ExerciseState, a type distinct from the
        // quiz2.ExerciseState kept in state.
        app.ui.playback.ExerciseState playbackState = question instanceof app.ui.playback.ExerciseState ? (app.ui.playback.ExerciseState) question : null;
        if (playbackState != null) {
           feedback.reportOption(playbackState, answer);
        }
    }

    public void submitAnswer(NamedUnit answer) {
        Intrinsics.checkNotNullParameter(answer, "answer");
        // Any playing MIDI is stopped before the answer is handled, including a repeated answer.
        midiPlayer.stopPlayback();
        ExerciseState current = state.getValue();
        Intrinsics.checkNotNull(current);
        QuestionState currentState = (QuestionState) current.getQuizState();

        // Once the question has an answer, the new one is only reported as feedback; state and the
        // session are left unchanged.
        if (currentState.hasAnswer()) {
            showAnswerFeedback(answer);
            return;
        }

        // Requires a question to be shown; in the idle state getQuestion returns null and
        // checkNotNull throws.
        MultiAnswerUnit question = (MultiAnswerUnit)currentState.getQuestion();
        Intrinsics.checkNotNull(question);

        ExerciseState current2 = state.getValue();
        MutableLiveData<ExerciseState> liveState = this.state;
        // mask 15: the first four fields keep their current values, only the question state is replaced
        liveState.setValue(current2 != null ? ExerciseState.copyWith(current2, null, 0, 0, 0, new QuestionState.AnsweredState(question, answer, false), 15, null) : null);

        // The session is notified after the LiveData update, so observers already hold the
        // answered state when it reacts.
        exercise.submitAnswer(question, answer);
    }

    /**
     * Stops the session's automatic advance and reports feedback, without recording the note list
     * as an answer.
     */
    public final void onNoteListAnswer(NoteListUnit noteListAnswer) {
        Intrinsics.checkNotNullParameter(noteListAnswer, "noteListAnswer");
        exercise.cancelAutoAdvance();
        showAnswerFeedback(noteListAnswer);
    }

    @Override
    public void stop() {
        feedback.cancelExercise();
    }

    @Override
    public void attach(LifecycleOwner owner) {
        ExerciseSession2.ExerciseSessionDefaults.bindLifecycle(this, owner);
    }

    @Override
    public void setListener(Answer answer) {
        // The answer must be a NamedUnit, or the cast throws ClassCastException.
        submitAnswer((NamedUnit) answer);
    }

    /** Zwraca LiveData ze stanem sesji (ExerciseState). */
    @Override
    public LiveData<ExerciseState> getState() {
        return state;
    }

    /**
     * Stores the step's unit as the asked question, with position index + 1 and the step's size,
     * so source index 2 of 5 is shown as 3 of 5.
     */
    @Override
    public MultiAnswerUnit process(IndexedStep source) {
        Intrinsics.checkNotNullParameter(source, "source");

        MultiAnswerUnit question = (MultiAnswerUnit)source.getUnit();

        ExerciseState question2 = state.getValue();
        MutableLiveData<ExerciseState> liveState = this.state;
        // mask 9: the first and fourth fields keep their current values
        liveState.setValue(question2 != null ? ExerciseState.copyWith(question2, null, source.getIndex() + 1, source.getSize(), 0, new QuestionState.QuestionAskedState(question), 9, null) : null);

        // Reported after the state update, and the same question object is returned to the caller.
        feedback.reportQuestion(question);

        return question;
    }

    @Override
    public void clear() {
        ExerciseSession2.ExerciseSessionDefaults.onStart(this);
    }

}
