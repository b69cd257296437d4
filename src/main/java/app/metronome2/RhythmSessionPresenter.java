/*
 * Runs one rhythm-tapping question at a time and exposes its progress as LiveData. process loads a
 * question, makes its timeline view current and plays its bars. When that playback ends, the
 * metronome starts, and taps arriving before its beats are handled wait in the DelayedBeatLauncher
 * until handleMetronomeBeat lays out the bars and flushes them. Taps are shifted by the measured
 * latency and added to the view. When the metronome's second callback fires, the view is assessed
 * and the answer submitted, which moves the state to Answered. From there startPreview replays the
 * question and startPlayback replays the recorded taps.
 */
package app.metronome2;

import app.settings.AppPrefs;
import app.settings.Difficulty;

import app.hash.Bar;
import app.hash.Judgement;

import app.allevik.ExerciseSession;
import app.allevik.ExerciseSession2;
import app.allevik.ExerciseStateListener;

import app.metronome.MetronomeController;
import app.metronome.PlaybackController;

import app.util2.Log2;
import java.util.concurrent.TimeUnit;

import app.analytics2.AudioFeedback;
import app.analytics2.ExerciseAnalytics;

import app.preferences.PreferenceStore;

import app.livedata.SingleLiveEvent;

import app.answers.IndexedStep;
import app.answers.RhythmBarsUnit;
import app.answers.SignatureUnit;
import app.answers.TapAssessmentUnit;
import app.answers.Answer;

import app.exercise.option.RhythmExerciseAssessment;

import quiz2.ExerciseState;
import quiz2.QuizState;
import quiz2.SessionPhase;

import quiz.progress.ProgressTracker;

import rhythm.exercise.AssessmentLog;
import rhythm.exercise.RhythmAssessorKt;

import app.rhythm.BarTimingKt;

