/*
 * Maps integer category ids to their CategoryPreferences; a lookup for an unknown id returns null,
 * so hasPreferencesForCategory can be checked first, and putting an id again replaces its entry.
 */
package com.obraria.musiciankit.exercise.settings.model;

import com.obraria.musiciankit.odb.ODBPersistable;

import java.util.HashMap;

public class ExerciseConfiguration implements ODBPersistable {

    private HashMap<Integer, CategoryPreferences> mCategoryPreferences = new HashMap<>();

    public CategoryPreferences getPreferencesForCategory(int categoryId) {
        return mCategoryPreferences.get(categoryId);
    }

    public boolean hasPreferencesForCategory(int categoryId) {
        return mCategoryPreferences.containsKey(categoryId);
    }

    public void putPreferencesForCategory(int categoryId, CategoryPreferences categoryPreferences) {
        mCategoryPreferences.put(categoryId, categoryPreferences);
    }
}
