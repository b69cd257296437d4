/*
 * Supplies a two-page editor for a chord progression exercise and saves the result through the
 * command service. createPages builds both pages in position order through createFragment, and
 * save passes the exercise with its chord sequences to a command run by CommandsProcessorService.
 * The descriptor has no fields, so its Parcelable methods write and read nothing and only recreate
 * an empty instance.
 */
package com.obraria.musiciankit.pearlets.chordprogressions;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.obraria.musiciankit.fragments.custom.ExerciseEditorDescriptor;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.service.CommandsProcessorService;
import com.obraria.musiciankit.service.commands.SaveCustomRenriTiaExerciseCommand;

public class ChordProgressionExerciseEditorDescriptor implements ExerciseEditorDescriptor {

	@Override
	public Fragment[] createPages(int mode) {
		// The two entries here must stay in step with getPageCount and with the positions
		// createFragment handles.
		return new Fragment[]{createFragment(0, mode), createFragment(1, mode)};
	}

    @Override
    public int getPageCount() {
        return 2;
    }

    /**
     * Any position other than 0 or 1 returns null.
     */
    public Fragment createFragment(int position, int mode) {
		switch (position) {
			case 0:
				return SortOrderCalculator.newInstance();
			case 1:
				return RenriTiaEditorFragment.newInstance();
		}
		return null;
	}

    @Override
    public void save(Context context, ExerciseItem exercise) {
        CommandsProcessorService.execute(context, new SaveCustomRenriTiaExerciseCommand(exercise, exercise.getChordSequences()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because the class has no state, and the Parcel constructor reads nothing
     * to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ChordProgressionExerciseEditorDescriptor() {
    }

    private ChordProgressionExerciseEditorDescriptor(Parcel in) {
    }

    public static final Parcelable.Creator<ChordProgressionExerciseEditorDescriptor> CREATOR = new Parcelable.Creator<ChordProgressionExerciseEditorDescriptor>() {
        public ChordProgressionExerciseEditorDescriptor createFromParcel(Parcel source) {
            return new ChordProgressionExerciseEditorDescriptor(source);
        }

        public ChordProgressionExerciseEditorDescriptor[] newArray(int size) {
            return new ChordProgressionExerciseEditorDescriptor[size];
        }
    };
}
