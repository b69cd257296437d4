/*
 * Runs one scale-singing attempt and reports it to the UI through LiveData streams. start stores
 * the exercise and tempo, sizes the tracking window and arms pendingStart. resume then starts the
 * pitch detector, and its callback feeds each sample to the PitchTracker and grows a live
 * PitchTrace. When the tracker reports finished, the callback stops detection, analyzes the record
 * and emits the result and per-note grades. onBeat stamps the beat-1 time that the tracker
 * measures from, and a process-wide ON_STOP hook pauses detection.
 */
package com.obraria.musiciankit.pearlets.exercise.allevik.scale_singing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraria.musiciankit.views.stave.PitchTrace;

import java.util.ArrayList;
import java.util.List;

import domain.ExerciseResult;
import domain.NoteResult;
import domain.SingingExercise;
import domain.SingingResult;

import events.SingleLiveEvent;

import grading.NoteGrades;

import pitch.PitchDetector;
import pitch.PitchDetectors;

import util.Logger;

public class ScaleSingingExerciseViewModel extends AndroidViewModel implements LifecycleObserver {

    public enum SingingState {
        ACTIVE,
        INACTIVE
    }

    private PitchTracker tracker = new PitchTracker();
    private SingingAnalyzer analyzer = new SingingAnalyzer();

    /**
     * Set by start and by reset. resume starts detection only while it is set and clears it, so
     * repeated resumes do not restart the detector.
     */
    private boolean pendingStart = false;
    private PitchDetector metronome;
    /**
     * Wall-clock millis of the latest first beat before recording begins; it is the tracker's
     * start time and the reference passed to the analysis.
     */
    private long beatTime;
    private int bpm;
    private SingingExercise exercise;
    /**
     * Created on the first recorded sample and emitted once. Later samples are appended to the
     * same object, so observers see it grow without a new emission.
     */
    private PitchTrace pitchRecord;

    private final SingleLiveEvent<SingingState> stateEvents = new SingleLiveEvent<>();
    private final SingleLiveEvent<ExerciseResult> resultEvents = new SingleLiveEvent<>();
    private final MutableLiveData<ScreenState> modeEvents = new MutableLiveData<>();
    private final MutableLiveData<Integer> beatEvents = new MutableLiveData<>();
    private final MutableLiveData<PitchTrace> pitchEvents = new MutableLiveData<>();
    private final MutableLiveData<NoteGrades> scoreEvents = new MutableLiveData<>();

    public ScaleSingingExerciseViewModel(final Application app) {
        super(app);
        // The detector calls back with two ints; the second is passed on to onPitchDetected as the
        // state, which is also emitted as the beat value.
        metronome = PitchDetectors.create(app, (pitch, time) -> onPitchDetected(pitch, time));

        // Observes the lifecycle of the whole process, not of one screen, so onStop runs when the
        // app goes to the background. onCleared has to remove this observer.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private NoteGrades toScore(final SingingResult result) {
        final List<Integer> scores = new ArrayList<>();
        for (NoteResult res : result.getNoteResults()) {
            // Grades each note: missed gives 3, imprecise with positive deviation gives 0,
            // imprecise with zero or negative deviation gives 1, and anything else gives 2. For
            // example, [missed, imprecise +10, accurate] becomes [3, 0, 2].
            if (res.isMissed()) {
                scores.add(3);
            }
            else if (res.getAccuracy() == NoteResult.Accuracy.IMPRECISE) {
                scores.add(res.getDeviation() > 0 ? 0 : 1);
            }
            else {
                scores.add(2);
            }
        }
        return new NoteGrades(scores);
    }

    private void publishResult(SingingResult result) {
        modeEvents.p(new ScreenState(ScreenState.Mode.RESULTS, result));
        ExerciseResult exerciseResult = new ExerciseResult(result);
        resultEvents.p(exerciseResult);
    }