import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState;
import com.obraria.musiciankit.model.ExerciseItem;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RhythmSessionPresenter
        implements ExerciseSession2, ExerciseStateListener {

    private final Context context;
    private final ExerciseItem exerciseItem;
    private final ExerciseSession exercise;

    /**
     * Every transition below rebuilds the whole ExerciseState through copy with a new quiz state;
     * if the current value is null, the result stays null rather than throwing.
     */
    private final MutableLiveData<ExerciseState> state;

    /**
     * Zero-based beat index shared by metronome beats (beat 1 is sent as 0) and playback steps;
     * introBeats instead carries (step, size) pairs.
     */
    private final SingleLiveEvent<Integer> playedBeats;
    private final SingleLiveEvent introBeats;
    private final PreferenceStore tempoCalculator;
    /**
     * Read once in the constructor, so a difficulty change reaches only presenters created
     * afterwards.
     */
    private final Difficulty difficulty;
    private final AudioFeedback analytics;
    private final ProgressTracker tapTracker;
    private final AssessmentLog resultRecorder;
    private final Handler handler;
    private final Runnable beatRunnable;
    private final MetronomeController metronome;
    private final PlaybackController playbackController;

    /**
     * Timeline of the current question: taps are added to it, the beat handler lays it out and
     * schedules it, and the assessment reads it. It is replaced by process and stop, and is null
     * until the first question.
     */
    private RhythmBarsState metronomeView;

    /**
     * Output latency in nanoseconds, refreshed in process; it is subtracted from each handled tap
     * time and used to delay the assessment.
     */
    private long latency;

    private final DefaultLifecycleObserver lifecycleObserver;

    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Holds taps that arrive after the metronome is started but before one of its beats is
     * handled.
     */
    private final DelayedBeatLauncher beatLauncher;

    /**
     * Registers a process lifecycle observer and a preference listener that stay registered until
     * clear removes them.
     */
    public RhythmSessionPresenter(
            Context context,
            CoroutineScope coroutineScope,
            ExerciseItem exerciseItem,
            ExerciseSession exercise
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(exerciseItem, "exerciseItem");
        Intrinsics.checkNotNullParameter(exercise, "exercise");

        this.context = context;
        this.exerciseItem = exerciseItem;
        this.exercise = exercise;

        // The first callback receives each beat's number and timestamp; the second triggers the
        // assessment of the recorded taps.
        this.metronome = new MetronomeController(context, (beat, time) -> {
            handleMetronomeBeat(((Number) beat).intValue(), ((Number) time).longValue());
            return Unit.INSTANCE;
        }, () -> {
            handleMetronomeDeath();
            return Unit.INSTANCE;
        });
        final Function2 onTick = (introStep, introSize) -> {
            onIntroBeat(((Number) introStep).intValue(), ((Number) introSize).intValue());
            return Unit.INSTANCE;
        };
        final Function1 onTimelineBeat = (playbackStep) -> {
            onPlaybackBeat(((Number) playbackStep).intValue());
            return Unit.INSTANCE;
        };
        final Function0 onFinished = () -> {
            onPlaybackFinished();
            return Unit.INSTANCE;
        };
        this.playbackController = new PlaybackController(context, coroutineScope, onTick, null, onTimelineBeat, onFinished);
        this.state = new MutableLiveData<>(createInitialState(exerciseItem));
        this.playedBeats = new SingleLiveEvent<>();
        this.introBeats = new SingleLiveEvent<>();
        this.tempoCalculator = new PreferenceStore(context);
        this.difficulty = AppPrefs.RhythmExercisePrefs.getRhythmDifficulty(context);
        this.analytics = new AudioFeedback(context);
        this.tapTracker = new ProgressTracker();
        this.resultRecorder = new AssessmentLog();
        this.handler = new Handler(Looper.getMainLooper());
        // Kept as a field so that process, stop and clear can cancel an assessment still waiting
        // on the latency delay.
        this.beatRunnable = () -> {
            emitBeatResult();
        };
        this.latency = metronome.getLatencyNanos(context);

        // Stops the metronome when the whole app process moves to the background, not just this
        // screen.
        this.lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onStop(LifecycleOwner owner) {
                Intrinsics.checkNotNullParameter(owner, "owner");
                RhythmSessionPresenter.this.stopMetronome();
            }
        };

        this.preferenceListener = (sharedPreferences, key) -> {
            onPreferenceChanged(this, sharedPreferences, key);
        };

        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        AppPrefs.registerListener(context, preferenceListener);

        // Replayed taps re-enter onRecordTap; the launcher has been disabled by then, so they are
        // processed instead of queued again.
        beatLauncher = new DelayedBeatLauncher(timestamp -> {
            onRecordTap(((Number) timestamp).longValue());
            return Unit.INSTANCE;
        });
    }

    /**
     * Runs when the question playback ends. It first ends any answer preview. Then, only in
     * QuestionAsked, it stores the question again with its flag false, starts the metronome at the
     * stored tempo and the question's signature, and enables tap buffering so early taps wait for
     * a handled beat.
     */
    private final void onPlaybackFinished() {
        onPreviewPlaybackComplete();

        final ExerciseState exerciseState = this.state.getValue();
        RhythmExerciseState state;
        if (exerciseState != null) {
            state = (RhythmExerciseState) exerciseState.getQuizState();
        } else {
            state = null;
        }
        RhythmExerciseState.QuestionAsked responseState;
        if (state instanceof RhythmExerciseState.QuestionAsked) {
            responseState = (RhythmExerciseState.QuestionAsked) state;
        } else {
            responseState = null;
        }
        if (responseState == null) {
            return;
        }

        final MutableLiveData<ExerciseState> stateData = this.state;
        final ExerciseState current = stateData.getValue();
        stateData.setValue(current != null
                ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(), new RhythmExerciseState.QuestionAsked(false, responseState.getQuestion()))
                : null);

        metronome.startMetronome(calculateTempo(), responseState.getQuestion().getSignature().getValue());
        beatLauncher.enable();
    }

    /**
     * Resets the preview to NoPreview only in Answered, and only while a timeline replay or a
     * question replay (Hidden) is marked; NoPreview and every other state are left unchanged.
     */
    private final void onPreviewPlaybackComplete() {
        final ExerciseState exerciseState = this.state.getValue();
        RhythmExerciseState state;
        if (exerciseState != null) {
            state = (RhythmExerciseState) exerciseState.getQuizState();
        } else {
            state = null;
        }
        RhythmExerciseState.Answered showAnswerState;
        if (state instanceof RhythmExerciseState.Answered) {
            showAnswerState = (RhythmExerciseState.Answered) state;
        } else {
            showAnswerState = null;
        }
        if (showAnswerState == null) {
            return;
        }
        if (!(showAnswerState.getPreviewState() instanceof RhythmExerciseState.Answered.PreviewState.PlayingTimeline)) {
            if (!(showAnswerState.getPreviewState() instanceof RhythmExerciseState.Answered.PreviewState.Hidden)) {
                return;
            }
        }
        final MutableLiveData<ExerciseState> stateData = this.state;
        final ExerciseState current = stateData.getValue();
        stateData.setValue(current != null
                ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(),
                showAnswerState.copy(showAnswerState.getQuestion(), showAnswerState.getAnswer(), RhythmExerciseState.Answered.PreviewState.NoPreview.INSTANCE))
                : null);
    }

    /**
     * A tempo change while waiting for an answer restarts the question at the new tempo through
     * stop; other phases ignore it.
     */
    private final void onTempoChanged() {
        final ExerciseState exerciseState = this.state.getValue();
        QuizState quizState;
        SessionPhase phase;
        if (exerciseState != null && (quizState = (RhythmExerciseState) exerciseState.getQuizState()) != null) {
            phase = quizState.getPhase();
        } else {
            phase = null;
        }
        if (phase == SessionPhase.WaitingForAnswer) {
            stop();
        }
    }

    private final void stopMetronome() {
        final Log2 instance = Log2.instance;
        metronome.stopMetronome();
    }

    /**
     * Only the tempo key reacts; every other preference change is ignored.
     */
    private static final void onPreferenceChanged(
            RhythmSessionPresenter presenter,
            SharedPreferences preferences,
            String key
    ) {
        if ("tempo".equals(key)) {
            presenter.onTempoChanged();
        }
    }

    /**
     * Without a current view there is nothing to assess. Otherwise the view is resumed, assessed
     * at the presenter's difficulty, logged in the result recorder and submitted with the view's
     * taps, which moves the state to Answered.
     */
    private final void emitBeatResult() {
        final RhythmBarsState view = this.metronomeView;
        if (view == null) {
            return;
        }
        view.resume();
        final Difficulty currentDifficulty = this.difficulty;
        Intrinsics.checkNotNullExpressionValue(currentDifficulty, "difficulty");

        final RhythmExerciseAssessment result =
                RhythmAssessorKt.createAssessor(view, currentDifficulty).assess();

        this.resultRecorder.addAssessment(result);

        this.submitAnswer(new TapAssessmentUnit(result, view.getTaps()));
    }

    /**
     * Pauses the view only while the tap tracker is in its Started state; both the beat handler
     * and the tap handler call this after updating the tracker.
     */
    private final void pausePlaybackIfStarted() {
        if (this.tapTracker.getState() == ProgressTracker.TrackerState.Started) {
            final RhythmBarsState metronomeView = this.metronomeView;
            if (metronomeView != null) {
                metronomeView.pause();
            }
        }
    }

    private final ExerciseState createInitialState(final ExerciseItem exerciseItem) {
        return ExerciseState.Companion.create(exerciseItem, RhythmExerciseState.Initial.INSTANCE);
    }

    /**
     * Tempo stored for this exercise item, used when the metronome starts and when stop rebuilds
     * the question.
     */
    private final int calculateTempo() {
        return this.tempoCalculator.getTempo(this.exerciseItem);
    }

    /**
     * Does nothing without a view or a question. Beat 1 starts the tracker and lays out the bars
     * from that beat's timestamp; later beats count one answer each. On the tracker's last answer
     * the view is scheduled from the beat. When the beat equals the signature's numerator and the
     * view has taps while the tracker is at its end, the metronome is stopped natively with true.
     * The beat is sent zero-based (beat 1 → 0), and buffered taps are flushed last, so they reach
     * a view whose bars are already laid out.
     */
    private final void handleMetronomeBeat(final int beatCount, final long timestamp) {
        final RhythmBarsState metronomeView = this.metronomeView;
        if (metronomeView != null) {
            final ExerciseState exerciseState = this.state.getValue();
            if (exerciseState == null) return;
            final QuizState quizState = (RhythmExerciseState) exerciseState.getQuizState();
            if (quizState == null) return;
            final SignatureUnit question = (RhythmBarsUnit) quizState.getQuestion();
            if (question == null) return;

            if (beatCount == 1) {
                this.tapTracker.start();
                metronomeView.layoutBars(timestamp, this.tapTracker.getIndex());
            } else {
                this.tapTracker.countAnswer();
            }

            this.pausePlaybackIfStarted();

            if (this.tapTracker.isLastAnswer()) {
                metronomeView.scheduleFrom(timestamp);
            }

            if (beatCount == BarTimingKt.numerator(question.getSignature().getValue())) {
                if (metronomeView.hasTaps() && this.tapTracker.isAtEnd()) {
                    this.metronome.stopNative(true);
                }
            }

            this.playedBeats.setValue(beatCount - 1);
            this.beatLauncher.flush();
        }
    }

    /**
     * Waits out the measured latency before assessing, converting with truncation: 120,000,000 ns
     * becomes a 120 ms delay and 1,500,000 ns becomes 1 ms. Zero or negative latency assesses
     * immediately.
     */
    private final void handleMetronomeDeath() {
        final long latency = this.latency;
        if (latency > 0L) {
            this.handler.postDelayed(this.beatRunnable, TimeUnit.NANOSECONDS.toMillis(latency));
        } else {
            this.emitBeatResult();
        }
    }

    /**
     * Passed to the playback controller by startPlayback. It acts only in Answered, and only with
     * a view holding at least one bar. It builds a paused timeline from clones of the question
     * bars laid out from now, adds the recorded taps moved by offset, and stores it as the
     * PlayingTimeline preview. For example, if the view's first bar started at 1,000,000 ns and
     * now is 9,000,000 ns, offset is 8,000,000 ns.
     */
    private final void initPlaybackTimeline() {
        final ExerciseState exerciseState = this.state.getValue();
        RhythmExerciseState state;
        if (exerciseState != null) {
            state = (RhythmExerciseState) exerciseState.getQuizState();
        } else {
            state = null;
        }

        RhythmExerciseState.Answered answeredState;
        if (state instanceof RhythmExerciseState.Answered) {
            answeredState = (RhythmExerciseState.Answered) state;
        } else {
            answeredState = null;
        }

        if (answeredState == null) {
            return;
        }

        final RhythmBarsState metronomeView = this.metronomeView;
        if (metronomeView != null) {
            final List bars = metronomeView.getBars();
            if (bars == null) {
                return;
            }
            final Bar realStartBar = (Bar) CollectionsKt.firstOrNull(bars);
            if (realStartBar == null) {
                return;
            }

            final long realStartTime = realStartBar.getStartTime();
            final long nanoTime = System.nanoTime();
            final long offset = nanoTime - realStartTime;

            // the timeline replays copies of the question bars, starting now
            final Iterable questionBars = (Iterable) answeredState.getQuestion().getBars();
            final Collection clonedBars = new ArrayList(CollectionsKt.collectionSizeOrDefault(questionBars, 10));
            for (final Bar bar : (Iterable<Bar>) questionBars) {
                clonedBars.add(bar.clone());
            }
            final List originalBars = CollectionsKt.toList(clonedBars);
            final RhythmBarsState timeline = new RhythmBarsState(originalBars, answeredState.getQuestion().getBeatCount(), true);

            timeline.layoutBars(nanoTime, 0);
            // recorded taps are shifted by the same offset
            final Iterable answerTaps = (Iterable) answeredState.getAnswer().getTaps();
            final ArrayList shiftedTaps = new ArrayList(CollectionsKt.collectionSizeOrDefault(answerTaps, 10));
            for (final Judgement tap : (Iterable<Judgement>) answerTaps) {
                shiftedTaps.add(tap.copyWithOffset(offset));
            }
            for (final Judgement tap : (ArrayList<Judgement>) shiftedTaps) {
                timeline.addTap(tap);
            }
            timeline.pause();

            final MutableLiveData<ExerciseState> stateData = this.state;
            final RhythmExerciseState.Answered.PreviewState previewState = new RhythmExerciseState.Answered.PreviewState.PlayingTimeline(timeline);

            final ExerciseState current = stateData.getValue();
            stateData.setValue(current != null
                    ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(),
                    answeredState.copy(answeredState.getQuestion(), answeredState.getAnswer(), previewState))
                    : null);
        }
    }

    private final void onIntroBeat(final int introStep, final int introSize) {
        this.introBeats.setValue(TuplesKt.to(introStep, introSize));
    }

    private final void onPlaybackBeat(final int playbackStep) {
        this.playedBeats.setValue(playbackStep);
    }

    /**
     * Handles a tap, with its time in milliseconds. While buffering is on, the raw value is queued
     * and comes back here on flush, so the conversion runs once. Example: 2,000 ms becomes
     * 2,000,000,000 ns, and subtracting a 50,000,000 ns latency gives 1,950,000,000 ns for the
     * judgement.
     */
    public final void onRecordTap(long timestamp) {
        if (beatLauncher.queueOrLaunch(timestamp)) {
            return;
        }

        final Log2 instance = Log2.instance;

        timestamp = TimeUnit.MILLISECONDS.toNanos(timestamp) - latency;

        final Judgement judgement = new Judgement(timestamp);

        // The tracker is prepared before the pause check, which reads its state.
        this.tapTracker.prepare();
        pausePlaybackIfStarted();
        if (this.metronomeView != null) {
            this.metronomeView.addTap(judgement);
        }
        this.analytics.onTap();
    }

    /**
     * Toggles the replay of the question bars in Answered. Any running playback is paused and any
     * preview reset first, and the preview state read beforehand decides the rest. If it was
     * Hidden, the call only stops that replay. Otherwise the bars play and Hidden is stored until
     * the finished callback resets it.
     */
    public final void startPreview() {
        final ExerciseState exerciseState = this.state.getValue();
        RhythmExerciseState state;
        if (exerciseState != null) {
            state = (RhythmExerciseState) exerciseState.getQuizState();
        } else {
            state = null;
        }
        RhythmExerciseState.Answered answeredState;
        if (state instanceof RhythmExerciseState.Answered) {
            answeredState = (RhythmExerciseState.Answered) state;
        } else {
            answeredState = null;
        }
        if (answeredState == null) {
            return;
        }

        this.exercise.cancelAutoAdvance();
        this.playbackController.pause();
        this.onPreviewPlaybackComplete();

        if ((answeredState.getPreviewState() instanceof RhythmExerciseState.Answered.PreviewState.Hidden)) {
            return;
        }

        final List bars = answeredState.getQuestion().getBars();
        this.playbackController.play(bars, true, false, answeredState.getQuestion().getBeatCount());

        final MutableLiveData<ExerciseState> stateData = this.state;
        final RhythmExerciseState.Answered.PreviewState previewState = RhythmExerciseState.Answered.PreviewState.Hidden.INSTANCE;
        final ExerciseState current = stateData.getValue();
        stateData.setValue(current != null
                ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(),
                answeredState.copy(answeredState.getQuestion(), answeredState.getAnswer(), previewState))
                : null);
    }

    /**
     * Loads a question. Refreshing latency, stopping the metronome and removing the pending
     * assessment come first, so a late result from the previous question is not submitted against
     * this one. The stored index is one-based: source index 0 is stored as 1. The tracker is reset
     * to the signature value and the bar count before the bars play.
     */
    @Override
    public RhythmBarsUnit process(final IndexedStep source) {
        Intrinsics.checkNotNullParameter(source, "source");

        this.latency = metronome.getLatencyNanos(this.context);
        metronome.stopMetronome();

        ExerciseAnalytics.INSTANCE.logExerciseEvent(this.context, this.exerciseItem, source.getIndex());

        handler.removeCallbacks(this.beatRunnable);
        final RhythmBarsUnit question = (RhythmBarsUnit) source.getUnit();
        this.metronomeView = question.getTimeline();
        this.tapTracker.reset(question.getSignature().getValue(), question.getBars().size());
        final MutableLiveData<ExerciseState> stateData = this.state;
        final ExerciseState previous = stateData.getValue();
        stateData.setValue(previous != null
                ? previous.copy(previous.getExerciseItem(), source.getIndex() + 1, source.getSize(), previous.getId(), new RhythmExerciseState.QuestionAsked(true, question))
                : null);
        playbackController.play(question.getBars(), true, true, question.getBeatCount());
        return question;
    }

    /**
     * Stops the metronome natively with false, only when it is running.
     */
    public final void releaseRecording() {
        if (metronome.isRunning()) {
            metronome.stopNative(false);
        }
    }

    /**
     * Toggles the replay of the recorded taps in Answered, following the pattern of startPreview:
     * if a timeline was already playing, the call only stops it. Otherwise the taps, bars and note
     * value of the current view go to the playback controller, along with initPlaybackTimeline and
     * the preview reset as callbacks. A null view makes the checks throw.
     */
    public final void startPlayback() {
        final ExerciseState exerciseState = this.state.getValue();
        RhythmExerciseState state;
        if (exerciseState != null) {
            state = (RhythmExerciseState) exerciseState.getQuizState();
        } else {
            state = null;
        }

        RhythmExerciseState.Answered answeredState;
        if (state instanceof RhythmExerciseState.Answered) {
            answeredState = (RhythmExerciseState.Answered) state;
        } else {
            answeredState = null;
        }
        if (answeredState == null) {
            return;
        }
        this.exercise.cancelAutoAdvance();
        this.playbackController.pause();
        this.onPreviewPlaybackComplete();

        if ((answeredState.getPreviewState() instanceof RhythmExerciseState.Answered.PreviewState.PlayingTimeline)) {
            return;
        }
        Intrinsics.checkNotNull(this.metronomeView);
        final List taps = this.metronomeView.getTaps();
        Intrinsics.checkNotNull(this.metronomeView);
        final List bars = this.metronomeView.getBars();
        Intrinsics.checkNotNull(this.metronomeView);
        this.playbackController.startMetronome(taps, bars, this.metronomeView.getNoteValue(), () -> {
            initPlaybackTimeline();
            return Unit.INSTANCE;
        }, () -> {
            onPreviewPlaybackComplete();
            return Unit.INSTANCE;
        });
    }

    /**
     * The index is ignored; the current question is restarted.
     */
    @Override
    public void setLevel(int questionIndex) {
        stop();
    }

    @Override
    public void attach(LifecycleOwner owner) {
        ExerciseSession2.ExerciseSessionDefaults.bindLifecycle(this, owner);
    }

    /**
     * Releases the metronome, playback controller and audio feedback, cancels a pending assessment
     * and drops both registrations made in the constructor.
     */
    @Override
    public void clear() {
        metronome.stopMetronome();
        metronome.release();
        handler.removeCallbacks(beatRunnable);
        playbackController.release();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        AppPrefs.unregisterListener(context, preferenceListener);
        analytics.release();
    }

    /**
     * Restarts the current question, in any state that holds one, with its beat count taken from
     * the stored tempo; without a question it returns. The new view, cleared pending assessment
     * and reset tracker mirror process, but the index is kept and the bars play with the third
     * flag false.
     */
    @Override
    public void stop() {
        final ExerciseState exerciseState = (ExerciseState) this.getState().getValue();
        QuizState quizState;
        if (exerciseState != null) {
            quizState = exerciseState.getQuizState();
        } else {
            quizState = null;
        }
        final QuizState rhythmState = (RhythmExerciseState) (!(quizState instanceof RhythmExerciseState) ? null : quizState);
        final RhythmBarsUnit question = (RhythmBarsUnit) (rhythmState != null ? rhythmState.getQuestion() : null);

        if (question == null) return;

        final RhythmBarsUnit q = question.copyWithBeatCount(calculateTempo());
        if (q == null) return;
        metronome.stopMetronome();
        this.metronomeView = q.getTimeline();
        this.handler.removeCallbacks(this.beatRunnable);
        final int barBaseNote = q.getSignature().getValue();
        this.tapTracker.reset(barBaseNote, q.getBars().size());

        // exercise state (question asked)
        final MutableLiveData<ExerciseState> stateData = this.state;
        final RhythmExerciseState.QuestionAsked qA = new RhythmExerciseState.QuestionAsked(true, q);
        final ExerciseState current = stateData.getValue();
        stateData.setValue(current != null
                ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(), qA)
                : null);

        // reset player
        metronome.stopMetronome();

        playbackController.play(q.getBars(), true, false, q.getBeatCount());
    }

    /**
     * Any answer that is not a TapAssessmentUnit fails the cast.
     */
    @Override
    public void setListener(Answer answer) {
        submitAnswer((TapAssessmentUnit) answer);
    }

    @Override
    public LiveData getState() {
        return state;
    }

    /**
     * Requires a question in the current state and throws IllegalStateException otherwise. The
     * state moves to Answered with no preview before the exercise session receives the answer.
     */
    public void submitAnswer(final TapAssessmentUnit answer) {
        Intrinsics.checkNotNullParameter(answer, "answer");
        final ExerciseState exerciseState = this.state.getValue();
        if (exerciseState != null) {
            final QuizState quizState = (RhythmExerciseState) exerciseState.getQuizState();
            if (quizState != null) {
                final RhythmBarsUnit unit = (RhythmBarsUnit) quizState.getQuestion();
                if (unit != null) {
                    final MutableLiveData<ExerciseState> stateData = this.state;
                    final ExerciseState current = stateData.getValue();
                    stateData.setValue(current != null
                            ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(), new RhythmExerciseState.Answered(unit, answer, RhythmExerciseState.Answered.PreviewState.NoPreview.INSTANCE))
                            : null);
                    this.exercise.submitAnswer(unit, answer);
                    return;
                }
            }
        }
        throw new IllegalStateException("Wrong state!!! Question must not be null.");
    }

    public final LiveData<Pair<Integer, Integer>> getIntroBeats() {
        return this.introBeats;
    }

    public final LiveData<Integer> getPlayedBeats() {
        return this.playedBeats;
    }

}
