/*
 * Describes a two-page editor: createPages builds both pages for one exercise index, and save
 * hands the item to CommandsProcessorService as a SaveCustomExerciseCommand. It holds no state, so
 * parceling writes nothing and restoring just makes a new empty instance.
 */
package com.obraria.musiciankit.fragments.custom.allevik;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;

import com.obraria.musiciankit.fragments.custom.ExerciseEditorDescriptor;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.service.CommandsProcessorService;
import com.obraria.musiciankit.service.commands.SaveCustomExerciseCommand;

public class AlleVikExerciseEditorDescriptor implements ExerciseEditorDescriptor {

    /**
     * Must match the positions createPage handles, 0 and 1, and the length of the array
     * createPages returns.
     */
    private static final int SIZE = 2;

    public static final Parcelable.Creator<AlleVikExerciseEditorDescriptor> CREATOR = new Creator<AlleVikExerciseEditorDescriptor>() {
        @Override
        public AlleVikExerciseEditorDescriptor createFromParcel(Parcel source) {
            return new AlleVikExerciseEditorDescriptor(source);
        }

        @Override
        public AlleVikExerciseEditorDescriptor[] newArray(int size) {
            return new AlleVikExerciseEditorDescriptor[size];
        }
    };

    @Override
    public int getPageCount() {
        return SIZE;
    }

    @Override
    public Fragment[] createPages(int index) {
        return new Fragment[] { createPage(0, index), createPage(1, index) };
    }

    public Fragment createPage(int position, int index) {
        // The index reaches each page's newInstance unchanged, and any position other than 0 or 1
        // returns null.
        switch (position) {
            case 0:
                return AlleVikFirstPageFragment.newInstance(index);
            case 1:
                return AlleVikSecondPageFragment.newInstance(index);
            default:
                return null;
        }
    }

    @Override
    public void save(Context context, ExerciseItem item) {
        CommandsProcessorService.execute(context, new SaveCustomExerciseCommand(item));
    }

    public AlleVikExerciseEditorDescriptor() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    private AlleVikExerciseEditorDescriptor(Parcel source) {
    }

}
