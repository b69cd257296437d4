/*
 * Supplies the rhythm exercise editor with its three pages and its save action. createPages builds
 * pages 0 to 2 through createFragment in the order settings, sequence, pattern, and getPageCount
 * must stay equal to that count. save does not write the item itself; it hands the edited
 * ExerciseItem to CommandsProcessorService as a SaveCustomRhythmExerciseCommand. The descriptor
 * holds no fields, so it parcels as nothing.
 */
package com.obraria.musiciankit.fragments.custom.rhythm;

import android.content.Context;
import android.os.Parcel;
import androidx.fragment.app.Fragment;

import com.obraria.musiciankit.fragments.custom.ExerciseEditorDescriptor;
import com.obraria.musiciankit.fragments.custom.rhythm.pattern.RhythmPatternFragment;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.service.CommandsProcessorService;
import com.obraria.musiciankit.service.commands.SaveCustomRhythmExerciseCommand;

public class RhythmExerciseEditorDescriptor implements ExerciseEditorDescriptor {

    /**
     * Any index other than 0, 1 or 2 falls through the switch and returns null. The mode reaches
     * the settings and pattern pages but not the sequence page.
     */
    public Fragment createFragment(int index, int mode) {
        switch (index) {
            case 0:
                return RhythmSettingsFragment.create(mode);

            case 1:
                return RhythmSequenceFragment.create();

            case 2:
                return RhythmPatternFragment.create(mode);
        }

        return null;
    }

    @Override
    public void save(Context context, ExerciseItem data) {
        CommandsProcessorService.enqueue(context, new SaveCustomRhythmExerciseCommand(data));
    }

    @Override
    public Fragment[] createPages(int mode) {
        return new Fragment[]{
            createFragment(0, mode),
            createFragment(1, mode),
            createFragment(2, mode)
        };
    }

    @Override
    public int getPageCount() {
        return 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because the class has no fields. The Parcel constructor reads nothing to
     * match, and both must change together if state is ever added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<RhythmExerciseEditorDescriptor> CREATOR = new Creator<RhythmExerciseEditorDescriptor>() {
        @Override
        public RhythmExerciseEditorDescriptor createFromParcel(Parcel source) {
            return new RhythmExerciseEditorDescriptor(source);
        }

        @Override
        public RhythmExerciseEditorDescriptor[] newArray(int size) {
            return new RhythmExerciseEditorDescriptor[size];
        }
    };

    public RhythmExerciseEditorDescriptor() {
    }

    private RhythmExerciseEditorDescriptor(Parcel in) {
    }
}
