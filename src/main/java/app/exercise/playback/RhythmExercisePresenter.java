/*
 * Runs one rhythm-tapping exercise step on the main thread. process starts the metronome for a bar
 * question; each beat arrives through processBeat, which lays out the timeline and advances the
 * ProgressTracker. Taps come in through seekTo. The DeathCallback leads to scheduleStart, which
 * assesses the taps and records an answer. The LiveData state moves the quiz state from Empty to
 * QuestionAsked to Answered. Afterwards, startPreview and showPreviewAnswers switch the Answered
 * preview between a tap replay, correct-answer playback and NoPreview. clear must be called to
 * release the players, observer and listener.
 */
package app.exercise.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics2.AudioFeedback;
import app.analytics2.ExerciseAnalytics;
import app.answers.Answer;
import app.answers.IndexedStep;
import app.answers.RhythmBarsUnit;
import app.answers.TapAssessmentUnit;
import app.allevik.ExerciseSession;
import app.allevik.ExerciseSession2;
import app.allevik.ExerciseStateListener;
import app.exercise.option.RhythmExerciseAssessment;
import app.hash.Bar;
import app.hash.Judgement;
import app.livedata.SingleLiveEvent;
import app.metronome.MetronomeController;
import app.metronome.PlaybackController;
import app.settings.AppPrefs;
import app.settings.Difficulty;
import app.preferences.PreferenceStore;
import app.util2.CommonUtils;
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState;
import com.obraria.musiciankit.model.ExerciseItem;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import quiz.progress.ProgressTracker;
import quiz2.ExerciseState;
import quiz2.QuizState;
import quiz2.SessionPhase;
import rhythm.exercise.AssessmentLog;
import rhythm.exercise.RhythmAssessorKt;
import app.rhythm.BarTimingKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RhythmExercisePresenter implements ExerciseSession2, ExerciseStateListener {

    private final Context context;
    private final ExerciseItem exerciseItem;
    private final ExerciseSession exercise;
    private final MetronomeController metronome;
    /**
     * Holds the ExerciseState; every change publishes a copy with a new quiz state and is never
     * mutated in place.
     */
    private final MutableLiveData state;
    /**
     * Receives the zero-based number of each beat that processBeat handles.
     */
    private final SingleLiveEvent history;
    /**
     * Supplies the per-item value that stop passes to copyWithBeatCount when it restarts a
     * question.
     */
    private final PreferenceStore tempoCalculator;
    private final Difficulty difficulty;
    private final AudioFeedback audioFeedback;
    /**
     * Tracks beat progress through the current question's bars; reset in process and stop with the
     * signature value and bar count.
     */
    private final ProgressTracker playbackState;
    /**
     * Collects every assessment produced by askQuestion.
     */
    private final AssessmentLog resultRecorder;
    /**
     * Bound to the main looper, so the delayed assessment runs on the main thread, where
     * LiveData.setValue may be called.
     */
    private final Handler handler;
    /**
     * The only runnable ever posted; process, stop and clear remove it so a pending assessment
     * cannot fire for a replaced or released question.
     */
    private final Runnable startRunnable;
    private final PlaybackController previewPlayer;
    private final LifecycleObserver lifecycleObserver;
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Output latency in nanoseconds; it delays the assessment and is subtracted from every tap
     * time in seekTo.
     */
    private long latency;
    /**
     * Timeline of the current question; null until process runs, and beats, taps and assessments
     * are ignored while it is null.
     */
    private RhythmBarsState exerciseView;

    public RhythmExercisePresenter(Context context, CoroutineScope coroutineScope, ExerciseItem exerciseItem, ExerciseSession exercise) {
        this.context = context;
        this.exerciseItem = exerciseItem;
        this.exercise = exercise;
        this.metronome = new MetronomeController(
                context,
                new BeatCallback(this),
                new DeathCallback(this)
        );
        // The initial quiz state is Empty, so processBeat and recordAnswer have no question until
        // process is called.
        this.state = new MutableLiveData<>(createInitialState(exerciseItem));
        this.history = new SingleLiveEvent<>();
        this.tempoCalculator = new PreferenceStore(context);
        this.difficulty = AppPrefs.RhythmExercisePrefs.getRhythmDifficulty(context);
        this.audioFeedback = new AudioFeedback(context);
        this.playbackState = new ProgressTracker();
        this.resultRecorder = new AssessmentLog();
        this.handler = new Handler(Looper.getMainLooper());
        this.startRunnable = () -> askQuestion();
        this.previewPlayer = new PlaybackController(
                context,
                coroutineScope,
                null,
                null,
                null,
                () -> {
                    // Playback completion from the preview player clears the preview state the
                    // same way PreviewCompleteCallback does.
                    finishPreview();
                    return Unit.INSTANCE;
                }
        );
        // Refreshed again in every process call.
        this.latency = metronome.getLatencyNanos(context);
        // Tied to ProcessLifecycleOwner, so the metronome stops when the whole app stops, not a
        // single screen.
        this.lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onStop(LifecycleOwner owner) {
                stopMetronome();
            }
        };
        this.preferenceListener = (sharedPref, key) -> {
            // Only the "tempo" key matters; other preference changes are ignored.
            if ("tempo".equals(key)) {
                onTempoChanged();
            }
        };
        // Both registrations are undone in clear; if clear is skipped, they keep this presenter
        // reachable.
        ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver(lifecycleObserver);
        AppPrefs.registerListener(context, preferenceListener);
    }

    /**
     * Needs a current quiz state with a question, otherwise it throws IllegalStateException. It
     * publishes Answered with NoPreview before handing the question and answer to the exercise
     * session.
     */
    public void recordAnswer(TapAssessmentUnit answer) {
        ExerciseState exerciseState = (ExerciseState) state.getValue();
        if (exerciseState != null) {
            CategoryChecks currentState = (CategoryChecks) exerciseState.getQuizState();
            if (currentState != null) {
                RhythmBarsUnit question = currentState.getQuestion();
                if (question != null) {
                    ExerciseState current = (ExerciseState) state.getValue();
                    state.setValue(current != null
                            ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(),
                                    new CategoryChecks.Answered(question, answer, CategoryChecks.Answered.PreviewState.NoPreview.INSTANCE))
                            : null
                    );
                    exercise.submitAnswer(question, answer);
                    return;
                }
            }
        }
        throw new IllegalStateException("Wrong state!!! Question must not be null.");
    }

    private void askQuestion() {
        // Although named askQuestion, this assesses the finished attempt. It resumes the timeline
        // paused by updatePlayingState, scores it with the chosen difficulty, logs the result and
        // records the taps as the answer.
        RhythmBarsState timeline = exerciseView;
        if (timeline == null) {
            return;
        }
        timeline.resume();
        RhythmExerciseAssessment assessment = RhythmAssessorKt
                .createAssessor(timeline, difficulty)
                .assess();
        resultRecorder.addAssessment(assessment);
        recordAnswer(new TapAssessmentUnit(assessment, timeline.getTaps()));
    }

    private void onTempoChanged() {
        ExerciseState exerciseState = (ExerciseState) state.getValue();
        CategoryChecks currentState = exerciseState != null
                ? (CategoryChecks) exerciseState.getQuizState()
                : null;
        // A tempo change restarts the question only while it is waiting for an answer; in any
        // other phase the new tempo is not applied here.
        if (currentState != null && currentState.getPhase() == SessionPhase.WaitingForAnswer) {
            stop();
        }
    }

    void processBeat(int beatNumber, long nanos) {
        // Beats are dropped until a timeline, state and question all exist, so a metronome running
        // before process does nothing.
        RhythmBarsState timeline = this.exerciseView;
        if (timeline == null) {
            return;
        }

        ExerciseState exerciseState = (ExerciseState) state.getValue();
        if (exerciseState == null) {
            return;
        }

        CategoryChecks currentState = (CategoryChecks) exerciseState.getQuizState();
        if (currentState == null) {
            return;
        }

        RhythmBarsUnit rhythmBarsUnit = currentState.getQuestion();
        if (rhythmBarsUnit == null) {
            // no question yet, not answering to beats
            return;
        }

        // The first beat sets the beginning of the timeline
        if (beatNumber == 1) {
            // Beat 1 restarts the tracker and anchors the bars at that beat's time, using the
            // tracker's current index.
            playbackState.start();
            timeline.layoutBars(nanos, playbackState.getIndex());
        } else {
            playbackState.countAnswer();
        }

        // While the tracker is Started, the timeline stays paused.
        updatePlayingState();

        // When the tracker reaches its last answer, the timeline is scheduled from this beat's
        // time.
        if (playbackState.isLastAnswer()) {
            timeline.scheduleFrom(nanos);
        }

        // The metronome stops only on the beat equal to the signature's numerator, once there is
        // at least one tap and the tracker is at its end. With a numerator of 4, beats 1 to 3
        // never stop it.
        if (beatNumber == BarTimingKt.numerator(rhythmBarsUnit.getSignature().getValue())
                && timeline.hasTaps()
                && playbackState.isAtEnd()) {
            metronome.stopNative(true);
        }

        // beats are counted from 1
        history.setValue(beatNumber - 1);
    }

    // Assesses the answer once the output latency has passed
    void scheduleStart() {
        // A latency of zero or less assesses immediately; otherwise the nanoseconds are converted
        // with nanosToMillis and the assessment is posted after that delay.
        long latency = this.latency;
        if (latency > 0L) {
            handler.postDelayed(startRunnable, CommonUtils.TimeUnits.nanosToMillis(latency));
            return;
        }
        askQuestion();
    }

    private void updatePlayingState() {
        // Any tracker state other than Started leaves the timeline as it is.
        if (playbackState.getState() == ProgressTracker.TrackerState.Started) {
            RhythmBarsState timeline = this.exerciseView;
            if (timeline != null) {
                timeline.pause();
            }
        }
    }

    private ExerciseState createInitialState(ExerciseItem upcomingItem) {
        return ExerciseState.Companion.create(upcomingItem, CategoryChecks.Empty.INSTANCE);
    }

    private int getTempoIndex() {
        // The result is used as the beat count of the restarted question in stop.
        return tempoCalculator.getTempo(exerciseItem);
    }

    public void pausePlayback() {
        // Stops with false only if the metronome is running; otherwise nothing happens.
        if (metronome.isRunning()) {
            metronome.stopNative(false);
        }
    }

    /**
     * Toggles the tap replay for an answered question and returns early without a timeline or an
     * Answered state.
     */
    public void startPreview() {
        RhythmBarsState timeline = this.exerciseView;
        if (timeline == null) {
            return;
        }

        ExerciseState exerciseState = (ExerciseState) state.getValue();
        if (exerciseState == null) {
            return;
        }

        CategoryChecks baseState = (CategoryChecks) exerciseState.getQuizState();
        if (!(baseState instanceof CategoryChecks.Answered)) {
            return;
        }

        CategoryChecks.Answered currentState = (CategoryChecks.Answered) baseState;

        // stop previous audio, clean up state
        exercise.cancelAutoAdvance();
        previewPlayer.pause();
        finishPreview();

        // timeline preview
        if (currentState.getPreviewState() instanceof CategoryChecks.Answered.PreviewState.PlayingTimeline) {
            // If the replay was already playing, finishPreview has just cleared it, so this call
            // only stops it.
            return;
        }

        // TimelineInitCallback builds the replay timeline and PreviewCompleteCallback resets the
        // preview when playback ends.
        previewPlayer.startMetronome(
                timeline.getTaps(),
                timeline.getBars(),
                timeline.getNoteValue(),
                new TimelineInitCallback(this),
                new PreviewCompleteCallback(this)
        );
    }

    /**
     * Does nothing unless the quiz state is Answered with either a PlayingTimeline or a Preview;
     * otherwise it sets the preview to NoPreview.
     */
    void finishPreview() {
        ExerciseState exerciseState = (ExerciseState) state.getValue();
        if (exerciseState == null) {
            return;
        }

        CategoryChecks baseState = (CategoryChecks) exerciseState.getQuizState();
        if (!(baseState instanceof CategoryChecks.Answered)) {
            return;
        }

        CategoryChecks.Answered currentState = (CategoryChecks.Answered) baseState;
        if (!(currentState.getPreviewState() instanceof CategoryChecks.Answered.PreviewState.PlayingTimeline)
                && !(currentState.getPreviewState() instanceof CategoryChecks.Answered.PreviewState.Preview)) {
            // nothing is being previewed
            return;
        }

        ExerciseState current = (ExerciseState) state.getValue();
        state.setValue(current != null
                ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(),
                        currentState.copy(currentState.getQuestion(), currentState.getAnswer(), CategoryChecks.Answered.PreviewState.NoPreview.INSTANCE))
                : null
        );
    }

    /**
     * Instantiates a timeline for playing the rhythm with taps.
     */
    void buildPlaybackTimeline() {
        // Called through TimelineInitCallback and stops quietly without an Answered state, a
        // timeline, or a first bar.
        ExerciseState exerciseState = (ExerciseState) state.getValue();
        CategoryChecks currentState = exerciseState != null
                ? (CategoryChecks) exerciseState.getQuizState()
                : null;
        if (!(currentState instanceof CategoryChecks.Answered)) {
            return;
        }

        RhythmBarsState timeline = exerciseView;
        if (timeline == null) {
            return;
        }

        List<Bar> bars = timeline.getBars();
        if (bars == null) {
            return;
        }
        Bar firstBar = CollectionsKt.firstOrNull(bars);
        if (firstBar == null) {
            return;
        }

        // Move the taps so that the timeline starts at this moment
        long zero = firstBar.getStartTime();
        long nowNanos = System.nanoTime();
        // The start time comes from the live timeline's first bar, but the replay uses the
        // question's own bars. With zero = 2_000 and now = 9_000, copyWithOffset receives 7_000
        // for every tap.
        long timeOffset = nowNanos - zero;

        CategoryChecks.Answered answered = (CategoryChecks.Answered) currentState;

        // copy bars
        List<Bar> questionBars = answered.getQuestion().getBars();
        // The replay gets clones of the question's bars rather than the bars themselves.
        Collection<Bar> clonedBars = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(questionBars, 10));
        for (Bar bar : questionBars) {
            clonedBars.add(bar.clone());
        }
        List<Bar> barsCopy = CollectionsKt.toMutableList(clonedBars);
        RhythmBarsState bareTimeline = new RhythmBarsState(
                barsCopy,
                answered.getQuestion().getBeatCount(),
                true
        );
        // The cloned bars are laid out from the current time, with index 0.
        bareTimeline.layoutBars(nowNanos, 0);

        // add taps delayed
        List<Judgement> answerTaps = answered.getAnswer().getTaps();
        List<Judgement> delayedTaps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(answerTaps, 10));
        for (Judgement tap : answerTaps) {
            delayedTaps.add(tap.copyWithOffset(timeOffset));
        }
        for (Judgement tap : delayedTaps) {
            bareTimeline.addTap(tap);
        }

        // pause timeline
        bareTimeline.pause();

        // The replay timeline is handed to observers inside PlayingTimeline.
        ExerciseState current = (ExerciseState) state.getValue();
        state.setValue(current != null
                ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(),
                        answered.copy(answered.getQuestion(), answered.getAnswer(), new CategoryChecks.Answered.PreviewState.PlayingTimeline(bareTimeline)))
                : null
        );
    }

    /**
     * Used by the process lifecycle observer.
     */
    private void stopMetronome() {
        metronome.stopMetronome();
    }

    @Override
    public RhythmBarsUnit process(IndexedStep stepData) {
        this.latency = metronome.getLatencyNanos(context);
        this.previewPlayer.pause();

        ExerciseAnalytics.INSTANCE.logExerciseEvent(context, exerciseItem, stepData.getIndex());
        handler.removeCallbacks(startRunnable);

        RhythmBarsUnit assetData = (RhythmBarsUnit) stepData.getUnit();
        this.exerciseView = assetData.getTimeline();
        playbackState.reset(
                assetData.getSignature().getValue(),
                assetData.getBars().size()
        );

        ExerciseState current = (ExerciseState) state.getValue();
        state.setValue(current != null
                ? current.copy(current.getExerciseItem(), stepData.getIndex() + 1, stepData.getSize(), current.getId(),
                        new CategoryChecks.QuestionAsked(assetData))
                : null
        );

        metronome.startMetronome(assetData.getBeatCount(), assetData.getSignature().getValue());
        return assetData;
    }

    @Override
    public void setLevel(int answer) {
        stop();
    }

    @Override
    public void attach(LifecycleOwner lifecycleOwner) {
        ExerciseSession2.ExerciseSessionDefaults.bindLifecycle(this, lifecycleOwner);
    }

    @Override
    public void clear() {
        metronome.stopMetronome();
        metronome.release();
        handler.removeCallbacks(startRunnable);
        previewPlayer.release();
        ProcessLifecycleOwner.Companion.get().getLifecycle().removeObserver(lifecycleObserver);
        AppPrefs.unregisterListener(context, preferenceListener);
        audioFeedback.release();
    }

    @Override
    public void stop() {
        ExerciseState exerciseState = (ExerciseState) getState().getValue();
        QuizState baseState = exerciseState != null ? exerciseState.getQuizState() : null;
        if (!(baseState instanceof CategoryChecks)) {
            return;
        }
        CategoryChecks currentState = (CategoryChecks) baseState;

        RhythmBarsUnit question = currentState.getQuestion();
        if (question == null) {
            return;
        }

        RhythmBarsUnit updatedQuestion = question.copyWithBeatCount(getTempoIndex());
        if (updatedQuestion == null) {
            return;
        }

        // The new timeline replaces the old one before the tracker is reset and the metronome
        // restarts, so the first beat lands on it.
        this.exerciseView = updatedQuestion.getTimeline();
        handler.removeCallbacks(startRunnable);
        int noteValue = updatedQuestion.getSignature().getValue();
        this.playbackState.reset(
                noteValue,
                updatedQuestion.getBars().size()
        );
        ExerciseState current = (ExerciseState) state.getValue();
        state.setValue(current != null
                ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(),
                        new CategoryChecks.QuestionAsked(updatedQuestion))
                : null
        );
        metronome.startMetronome(updatedQuestion.getBeatCount(), noteValue);
    }

    @Override
    public void setListener(Answer answer) {
        recordAnswer((TapAssessmentUnit) answer);
    }

    @Override
    public LiveData getState() {
        return state;
    }

    public LiveData getHistory() {
        return history;
    }

    public void seekTo(long position) {
        // Treats position as a tap time in milliseconds. If millisToNanos(position) is
        // 1_000_000_000 and the latency is 50_000_000, the tap is stamped 950_000_000.
        Judgement judgement = new Judgement(CommonUtils.TimeUnits.millisToNanos(position) - this.latency);
        // The tracker is prepared before updatePlayingState checks whether to pause the timeline.
        playbackState.prepare();
        updatePlayingState();
        if (exerciseView != null) {
            exerciseView.addTap(judgement);
        }
        // The tap sound plays even when there is no timeline to record the tap.
        audioFeedback.onTap();
    }

    /**
     * Toggles playback of the correct bars for an answered question.
     */
    public void showPreviewAnswers() {
        ExerciseState exerciseState = (ExerciseState) state.getValue();
        if (exerciseState == null) {
            return;
        }

        CategoryChecks baseState = (CategoryChecks) exerciseState.getQuizState();
        if (!(baseState instanceof CategoryChecks.Answered)) {
            return;
        }

        CategoryChecks.Answered currentState = (CategoryChecks.Answered) baseState;

        // stop previous audio, clean up state
        exercise.cancelAutoAdvance();
        previewPlayer.pause();
        finishPreview();

        // If correct-answer playback was already active, finishPreview has just cleared it, so
        // this call only stops it.
        if (currentState.getPreviewState() instanceof CategoryChecks.Answered.PreviewState.Preview) {
            return;
        }

        List<Bar> correctBars = currentState.getQuestion().getBars();
        // Plays the question's bars at its beat count, not the user's taps.
        previewPlayer.play(
                correctBars,
                true,
                false,
                currentState.getQuestion().getBeatCount()
        );

        ExerciseState current = (ExerciseState) state.getValue();
        state.setValue(current != null
                ? current.copy(current.getExerciseItem(), current.getIndex(), current.getSize(), current.getId(),
                        currentState.copy(currentState.getQuestion(), currentState.getAnswer(), CategoryChecks.Answered.PreviewState.Preview.INSTANCE))
                : null
        );
    }
}
