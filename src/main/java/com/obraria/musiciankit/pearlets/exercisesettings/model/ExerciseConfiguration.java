/*
 * Maps category ids to their preferences, stored as one object in the object database.
 */
package com.obraria.musiciankit.pearlets.exercisesettings.model;

import com.obraria.musiciankit.odb.ODBPersistable;

import java.util.HashMap;

public class ExerciseConfiguration implements ODBPersistable {
    private HashMap<Integer, CategoryPreferences> mCategoryPreferences;

    public ExerciseConfiguration() {
        mCategoryPreferences = new HashMap<>();
    }

    /**
     * Returns null for a category with no entry; ExerciseConfigActivity checks for that to create
     * one.
     */
    public CategoryPreferences getPreferencesForCategory(int categoryId)	 {
        return mCategoryPreferences.get(categoryId);
    }

    public boolean hasPreferencesForCategory(int categoryId) {
        return mCategoryPreferences.containsKey(categoryId);
    }

    public void putPreferencesForCategory(int categoryId, CategoryPreferences preferences) {
        mCategoryPreferences.put(categoryId, preferences);
    }
}
