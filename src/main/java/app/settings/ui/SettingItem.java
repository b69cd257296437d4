/*
 * Base for one settings row: it holds the preference key, its default and the preference store
 * that subclasses read and write when they build their view.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraria.musiciankit.exercise.settings.model.CategoryPreferences;

public abstract class SettingItem {

    protected CategoryPreferences.PropertyKey key;
    protected Object defaultValue;
    protected CategoryPreferences preferences;

    public SettingItem(CategoryPreferences.PropertyKey key, Object defaultValue, CategoryPreferences preferences) {
        this.key = key;
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
}
