/*
 * Drives one rhythm question and exposes an ExerciseState LiveData whose quiz part goes from Idle
 * to QuestionAsked to Answered. process installs a question, creates a BarBuilder for its
 * signature and plays the question bars. addBar and resetBars then edit that builder and copy its
 * bars into the state. checkAnswer compares those bars with the question, and submitAnswer records
 * the result and forwards it to the session. The PlaybackController calls back on each intro beat,
 * which is posted as a pair on a separate event, and when playback ends, which clears the intro
 * flag.
 */
package app.exercise.question;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import app.analytics2.AudioFeedback;
import app.answers.Answer;
import app.answers.IndexedStep;
import app.answers.RhythmAnswer;
import app.answers.RhythmUnitWithBars;
import app.course.model.CourseUnitDto;
import app.allevik.ExerciseSession;
import app.allevik.ExerciseSession2;
import app.hash.BarBuilder;
import app.livedata.SingleLiveEvent;
import app.metronome.PlaybackController;
import app.preferences.PreferenceStore;

import com.obraria.musiciankit.model.ExerciseItem;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import quiz.progress.ProgressTracker;
import quiz2.ExerciseState;
import quiz2.QuizState;

import java.util.ArrayList;
import java.util.List;

public final class QuestionPresenter implements ExerciseSession2 {

    private final ExerciseItem exerciseItem;
    private final ExerciseSession exercise;
    /**
     * Starts with an Idle ExerciseState. Each update below reads the current value and writes a
     * copy of it, so a null value would stay null.
     */
    private final MutableLiveData stateHolder;
    /**
     * Receives pairs of the two intro-beat numbers from onIntroBeat. getAnswerState exposes it.
     */
    private final SingleLiveEvent answers;
    private final PlaybackController playback;
    private final PreferenceStore feedback;
    private final AudioFeedback soundPlayer;
    private final ProgressTracker statistics;
    /**
     * Builder for the user's answer bars. It stays null until process creates one per question,
     * and addBar, resetBars, checkAnswer and refreshBars each skip their work while it is null.
     */
    private BarBuilder answerBars;

