/*
 * Drives a sung-scale exercise. startExercise resets a PitchTracker and sets its listening window
 * from the tempo and the note count, then resumeSinging starts the pitch detector once. Each
 * detected pitch goes through onPitchDetected into the tracker and, once tracking has begun, onto
 * a StaveView. When the tracker reports it is finished, the detector stops and a ScaleEvaluator
 * scores the recording against the scale, tempo and beat time; the result and per-note color codes
 * are passed to LiveData fields that the getters expose. onBeatTick supplies the reference beat
 * time, and onStop pauses detection on the ON_STOP lifecycle event.
 */
package com.obraria.musiciankit.exercise.allevik.scale_singing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import model.ExerciseResult;
import model.NoteResult;
import model.ResultsEvent;
import model.ScaleExercise;

import com.obraria.musiciankit.views.stave.StaveView;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveEvent;
import notation.NoteColors;
import pitch.PitchDetector;
import pitch.PitchDetectorFactory;
import util.Logger;

public class ScaleSingingExerciseViewModel extends AndroidViewModel implements LifecycleObserver {

    /**
     * Created in the constructor with onPitchDetected as its callback; released and set to null in
     * onCleared.
     */
    private PitchDetector pitchDetector;
    private PitchTracker pitchTracker = new PitchTracker();
    private ScaleEvaluator evaluator = new ScaleEvaluator();
    /**
     * Null from each reset until the first sample after tracking starts, then shared through
     * staveData.
     */
    private StaveView staveView;
    private ScaleExercise scale;
    private int tempo;
    /**
     * Wall-clock milliseconds of the last beat 1 recorded by onBeatTick before tracking started;
     * used as the tracker's start time and as the evaluator's time reference.
     */
    private long beatTime;
    /**
     * Set by startExercise and startListening and cleared by resumeSinging, so each of those calls
     * allows exactly one detector start.
     */
    private boolean resumePending = false;

    private final LiveEvent<SingingState> singingState = new LiveEvent<>();
    private final LiveEvent<ResultsEvent> resultEvent = new LiveEvent<>();
    private final MutableLiveData<ExerciseStatus> statusMessage = new MutableLiveData<>();
    private final MutableLiveData<Integer> noteIndex = new MutableLiveData<>();
    private final MutableLiveData<StaveView> staveData = new MutableLiveData<>();
    private final MutableLiveData<NoteColors> noteColors = new MutableLiveData<>();

    public ScaleSingingExerciseViewModel(Application application) {
        super(application);
        pitchDetector = PitchDetectorFactory.create(application, this::onPitchDetected);

        ProcessLifecycleOwner.get().getLifecycle().a(this);
    }

    /**
     * Maps each note result, in order, to an integer code: 3 for a missed note, 0 or 1 for an
     * imprecise note depending on whether its deviation is above zero (exactly zero gives 1), and
     * 2 otherwise. Example: missed, imprecise with deviation -5, then precise gives [3, 1, 2].
     */
    private NoteColors toNoteColors(ExerciseResult result) {
        final List<Integer> colors = new ArrayList<>();
        for (NoteResult noteResult : result.getNoteResults()) {
            if (noteResult.isMissed()) {
                colors.add(3);
            } else if (noteResult.getAccuracy() == NoteResult.Accuracy.IMPRECISE) {
                colors.add(noteResult.getDeviation() > 0 ? 0 : 1);
            } else {
                colors.add(2);
            }
        }
        return new NoteColors(colors);
    }

    /**
     * Sends the same result both as a RESULTS-phase status and as a ResultsEvent.
     */
    private void publishResult(ExerciseResult result) {
        statusMessage.p(new ExerciseStatus(ExerciseStatus.Phase.RESULTS, result));
        final ResultsEvent resultEvent = new ResultsEvent(result);
        this.resultEvent.p(resultEvent);
    }

