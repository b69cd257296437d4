/*
 * Runs one scale-singing attempt. startExercise resets the shared session, stave and note states,
 * stores the exercise and tempo, sets the session length and arms pendingStart. startSinging then
 * starts the pitch tracker once. Each detected pitch goes through onPitchDetected into the session
 * and the beat index, and from there into a stave score that is created on demand. When the
 * session reports it is finished, tracking stops and a result is computed from the session data,
 * exercise, tempo and beatStartTime. That result is handed to the event, result and note-state
 * holders.
 */
package com.obraria.musiciankit.pearlets.allevik.scale_singing;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obraria.musiciankit.pitch.PitchSoundPlayer;
import com.obraria.musiciankit.pitch.PitchTrackerFactory;
import com.obraria.musiciankit.views.stave.StaveNoteStates;
import com.obraria.musiciankit.views.stave.StaveScore;
import com.obraria.musiciankit.model.Exercise;
import com.obraria.musiciankit.model.ExerciseResult;
import com.obraria.musiciankit.model.NoteResult;
import com.obraria.musiciankit.model.ResultEvent;
import com.obraria.musiciankit.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class ScaleSingingExerciseViewModel extends AndroidViewModel implements LifecycleObserver {


    /**
     * ACTIVE is set only by startSinging; INACTIVE is set on finish, cancel and process stop.
     */
    public enum ExerciseState {
        ACTIVE, INACTIVE
    }

    private SingingSession session = new SingingSession();
    private PitchSoundPlayer pitchTracker;
    private ResultCalculator resultCalculator = new ResultCalculator();
    private Exercise exercise;
    /**
     * Beats per minute; startExercise turns it into 60000 / tempo milliseconds per beat.
     */
    private int tempo;
    /**
     * Wall-clock milliseconds of beat 1, captured in onBeatTick. It keeps its previous value,
     * starting at 0, if no qualifying beat 1 arrives.
     */
    private long beatStartTime;
    /**
     * Null until the first pitch that arrives while the session is recording; startExercise and
     * cancel set it back to null.
     */
    private StaveScore staveView;

    /**
     * Lets startSinging start the tracker only once per startExercise or cancel.
     */
    private boolean pendingStart = false;

    private final c.b.a.a.a.a<ExerciseState> stateData = new c.b.a.a.a.a<>();
    private final c.b.a.a.a.a<ResultEvent> resultData = new c.b.a.a.a.a<>();
    private final MutableLiveData<ExerciseEvent> eventData = new MutableLiveData<>();
    private final MutableLiveData<Integer> beatIndexData = new MutableLiveData<>();
    private final MutableLiveData<StaveScore> staveData = new MutableLiveData<>();
    private final MutableLiveData<StaveNoteStates> noteStatesData = new MutableLiveData<>();

    public ScaleSingingExerciseViewModel(Application app) {
        super(app);
        // The tracker reports each pitch back through onPitchDetected with a note and a frame
        // index.
        pitchTracker = PitchTrackerFactory.create(app, this::onPitchDetected);
        // Observe the whole process so singing pauses when the app goes to background
        ProcessLifecycleOwner.get().getLifecycle().a(this);
    }

    /**
     * Builds one state per note result, in order: missing gives 3, imprecise with deviation above
     * 0 gives 0, imprecise with deviation 0 or below gives 1, and anything else gives 2. For
     * example missing, imprecise at +0.3 and imprecise at -0.2 give [3, 0, 1].
     */
    private StaveNoteStates buildStaveNotes(ExerciseResult result) {
        List<Integer> notes = new ArrayList<>();
        for (NoteResult noteResult : result.getNotes()) {
            if (noteResult.isMissing()) {
                notes.add(3);
            } else if (noteResult.getAccuracy() == NoteResult.Accuracy.IMPRECISE) {
                notes.add(noteResult.getDeviation() > 0 ? 0 : 1);
            } else {
                notes.add(2);
            }
        }
        return new StaveNoteStates(notes);
    }

    private void postResult(ExerciseResult result) {
        eventData.o(new ExerciseEvent(ExerciseEvent.EventType.RESULTS, result));
        ResultEvent event = new ResultEvent(result);
        resultData.o(event);
    }

    private void onPitchDetected(int note, int frameIndex) {
        // Refreshed before every sample, so the session always sees the latest beat-1 time.
        session.setBeatStartTime(beatStartTime);
        session.addPitch(note, frameIndex);
        beatIndexData.o(frameIndex);
        if (session.isRecording()) {
            if (staveView == null) {
                // The first recording sample creates the stave and replays every sample collected
                // so far, including any gathered before recording began.
                staveView = new StaveScore(beatStartTime, session.getNoteCount());
                staveView.setActive(true);
                for (PitchSample pitchSample : session.getPitchSamples()) {
                    staveView.addPitch((int) pitchSample.getPitch(), pitchSample.getTimestamp());
                }
                staveData.o(staveView);
            } else {
                // Later samples append only the newest one, because the earlier ones were replayed
                // when the stave was created.
                PitchSample pitchSample = session.getPitchSamples().get(session.getPitchSamples().size() - 1);
                staveView.addPitch((int) pitchSample.getPitch(), pitchSample.getTimestamp());
                AppLog.log("#SING adding pitch with timestamp " + pitchSample.getTimestamp());
            }
        }
        if (session.isFinished()) {
            pitchTracker.stop();
            stateData.o(ExerciseState.INACTIVE);
            staveView.setActive(false);

            SessionData sessionData = session.getSessionData();
            ExerciseResult result = resultCalculator.calculate(sessionData, exercise, tempo, beatStartTime);
            postResult(result);
            noteStatesData.o(buildStaveNotes(result));
        }
    }

    public void cancel() {
        // Does nothing once the session has finished, so a finished result stays shown. Otherwise
        // it repeats the reset from startExercise but keeps the exercise, tempo and duration.
        if (!session.isFinished()) {
            pitchTracker.stop();
            stateData.o(ExerciseState.INACTIVE);

            session.reset();
            eventData.o(new ExerciseEvent(ExerciseEvent.EventType.LISTENING, null));
            staveView = null;
            staveData.o(null);
            noteStatesData.o(null);
            pendingStart = true;
        }
    }

    public LiveData<StaveScore> getStaveData() {
        return staveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ProcessLifecycleOwner.get().getLifecycle().c(this);
        pitchTracker.release();
        pitchTracker = null;
    }

    public LiveData<ResultEvent> getResultData() {
        return resultData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        pitchTracker.stop();
        stateData.o(ExerciseState.INACTIVE);
        eventData.o(new ExerciseEvent(ExerciseEvent.EventType.PAUSED, null));
    }

    public LiveData<StaveNoteStates> getNoteStatesData() {
        return noteStatesData;
    }

    public LiveData<Integer> getBeatIndexData() {
        return beatIndexData;
    }

    public LiveData<ExerciseState> getStateData() {
        return stateData;
    }

    public LiveData<ExerciseEvent> getEventData() {
        return eventData;
    }

    public void onBeatTick(int beat, long beatStartTime) {
        // Only beat 1 before recording starts and before the session finishes counts. The stored
        // time comes from the system clock at this call, not from the beatStartTime argument.
        if (beat == 1 && !session.isRecording() && !session.isFinished()) {
            AppLog.log("#SING Precise time for beat: " + System.currentTimeMillis());
            this.beatStartTime = System.currentTimeMillis();
        }
    }

    void startExercise(Exercise exercise, int tempo) {
        session.reset();
        eventData.o(new ExerciseEvent(ExerciseEvent.EventType.LISTENING, null));
        staveView = null;
        staveData.o(null);
        noteStatesData.o(null);
        pendingStart = true;
        this.exercise = exercise;
        this.tempo = tempo;

        // One beat per note of the scale
        long duration = Math.round((60.0 * 1000.0 / (float) tempo) * exercise.getScale().getNotes().length);
        session.setDuration(duration);
    }

    public void startSinging() {
        // Clearing the flag first makes repeated calls no-ops until the next startExercise or
        // cancel.
        if (pendingStart) {
            pendingStart = false;
            eventData.o(new ExerciseEvent(ExerciseEvent.EventType.SINGING, null));
            stateData.o(ExerciseState.ACTIVE);
            pitchTracker.start();
        }
    }
}
