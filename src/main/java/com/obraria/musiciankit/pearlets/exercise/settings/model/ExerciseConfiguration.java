/*
 * Keeps per-category exercise preferences in a map from an integer category to its
 * CategoryPreferences. get returns null for a category never put, which hasPreferencesForCategory
 * lets callers test first, and put replaces any existing entry.
 */
package com.obraria.musiciankit.pearlets.exercise.settings.model;

import com.obraria.musiciankit.odb.ODBPersistable;

import java.util.HashMap;

public class ExerciseConfiguration implements ODBPersistable {

    private HashMap<Integer, CategoryPreferences> mCategoryPreferences = new HashMap<>();

    public CategoryPreferences getPreferencesForCategory(int category) {
        return mCategoryPreferences.get(category);
    }

    public boolean hasPreferencesForCategory(int category) {
        return mCategoryPreferences.containsKey(category);
    }

    public void putPreferencesForCategory(int category, CategoryPreferences preferences) {
        mCategoryPreferences.put(category, preferences);
    }

}
