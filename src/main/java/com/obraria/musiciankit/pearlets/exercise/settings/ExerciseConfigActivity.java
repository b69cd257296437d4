/*
 * Builds the settings screen for one exercise category, given by the "EXTRA_CATEGORY_ID" extra.
 * onCreate first ensures the ExerciseConfiguration stored under "ODB_CATEGORY_PREFS" exists and
 * holds preferences for that category. It then loads the configuration again and passes that
 * category's preferences to SettingsCatalog. Each resulting SettingsCategory becomes a header
 * followed by its items in settings_list. onDestroy releases the same key in the PreferenceStore.
 */
package com.obraria.musiciankit.pearlets.exercise.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.exercise.settings.model.CategoryPreferences;
import com.obraria.musiciankit.pearlets.exercise.settings.model.ExerciseConfiguration;

import util.Assertions;

import java.util.List;

import exercisesettings.SettingsCatalog;
import exercisesettings.SettingsCategory;
import exercisesettings.SettingsItem;

import storage.PreferenceStore;

public class ExerciseConfigActivity extends AppCompatActivity {

    /**
     * -1 is the value read when the extra is absent; start() always sets the extra.
     */
    private int categoryId;

    private PreferenceStore preferenceStore;
    private LinearLayout settingsList;

    public static void start(Context context, int categoryId) {
        Intent intent = new Intent(context, ExerciseConfigActivity.class);
        intent.putExtra("EXTRA_CATEGORY_ID", categoryId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_preferences);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preferenceStore = PreferenceStore.getInstance(this);

        categoryId = getIntent().getIntExtra("EXTRA_CATEGORY_ID", -1);
        Assertions.assertTrue(categoryId != -1);
        // Must run before the load below, which calls getPreferencesForCategory on the loaded
        // configuration without a null check.
        ensureCategoryPreferences();

        // Loaded again after ensureCategoryPreferences may have saved, so the preferences shown
        // come from the store's saved state.
        ExerciseConfiguration exerciseConfiguration = preferenceStore.load("ODB_CATEGORY_PREFS", ExerciseConfiguration.class);
        CategoryPreferences preferences = exerciseConfiguration.getPreferencesForCategory(categoryId);

        settingsList = findViewById(R.id.settings_list);

        for (SettingsCategory category : SettingsCatalog.forCategory(categoryId).createCategories(this, preferences)) {
            addCategorySection(category);
        }
    }

    private void addCategorySection(SettingsCategory category) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false, so the header gets settingsList's layout params but is
        // added explicitly below.
        TextView textView = (TextView) inflater.inflate(R.layout.exercise_settings_header, settingsList, false);
        textView.setText(category.getTitle());
        settingsList.addView(textView);
        List<SettingsItem> items = category.getItems();
        int index = 0;
        for (SettingsItem item : items) {
            // Each item inflates its own view against settingsList, and this loop adds it.
            View itemView = item.createView(inflater, settingsList);
            settingsList.addView(itemView);
            // Separators go only between items: three items give item, separator, item, separator,
            // item; a single item gets none, and an empty list adds only the header.
            if (index < items.size() - 1) {
                settingsList.addView(inflater.inflate(R.layout.exercise_settings_separator, settingsList, false));
            }
            index++;
        }
    }

    private void ensureCategoryPreferences() {
        ExerciseConfiguration exerciseConfiguration = preferenceStore.load("ODB_CATEGORY_PREFS", ExerciseConfiguration.class);
        // A missing configuration is created and saved at once, so the category check below always
        // has an object.
        if (exerciseConfiguration == null) {
            exerciseConfiguration = new ExerciseConfiguration();
            preferenceStore.save("ODB_CATEGORY_PREFS", exerciseConfiguration);
        }
        // A missing category entry is added and the configuration saved again, so the later load
        // in onCreate finds the entry.
        if (exerciseConfiguration.getPreferencesForCategory(categoryId) == null) {
            CategoryPreferences prefs = new CategoryPreferences();
            exerciseConfiguration.putPreferencesForCategory(categoryId, prefs);
            preferenceStore.save("ODB_CATEGORY_PREFS", exerciseConfiguration);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the key that onCreate loaded, before the superclass finishes destruction.
        preferenceStore.release("ODB_CATEGORY_PREFS");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