    /**
     * The start time is applied again on every sample, so the tracker uses whatever beatTime
     * onBeatTick last stored.
     */
    private void onPitchDetected(int timestamp, int pitch) {
        pitchTracker.setStartTime(beatTime);
        pitchTracker.addSample(timestamp, pitch);
        noteIndex.p(pitch);
        if (pitchTracker.hasStarted()) {
            // The stave is built on the first sample after tracking starts and is seeded with
            // every pitch collected before the newest one.
            if (staveView == null) {
                this.staveView = new StaveView(beatTime, pitchTracker.getDuration());
                this.staveView.setActive(true);
                for (int i = 0; i < pitchTracker.getPitches().size() - 1; i++) {
                    final TimedPitch timedPitch = pitchTracker.getPitches().get(i);
                    this.staveView.addPitch((int)timedPitch.getPitch(), timedPitch.getTimestamp());
                }
                this.staveData.p(staveView);
            }
            // The newest pitch is added here on every sample, including the one that built the
            // stave, which is why the seeding loop stops one short of the end.
            final TimedPitch pitchEntry = pitchTracker.getPitches().get(pitchTracker.getPitches().size() - 1);
            this.staveView.addPitch((int)pitchEntry.getPitch(), pitchEntry.getTimestamp());
            Logger.log("#SING adding pitch with timestamp " + pitchEntry.getTimestamp());
        }

        // On completion, detection stops, the stave is deactivated, and the whole recording is
        // scored with the scale, tempo and beatTime held at that moment.
        if (pitchTracker.isFinished()) {
            pitchDetector.stop();
            singingState.p(SingingState.INACTIVE);
            staveView.setActive(false);
            final PitchRecording recording = pitchTracker.getRecording();
            ExerciseResult result = evaluator.evaluate(recording, scale, tempo, beatTime);
            publishResult(result);
            this.noteColors.p(toNoteColors(result));
        }
    }

    /**
     * Does nothing unless startExercise or startListening has run since the last resume; the flag
     * is cleared first, so repeated calls start the detector only once.
     */
    public void resumeSinging() {
        if (resumePending) {
            resumePending = false;
            statusMessage.p(new ExerciseStatus(ExerciseStatus.Phase.SINGING, null));
            singingState.p(SingingState.ACTIVE);
            pitchDetector.start();
        }
    }

    /**
     * Restarts listening for the current exercise without changing the scale, tempo or listening
     * duration; it is ignored once the tracker reports finished.
     */
    public void startListening() {
        if (!pitchTracker.isFinished()) {
            pitchDetector.stop();
            singingState.p(SingingState.INACTIVE);
            pitchTracker.reset();
            statusMessage.p(new ExerciseStatus(ExerciseStatus.Phase.LISTENING, null));
            staveView = null;
            staveData.p(null);
            this.noteColors.p(null);
            resumePending = true;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ProcessLifecycleOwner.get().getLifecycle().c(this);

        // Releases the detector; the field is null from here on.
        pitchDetector.release();
        pitchDetector = null;
    }

    /**
     * Runs on the ON_STOP event: it stops detection and reports a PAUSED status, and resumeSinging
     * will not restart the detector unless startListening or startExercise has set resumePending
     * again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        pitchDetector.stop();
        this.singingState.p(SingingState.INACTIVE);
        statusMessage.p(new ExerciseStatus(ExerciseStatus.Phase.PAUSED, null));
    }

    /**
     * Only beat 1 counts, and only before tracking has started or finished, so the reference stays
     * fixed while singing; the time is taken from the system clock at the call.
     */
    public void onBeatTick(int currebtBeat, long tickOffsetMs) {
        if (currebtBeat == 1 && !pitchTracker.hasStarted() && !pitchTracker.isFinished()) {
            Logger.log("#SING Precise time for beat: " + System.currentTimeMillis());
            beatTime = System.currentTimeMillis();
        }
    }

    /**
     * Prepares a new run but does not start the detector; resumeSinging must follow.
     */
    void startExercise(ScaleExercise scale, int tempo) {
        pitchTracker.reset();
        statusMessage.p(new ExerciseStatus(ExerciseStatus.Phase.LISTENING, null));
        staveView = null;
        staveData.p(null);
        this.noteColors.p(null);
        resumePending = true;
        this.scale = scale;
        this.tempo = tempo;

        // Allows one beat per scale note: 60,000 ms divided by the tempo, times the note count.
        // Example: a tempo of 120 and 8 notes give 500 ms × 8 = 4000 ms.
        long listeningTime = Math.round(60_000.0 / tempo * scale.getScale().getNotes().length);

        pitchTracker.setDuration(listeningTime);
    }

    public LiveData<StaveView> getStaveData() {
        return staveData;
    }

    public LiveData<ResultsEvent> getResultEvent() {
        return resultEvent;
    }

    public LiveData<NoteColors> getNoteColors() {
        return noteColors;
    }

    public LiveData<Integer> getNoteIndex() {
        return noteIndex;
    }

    public LiveData<SingingState> getSingingState() {
        return singingState;
    }

    public LiveData<ExerciseStatus> getStatusMessage() {
        return statusMessage;
    }

    public enum SingingState {
        ACTIVE,
        INACTIVE,
    }
}
