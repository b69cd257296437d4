/*
 * Contract for a parcelable custom-exercise editor: it gives a page count, builds those page
 * fragments for an exercise index, and saves the edited ExerciseItem.
 */
package com.obraria.musiciankit.fragments.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;

import com.obraria.musiciankit.model.ExerciseItem;

@SuppressLint("ParcelCreator")
public interface ExerciseEditorDescriptor extends Parcelable {

    int getPageCount();
    Fragment[] createPages(int index);

    void save(Context context, ExerciseItem item);

}