    public QuestionPresenter(Context context, CoroutineScope coroutineScope, ExerciseItem exerciseItem, ExerciseSession exercise) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(exerciseItem, "exerciseItem");
        Intrinsics.checkNotNullParameter(exercise, "exercise");
        this.exerciseItem = exerciseItem;
        this.exercise = exercise;
        // Intro beats and the end of playback come back through function objects bound to this
        // presenter, so the controller reaches the private handlers below.
        this.playback = new PlaybackController(context, coroutineScope, new IntroBeatFunction(this),
                null, null, new PlaybackFinishedFunction(this));
        this.stateHolder = new MutableLiveData(createInitialState(exerciseItem));
        this.answers = new SingleLiveEvent();
        this.feedback = new PreferenceStore(context);
        this.soundPlayer = new AudioFeedback(context);
        this.statistics = new ProgressTracker();
    }

    private final ExerciseState createInitialState(ExerciseItem exerciseItem) {
        return ExerciseState.Companion.create(exerciseItem, QuestionState.Idle.INSTANCE);
    }

    /**
     * Reads the stored per-item value from the preference store. Every play call passes it as its
     * last argument.
     */
    private final int getCountdown() {
        return feedback.getTempo(exerciseItem);
    }

    /**
     * Posts the two beat numbers as a Kotlin Pair. The controller calls this during the intro
     * through IntroBeatFunction.
     */
    private final void onIntroBeat(int bar, int answer) {
        answers.setValue(TuplesKt.to(bar, answer));
    }

    private final void onPlaybackFinished() {
        QuestionState question;
        ExerciseState value = (ExerciseState) stateHolder.getValue();
        if (value != null) {
            question = (QuestionState) value.getQuizState();
        } else {
            question = null;
        }
        // Only a QuestionAsked state is changed. Idle, Answered or a null state leaves everything
        // as it is.
        QuestionState.QuestionAsked asked = (QuestionState.QuestionAsked) (question instanceof QuestionState.QuestionAsked ? question : null);
        if (asked == null) {
            return;
        }
        MutableLiveData liveData = stateHolder;
        ExerciseState current = (ExerciseState) liveData.getValue();
        // Mask 6 sets bits 2 and 4, so question and userBars are kept and isIntroPlayback becomes
        // false. For example, QuestionAsked(true, q, bars) becomes QuestionAsked(false, q, bars).
        liveData.setValue(current != null ? ExerciseState.copyWith(current, null, 0, 0, 0,
                QuestionState.QuestionAsked.copyWith(asked, false, null, null, 6, null), 15, null)
                : null);
    }

    /**
     * Copies the builder's bars into the asked state so observers see the current answer. It does
     * nothing unless a question is being asked.
     */
    private final void updateUserBars(List bars) {
        QuestionState question;
        ExerciseState value = (ExerciseState) stateHolder.getValue();
        if (value != null) {
            question = (QuestionState) value.getQuizState();
        } else {
            question = null;
        }
        QuestionState.QuestionAsked asked = (QuestionState.QuestionAsked) (question instanceof QuestionState.QuestionAsked ? question : null);
        if (asked == null) {
            return;
        }
        MutableLiveData liveData = stateHolder;
        ExerciseState current = (ExerciseState) liveData.getValue();
        // Mask 3 keeps isIntroPlayback and question (bits 1 and 2) and replaces userBars with the
        // given list.
        liveData.setValue(current != null ? ExerciseState.copyWith(current, null, 0, 0, 0,
                QuestionState.QuestionAsked.copyWith(asked, false, null, bars, 3, null), 15, null)
                : null);
    }

    @Override
    public void attach(LifecycleOwner lifecycleOwner) {
        ExerciseSession2.ExerciseSessionDefaults.bindLifecycle(this, lifecycleOwner);
    }

    @Override
    public void clear() {
        // Frees the playback controller and the feedback sound player.
        playback.release();
        soundPlayer.release();
    }

    @Override
    public void stop() {
        // Replays the current question's bars. With no state, or with no question as in Idle, it
        // does nothing.
        ExerciseState value = (ExerciseState) stateHolder.getValue();
        if (value != null) {
            QuizState state = (QuestionState) value.getQuizState();
            if (state != null) {
                RhythmUnitWithBars note = (RhythmUnitWithBars) state.getQuestion();
                if (note != null) {
                    ExerciseState current = (ExerciseState) stateHolder.getValue();
                    // Once answered, only replay the question without resetting progress
                    if ((current != null ? (QuestionState) current.getQuizState() : null) instanceof QuestionState.Answered) {
                        playback.play(note.getBars(), true, false, getCountdown());
                        return;
                    }
                    // Before an unanswered question is replayed, progress tracking restarts from
                    // its signature value and bar count, the same way process does it.
                    statistics.reset(note.getSignature().getValue(), note.getBars().size());
                    ExerciseState latest = (ExerciseState) stateHolder.getValue();
                    QuestionState question = latest != null ? (QuestionState) latest.getQuizState() : null;
                    QuestionState.QuestionAsked asked = question instanceof QuestionState.QuestionAsked ? (QuestionState.QuestionAsked) question : null;
                    // The user's partial answer is carried into the new QuestionAsked, which is
                    // marked as intro playback again.
                    List userBars = asked != null ? asked.getUserBars() : null;
                    MutableLiveData liveData = stateHolder;
                    ExerciseState updated = (ExerciseState) liveData.getValue();
                    liveData.setValue(updated != null ? ExerciseState.copyWith(updated, null, 0, 0, 0,
                            new QuestionState.QuestionAsked(true, note, userBars), 15, null) : null);
                    // The third argument is false here, whereas process passes true when it first
                    // presents a question.
                    playback.play(note.getBars(), true, false, getCountdown());
                }
            }
        }
    }

    @Override
    public void setListener(Answer answer) {
        // Answers that arrive through the session interface must be RhythmAnswer, because any
        // other type fails the cast.
        submitAnswer((RhythmAnswer) answer);
    }

    /**
     * Appends one note or rest event for the chosen unit to the answer bars. It is ignored before
     * process and once the state is answered, and it throws if the state holder holds null.
     */
    public final void addBar(CourseUnitDto unit, boolean isRest) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        BarBuilder bars = answerBars;
        if (bars != null) {
            Object value = stateHolder.getValue();
            Intrinsics.checkNotNull(value);
            if (!((ExerciseState) value).isAnswered()) {
                bars.addEvent(unit, isRest);
                ArrayList userBars = bars.getBars();
                Intrinsics.checkNotNullExpressionValue(userBars, "getAnswerBars(...)");
                updateUserBars(userBars);
            }
        }
    }

    @Override
    public LiveData getState() {
        return stateHolder;
    }

    /**
     * Records the answer and passes it on. The state must hold a question, so calling this in Idle
     * throws IllegalStateException.
     */
    public void submitAnswer(RhythmAnswer answer) {
        QuizState state;
        RhythmUnitWithBars rhythmUnitWithBars;
        Intrinsics.checkNotNullParameter(answer, "answer");
        ExerciseState value = (ExerciseState) stateHolder.getValue();
        if (value == null || (state = (QuestionState) value.getQuizState()) == null || (rhythmUnitWithBars = (RhythmUnitWithBars) state.getQuestion()) == null) {
            throw new IllegalStateException("Wrong state!!! Question must not be null.");
        }
        MutableLiveData liveData = stateHolder;
        ExerciseState current = (ExerciseState) liveData.getValue();
        // Once the state is Answered, stop only replays the question and no longer resets
        // progress.
        liveData.setValue(current != null ? ExerciseState.copyWith(current, null, 0, 0, 0,
                new QuestionState.Answered(rhythmUnitWithBars, answer), 15, null) : null);
        exercise.submitAnswer(rhythmUnitWithBars, answer);
    }

    /**
     * Builds a RhythmAnswer from the builder's match against the question bars, attaches the
     * expected and given bars, and submits it. It does nothing unless a question is asked and a
     * builder exists.
     */
    public final void checkAnswer() {
        ExerciseState value = (ExerciseState) stateHolder.getValue();
        QuestionState question = value != null ? (QuestionState) value.getQuizState() : null;
        QuestionState.QuestionAsked asked = question instanceof QuestionState.QuestionAsked ? (QuestionState.QuestionAsked) question : null;
        if (asked != null) {
            BarBuilder bars = answerBars;
            if (bars != null) {
                boolean correct = bars.matches(asked.getQuestion().getBars());
                List expected = asked.getQuestion().getBars();
                ArrayList given = bars.getBars();
                Intrinsics.checkNotNull(given);
                submitAnswer(new RhythmAnswer(correct, expected, given));
                return;
            }
        }
    }

    /**
     * Removes the last added event, like an undo step, while the question is unanswered, then
     * republishes the bars.
     */
    public final void resetBars() {
        Object value = stateHolder.getValue();
        Intrinsics.checkNotNull(value);
        if (!((ExerciseState) value).isAnswered()) {
            BarBuilder bars = answerBars;
            if (bars != null) {
                bars.removeLastEvent();
                ArrayList userBars = bars.getBars();
                Intrinsics.checkNotNullExpressionValue(userBars, "getAnswerBars(...)");
                updateUserBars(userBars);
            }
        }
    }

    public final LiveData getAnswerState() {
        return answers;
    }

    /**
     * Plays back the bars the user has entered, with the same countdown value as the question, in
     * any state once a builder exists.
     */
    public final void refreshBars() {
        BarBuilder bars = answerBars;
        if (bars != null) {
            PlaybackController playbackController = playback;
            ArrayList userBars = bars.getBars();
            Intrinsics.checkNotNullExpressionValue(userBars, "getAnswerBars(...)");
            playbackController.play(userBars, true, false, getCountdown());
        }
    }

    @Override
    public RhythmUnitWithBars process(IndexedStep source) {
        Intrinsics.checkNotNullParameter(source, "source");
        RhythmUnitWithBars question = (RhythmUnitWithBars) source.getUnit();
        answerBars = new BarBuilder(question.getSignature().getValue());
        statistics.reset(question.getSignature().getValue(), question.getBars().size());
        MutableLiveData stateHolder = this.stateHolder;
        ExerciseState value = (ExerciseState) stateHolder.getValue();
        // The step index is zero-based, so index 0 of size 5 is passed on as 1 of 5.
        stateHolder.setValue(value != null ? ExerciseState.copyWith(value, null, source.getIndex() + 1,
                source.getSize(), 0, new QuestionState.QuestionAsked(true, question, null), 9, null) : null);
        // This is the only call that passes true as the third play argument.
        playback.play(question.getBars(), true, true, getCountdown());
        return question;
    }

    /**
     * Static bridges that IntroBeatFunction and PlaybackFinishedFunction use to reach the private
     * handlers.
     */
    public static final void handleIntroBeat(QuestionPresenter presenter, int beatNo, int reversedBeatNo) {
        presenter.onIntroBeat(beatNo, reversedBeatNo);
    }

    public static final void handlePlaybackFinished(QuestionPresenter presenter) {
        presenter.onPlaybackFinished();
    }
}
