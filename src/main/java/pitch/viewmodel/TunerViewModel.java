/*
 * Listens to a pitch analyzer, publishes each reading, and tracks the lowest and highest smoothed
 * pitch heard as Notes. Two zips over those notes give the pair shown to the user and whether the
 * clamped range spans at least 12 semitones. saveRange stores the clamped range in AppPrefs.
 * bindLifecycle makes this object a lifecycle observer so pause and resume reach the analyzer,
 * startAnalyzer starts it, and onCleared releases it.
 */
package pitch.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Transformations;

import app.music.theory.Note;
import app.pitch.PitchAnalyzerClient;
import app.pitch.PitchAnalyzerClientFactory;
import app.pitch.PitchTracker;
import app.settings.AppPrefs;
import app.util2.Log2;

import com.obraria.musiciankit.util.PitchUtils;

import livedata.LiveDataZipKt;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class TunerViewModel extends AndroidViewModel implements LifecycleObserver {
    /**
     * Holds the second callback argument as published, starting at 0. It is updated even for
     * samples that are ignored for the range.
     */
    private final MutableLiveData currentPitch;
    private final LiveData currentPitchState;
    /**
     * Starts at 0, so the first positive smoothed pitch also becomes the highest.
     */
    private int highestPitch;
    private final MutableLiveData highestNote;
    private int lowestPitch;
    private final MutableLiveData lowestNote;
    private final PitchAnalyzerClient pitchAnalyzer;
    private final PitchTracker pitchSmoother;
    private final LiveData rangeNotes;
    /**
     * Makes bindLifecycle clear the displayed notes only on its first call for this instance; the
     * stored pitch extremes are not reset there.
     */
    private boolean rangeReset;
    private final LiveData rangeValid;

    public final LiveData getRangeNotes() {
        return this.rangeNotes;
    }

    public final LiveData getCurrentPitchState() {
        return this.currentPitchState;
    }

    public final LiveData getRangeValid() {
        return this.rangeValid;
    }

    public TunerViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // onPitchData calls setValue, so this callback has to arrive on the main thread.
        PitchAnalyzerClient createPitchAnalyzerClient = PitchAnalyzerClientFactory.create(application, (reading, pitch) -> {
            onPitchData(reading, pitch);
        });
        Intrinsics.checkNotNullExpressionValue(createPitchAnalyzerClient, "createPitchAnalyzerClient(...)");
        this.pitchAnalyzer = createPitchAnalyzerClient;
        this.currentPitch = new MutableLiveData(0);
        this.lowestNote = new MutableLiveData();
        this.highestNote = new MutableLiveData();
        // The same object, exposed only as LiveData.
        this.currentPitchState = this.currentPitch;
        LiveData zip2 = LiveDataZipKt.zip2(lowestNote, highestNote, new RangeZipper(this));
        this.rangeNotes = Transformations.distinctUntilChanged(zip2);
        LiveData zip22 = LiveDataZipKt.zip2(lowestNote, highestNote, new RangeValidator(this));
        this.rangeValid = Transformations.distinctUntilChanged(zip22);
        this.pitchSmoother = new PitchTracker(10, 20.0d);
        // Starts above any expected pitch so the first sample becomes the lowest.
        this.lowestPitch = 10000;
    }

    public final void bindLifecycle(Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        lifecycle.addObserver(this);
        if (!this.rangeReset) {
            this.lowestNote.setValue(null);
            this.highestNote.setValue(null);
            this.rangeReset = true;
        }
    }

    /**
     * Non-positive second values update currentPitch only. Otherwise the reading is smoothed, and
     * the average, truncated to int, is compared against each extreme separately. For example, on
     * the first sample an average of 220.7 becomes 220, which is below 10000 and above 0, so it
     * sets both lowest and highest.
     */
    private final void onPitchData(int reading, int cents) {
        Log2.logMessage("onPitchData " + reading + ", " + cents);
        this.currentPitch.setValue(Integer.valueOf(cents));
        if (cents <= 0) {
            return;
        }
        this.pitchSmoother.addSample(reading);
        int lastPitch = (int) this.pitchSmoother.getLastAverage();
        if (lastPitch < this.lowestPitch) {
            Log2.logMessage("lowest pitch " + lastPitch);
            this.lowestPitch = lastPitch;
            int midi = PitchUtils.hertzToMidiNote(lastPitch);
            this.lowestNote.setValue(Note.fromMidi(midi));
        }
        if (lastPitch <= this.highestPitch) {
            return;
        }
        Log2.logMessage("highest pitch " + lastPitch);
        this.highestPitch = lastPitch;
        int midi2 = PitchUtils.hertzToMidiNote(lastPitch);
        this.highestNote.setValue(Note.fromMidi(midi2));
    }

    /**
     * Converts the stored extremes to MIDI, raises the low end to at least
     * Note.C_NOTE_BUILDER.build(3) and lowers the high end to at most
     * Note.F_NOTE_BUILDER.build(6), then saves them. The displayed notes are not used here.
     */
    public final void saveRange() {
        int lowMidi = PitchUtils.hertzToMidiNote(this.lowestPitch);
        int startMidi = RangesKt.coerceAtLeast(lowMidi, Note.C_NOTE_BUILDER.build(3).toMidi());
        int highMidi = PitchUtils.hertzToMidiNote(this.highestPitch);
        int endMidi = RangesKt.coerceAtMost(highMidi, Note.F_NOTE_BUILDER.build(6).toMidi());
        AppPrefs.SingingPrefs.setSingingRange(getApplication(), startMidi, endMidi);
    }

    /**
     * Only starts the analyzer; pausing and resuming come from lifecycle events after
     * bindLifecycle.
     */
    public final void startAnalyzer() {
        this.pitchAnalyzer.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        this.pitchAnalyzer.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        this.pitchAnalyzer.resume();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the analyzer once the ViewModel is discarded, so no start or resume should
        // follow.
        this.pitchAnalyzer.release();
    }

    // The range, clamped to the bounds, must span at least an octave.
    private final Boolean isRangeWide(Note lowestNote, Note highestNote) {
        if (lowestNote == null || highestNote == null) {
            return false;
        }
        int startMidi = RangesKt.coerceAtLeast(lowestNote.toMidi(), Note.C_NOTE_BUILDER.build(3).toMidi());
        int endMidi = RangesKt.coerceAtMost(highestNote.toMidi(), Note.F_NOTE_BUILDER.build(6).toMidi());
        // Example: clamped MIDI values 52 and 64 differ by 12, giving true; 52 and 63 give false.
        return Boolean.valueOf(endMidi - startMidi >= 12);
    }

    /**
     * Unlike PresetViewModel, builds a pair even when one or both notes are null.
     */
    private final Pair pairNotes(Note lowest, Note highest) {
        return TuplesKt.to(lowest, highest);
    }

    /**
     * Static bridges let RangeZipper and RangeValidator reach the private pairNotes and
     * isRangeWide.
     */
    public static final Pair zipRange(TunerViewModel viewModel, Note note1, Note note2) {
        return viewModel.pairNotes(note1, note2);
    }

    public static final Boolean validateRange(TunerViewModel viewModel, Note note1, Note note2) {
        return viewModel.isRangeWide(note1, note2);
    }
}
