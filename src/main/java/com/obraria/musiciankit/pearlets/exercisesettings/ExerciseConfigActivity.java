/*
 * Shows the settings of one exercise category, given by an int extra passed through start. On
 * create it makes sure the object database holds a configuration with preferences for that
 * category. It then reads those preferences back and asks the provider for that category to build
 * sections from them. Each section is inflated into a vertical container as a header, followed by
 * its item views with divider views between them.
 */
package com.obraria.musiciankit.pearlets.exercisesettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.odb.ObjectDatabase;
import com.obraria.musiciankit.pearlets.exercisesettings.settings.SettingsItem;
import com.obraria.musiciankit.pearlets.exercisesettings.settings.SettingsSection;
import com.obraria.musiciankit.pearlets.exercisesettings.settings.SettingsSectionProvider;
import com.obraria.musiciankit.pearlets.exercisesettings.model.CategoryPreferences;
import com.obraria.musiciankit.pearlets.exercisesettings.model.ExerciseConfiguration;
import com.google.common.base.Preconditions;

import java.util.List;

public class ExerciseConfigActivity extends AppCompatActivity {
    /**
     * The extra carries the category id; start writes it, and onCreate reads it with -1 as the
     * missing value.
     */
    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    private int categoryId;

    private ObjectDatabase database;

    private LinearLayout settingsContainer;

    /**
     * Creates what is missing in two steps: an empty configuration if none is stored, then an
     * empty preferences entry for this category, writing after each change. It must run after
     * categoryId and database are set.
     */
    private void ensureCategoryPreferences() {
        ExerciseConfiguration config = database.read("ODB_CATEGORY_PREFS",
                ExerciseConfiguration.class);

        if (config == null) {
            config = new ExerciseConfiguration();
            database.write("ODB_CATEGORY_PREFS", config);
        }

        if (config.getPreferencesForCategory(categoryId) == null) {
            CategoryPreferences categoryPrefs = new CategoryPreferences();
            config.putPreferencesForCategory(categoryId, categoryPrefs);
            database.write("ODB_CATEGORY_PREFS", config);
        }
    }

    private void addSection(SettingsSection section) {
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with attachToRoot false so the container's layout params apply, then added to
        // the container explicitly.
        TextView headerView = (TextView) inflater.inflate(R.layout.exercise_settings_header,
                settingsContainer, false);
        headerView.setText(section.getTitle());

        settingsContainer.addView(headerView);

        List<SettingsItem> items = section.getItems();
        int index = 0;

        for (SettingsItem item: items) {
            View view = item.createView(inflater, settingsContainer);
            settingsContainer.addView(view);

            // Separators go only between items: three items get two separators, and a single item
            // gets none.
            if (index < items.size() - 1) {
                View separatorView = inflater.inflate(R.layout.exercise_settings_separator,
                        settingsContainer, false);
                settingsContainer.addView(separatorView);
            }
            ++index;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_preferences);

        // The database has to be opened before ensureCategoryPreferences, which reads and writes
        // through it.
        database = ObjectDatabase.open(this);

        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1);
        // A missing extra makes checkArgument throw IllegalArgumentException, so this screen needs
        // a category id.
        Preconditions.checkArgument(categoryId != -1);

        ensureCategoryPreferences();

        // Read back after ensureCategoryPreferences, so the preferences entry for this category
        // has already been written.
        ExerciseConfiguration config = database.read("ODB_CATEGORY_PREFS",
                ExerciseConfiguration.class);
        CategoryPreferences preferences = config.getPreferencesForCategory(categoryId);

        // The container must be found before addSection runs, because addSection adds every view
        // to it.
        settingsContainer = (LinearLayout) findViewById(R.id.settings_list);
        for (SettingsSection section : SettingsSectionProvider.forCategory(categoryId)
                .createSections(this, preferences)) {
            addSection(section);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context, int categoryId) {
        Intent intent = new Intent(context, ExerciseConfigActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }
}
