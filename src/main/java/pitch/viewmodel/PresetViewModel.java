/*
 * Holds a singing range as low and high Note LiveData and tracks which RangePreset, if any, has
 * exactly those bounds. The UI observes distinct-until-changed views of both notes, a combined
 * pair built by zip2 through PresetZipper, and a list of PresetWrapper items flagging the matched
 * preset. Selecting notes or a preset writes the range to AppPrefs, and the two restore methods
 * read it back. Each path ends in findMatchingPreset or publishPresets so the list stays in step
 * with the notes.
 */
package pitch.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.PresetWrapper;
import app.music.theory.Note;
import app.settings.AppPrefs;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;

import livedata.LiveDataZipKt;

import ui.themes.RangePreset;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

public final class PresetViewModel extends AndroidViewModel {

    /**
     * Null when the current notes match no preset; compared by identity when publishing.
     */
    private RangePreset currentPreset;
    private final MutableLiveData lowNote;
    private final MutableLiveData highNote;
    private final LiveData lowNoteState;
    private final LiveData highNoteState;
    /**
     * Empty until publishPresets first runs, so observers of presetItems see no rows before a
     * restore or selection.
     */
    private final MutableLiveData presets;
    private final LiveData presetItems;
    /**
     * Holds null while either note is null, because pairNotes returns null in that case.
     */
    private final LiveData notePair;

    public final LiveData getLowNoteState() {
        return this.lowNoteState;
    }

    public final LiveData getHighNoteState() {
        return this.highNoteState;
    }

    public final LiveData getPresetItems() {
        return this.presetItems;
    }

    public final LiveData getNotePair() {
        return this.notePair;
    }

    public PresetViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.currentPreset = RangePreset.FULL;
        this.lowNote = new MutableLiveData(this.currentPreset.getLow());
        this.highNote = new MutableLiveData(this.currentPreset.getHigh());
        this.presets = new MutableLiveData(CollectionsKt.emptyList());
        this.lowNoteState = Transformations.distinctUntilChanged(this.lowNote);
        this.highNoteState = Transformations.distinctUntilChanged(this.highNote);
        this.presetItems = Transformations.distinctUntilChanged(this.presets);
        LiveData combined = LiveDataZipKt.zip2(this.lowNoteState, this.highNoteState, new PresetZipper(this));
        this.notePair = Transformations.distinctUntilChanged(combined);
    }

    /**
     * A stored value of -1 on either side counts as unset, and then FULL is selected, which also
     * writes its bounds back to AppPrefs. publishPresets runs at the end even when
     * findMatchingPreset changed nothing, so the list is emitted on every call.
     */
    public final void restoreSelection() {
        boolean useFullRange;
        int lowMidi = AppPrefs.SingingPrefs.getRangeFrom(getApplication());
        int highMidi = AppPrefs.SingingPrefs.getRangeTo(getApplication());
        if (lowMidi == -1 || highMidi == -1) {
            useFullRange = true;
        } else {
            this.lowNote.setValue(Note.fromMidi(lowMidi));
            this.highNote.setValue(Note.fromMidi(highMidi));
            useFullRange = false;
        }
        if (useFullRange) {
            selectPreset(RangePreset.FULL);
        }
        findMatchingPreset();
        publishPresets();
    }

    /**
     * Unlike restoreSelection, an unset range leaves the current notes alone and writes nothing to
     * AppPrefs.
     */
    public final void restoreNotes() {
        int lowMidi = AppPrefs.SingingPrefs.getRangeFrom(getApplication());
        int highMidi = AppPrefs.SingingPrefs.getRangeTo(getApplication());
        if (lowMidi != -1 && highMidi != -1) {
            this.lowNote.setValue(Note.fromMidi(lowMidi));
            this.highNote.setValue(Note.fromMidi(highMidi));
        }
        findMatchingPreset();
        publishPresets();
    }

    /**
     * Publishes the list only through findMatchingPreset, that is only when the matched preset
     * changes. The raw MIDI values are saved even if no preset matches.
     */
    public final void selectNotes(int lowMidi, int highMidi) {
        this.lowNote.setValue(Note.fromMidi(lowMidi));
        this.highNote.setValue(Note.fromMidi(highMidi));
        findMatchingPreset();
        AppPrefs.SingingPrefs.setSingingRange(getApplication(), lowMidi, highMidi);
    }

    public final void selectPreset(RangePreset preset) {
        Intrinsics.checkNotNullParameter(preset, "preset");
        Note low = preset.getLow();
        this.lowNote.setValue(low);
        Note high = preset.getHigh();
        this.highNote.setValue(high);
        AppPrefs.SingingPrefs.setSingingRange(getApplication(), preset.getLow().toMidi(), preset.getHigh().toMidi());
        // Set directly rather than through findMatchingPreset, and publishPresets follows
        // unconditionally.
        this.currentPreset = preset;
        publishPresets();
    }

    // Picks the preset whose bounds equal the current notes, or none.
    private final void findMatchingPreset() {
        RangePreset[] values = RangePreset.values();
        RangePreset preset = null;
        int index = 0;
        int length = values.length;
        while (true) {
            if (index >= length) {
                break;
            }
            // The first preset in enum order whose low and high MIDI values both equal the notes
            // wins; a null note matches nothing, which leaves preset null.
            RangePreset candidate = values[index];
            Note lowNote = (Note) this.lowNote.getValue();
            if (lowNote != null) {
                byte lowMidi = lowNote.toMidi();
                if (candidate.getLow().toMidi() == lowMidi) {
                    Note highNote = (Note) this.highNote.getValue();
                    if (highNote != null) {
                        byte highMidi = highNote.toMidi();
                        if (candidate.getHigh().toMidi() == highMidi) {
                            preset = candidate;
                            break;
                        }
                    }
                }
            }
            index++;
        }
        if (this.currentPreset != preset) {
            this.currentPreset = preset;
            publishPresets();
        }
    }

    private final void publishPresets() {
        RangePreset[] values = RangePreset.values();
        ArrayList wrappers = new ArrayList(values.length);
        for (RangePreset preset : values) {
            // With currentPreset null every wrapper is unselected; otherwise exactly one is
            // selected, since enum constants are distinct.
            wrappers.add(new PresetWrapper(preset, preset == this.currentPreset));
        }
        ArrayList presetWrappers = wrappers;
        // setValue must run on the main thread, so every public method here has that requirement.
        this.presets.setValue(presetWrappers);
    }

    private final Pair pairNotes(Note low, Note high) {
        if (low == null || high == null) {
            return null;
        }
        return TuplesKt.to(low, high);
    }

    /**
     * Static bridge that lets PresetZipper reach the private pairNotes.
     */
    public static final Pair zipNotes(PresetViewModel viewModel, Note note1, Note note2) {
        return viewModel.pairNotes(note1, note2);
    }
}