    private void onPitchDetected(int pitch, int state) {
        // Applied again on every sample, so the tracker always measures from the current beatTime;
        // onBeat stops changing that value once recording begins.
        tracker.setStartTime(beatTime);

        tracker.addSample(pitch, state);
        beatEvents.p(state);

        if (tracker.isRecording()) {
            PitchSample newPitchRecord = tracker.getSamples().get(tracker.getSamples().size() - 1);
            // On the first recorded sample the trace is seeded with every sample the tracker
            // holds; after that, only the newest sample is appended.
            if (pitchRecord == null) {
                pitchRecord = new PitchTrace(beatTime, tracker.getDuration());
                pitchRecord.setLive(true);
                for (PitchSample pitchData : tracker.getSamples()) {
                    pitchRecord.addPoint((int) pitchData.getPitch(), pitchData.getTime());
                }

                pitchEvents.p(pitchRecord);
            }
            else {
                pitchRecord.addPoint((int) newPitchRecord.getPitch(), newPitchRecord.getTime());
            }

            Logger.debug("#SING adding pitch with timestamp " + newPitchRecord.getTime());
        }

        // On completion, detection stops, the trace stops being live, and the record is analyzed
        // against the exercise, tempo and beat-1 time. The results screen state, the result and
        // the grades are then emitted.
        if (tracker.isFinished()) {
            metronome.stop();

            stateEvents.p(SingingState.INACTIVE);
            pitchRecord.setLive(false);

            SingingRecord record = tracker.getRecord();
            SingingResult singingResult = analyzer.analyze(record, exercise, bpm, beatTime);

            publishResult(singingResult);
            scoreEvents.p(toScore(singingResult));
        }
    }

    public void resume() {
        if (pendingStart) {
            pendingStart = false;
            modeEvents.p(new ScreenState(ScreenState.Mode.SINGING, null));
            stateEvents.p(SingingState.ACTIVE);
            metronome.start();
        }
    }

    public void reset() {
        // Acts only during an attempt. Once the tracker has finished, the results stay on screen
        // and reset does nothing.
        if (!tracker.isFinished()) {
            metronome.stop();
            stateEvents.p(SingingState.INACTIVE);

            tracker.reset();

            modeEvents.p(new ScreenState(ScreenState.Mode.LISTENING, null));
            pitchRecord = null;
            pitchEvents.p(null);
            scoreEvents.p(null);

            pendingStart = true;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // This has to be undone here because the process lifecycle outlives the view model and
        // would otherwise keep it referenced and still receiving onStop.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);

        metronome.release();
        metronome = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        metronome.stop();
        stateEvents.p(SingingState.INACTIVE);
        modeEvents.p(new ScreenState(ScreenState.Mode.PAUSED, null));
    }

    public void onBeat(final int beat, final long time) {
        // Only a first beat seen before recording updates the time. During a count-in each beat 1
        // overwrites it, and once recording starts the value is frozen.
        if (beat == 1 && !tracker.isRecording() && !tracker.isFinished()) {
            Logger.debug("#SING Precise time for beat: " + System.currentTimeMillis());
            beatTime = System.currentTimeMillis();
        }
    }

    void start(final SingingExercise exercise, final int bpm) {
        tracker.reset();

        modeEvents.p(new ScreenState(ScreenState.Mode.LISTENING, null));
        pitchRecord = null;
        pitchEvents.p(null);
        scoreEvents.p(null);

        pendingStart = true;
        this.exercise = exercise;
        this.bpm = bpm;

        // The window is one beat per scale note: 60000 / bpm ms per beat times the note count. For
        // example, 120 bpm with 8 notes gives 500 * 8 = 4000 ms. A bpm of 0 gives infinity, which
        // Math.round turns into Long.MAX_VALUE.
        long requiredTrackingDuration = Math.round(60000.0 / (float) bpm * exercise.getScale().getNotes().length);
        tracker.setDuration(requiredTrackingDuration);

    }

    public LiveData<PitchTrace> getPitchEvents() {
        return pitchEvents;
    }

    public LiveData<ExerciseResult> getResults() {
        return resultEvents;
    }

    public LiveData<NoteGrades> getScores() {
        return scoreEvents;
    }

    public LiveData<Integer> getBeats() {
        return beatEvents;
    }

    public LiveData<SingingState> getStates() {
        return stateEvents;
    }

    public LiveData<ScreenState> getModes() {
        return modeEvents;
    }
}
