/*
 * Last step of the preset editor: takes the preset from the EXTRA_MODEL intent extra and shows its
 * clef icons, name, question count and note range. The action button writes the entered name and
 * chosen count back into the preset, hands it to a SavePresetCommand through the app component,
 * and opens the exercise list. It must be launched through start, since onCreate requires that
 * extra.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.Objects;

import app.databinding.stavetrainers.SettingsFormBinding;
import com.obraria.musiciankit.PromoWindows;
import commands.SavePresetCommand;
import app.format.DurationFormatterFactory;
import app.music.naming.NoteNameFormatter;
import music.staff.SightReadingPreset;
import stavetrainers.Layouts;
import texts.Strings;
import theme.Drawables;

public class SightReadingEditorConfirmationActivity extends AppCompatActivity {

    // -1 stands for an endless session
    private static final int[] QUESTION_COUNTS = { 10, 20, 50, 100, -1 };

    private SettingsFormBinding binding;
    private SightReadingPreset preset;

    public static void start(AppCompatActivity activity, SightReadingPreset config) {
        Intent intent = new Intent(activity, SightReadingEditorConfirmationActivity.class);
        intent.putExtra("EXTRA_MODEL", config);
        activity.startActivity(intent);
    }

    public void openExercises() {
        Intent intent = new Intent(this, SightReadingExercisesActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing exercise-list activity in the task to the
        // front and finishes the activities above it, this one included, instead of stacking a new
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The spinner position indexes QUESTION_COUNTS, whose order matches the adapter labels:
     * position 2 stores 50 and position 4 stores -1. With no selection the count falls back to 10.
     */
    public void savePreset() {
        preset.setName(binding.textInput.getText().toString());
        int selected = binding.spinner.getSelectedItemPosition();
        if (selected != AdapterView.INVALID_POSITION) {
            preset.setQuestionCount(QUESTION_COUNTS[selected]);
        } else {
            preset.setQuestionCount(10);
        }
        PromoWindows.getAppComponent(this).registerObserver(new SavePresetCommand(preset));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without the EXTRA_MODEL extra fails here at once rather than at a later
        // dereference.
        preset = Objects.requireNonNull(getIntent().getParcelableExtra("EXTRA_MODEL"));
        binding = DataBindingUtil.setContentView(this, Layouts.settings_form);

        setSupportActionBar(binding.toolbar);
        // The five labels must keep the order of QUESTION_COUNTS, because savePreset maps the
        // spinner position straight into that array.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, Layouts.spinner_item,
            new String[]{
                "10",
                "20",
                "50",
                "100",
                getString(Strings.endless)
        });
        adapter.setDropDownViewResource(Layouts.spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        VectorDrawableCompat topBoundary = VectorDrawableCompat.create(getResources(),
            Drawables.gradient_toolbar_divider, null);
        // The vector drawable is tinted white and used as the toolbar's up indicator.
        topBoundary.setTint(Color.WHITE);
        getSupportActionBar().setHomeAsUpIndicator(topBoundary);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The second icon is shown only when the preset has a second clef, and is hidden without
        // reserving space otherwise.
        binding.iconLeft.setImageResource(preset.getClef().getBaseOctave());
        if (preset.getSecondClef() != null) {
            binding.iconRight.setVisibility(View.VISIBLE);
            binding.iconRight.setImageResource(preset.getSecondClef().getBaseOctave());
        } else {
            binding.iconRight.setVisibility(View.GONE);
        }
        binding.textInput.setText(preset.getName());
        // Maps the stored count back to a spinner position, the reverse of QUESTION_COUNTS; a
        // count outside the table, such as 30, selects position 0 and so is saved as 10 unless the
        // user changes it.
        if (preset.getQuestionCount() == 10) {
            binding.spinner.setSelection(0);
        } else if (preset.getQuestionCount() == 20) {
            binding.spinner.setSelection(1);
        } else if (preset.getQuestionCount() == 50) {
            binding.spinner.setSelection(2);
        } else if (preset.getQuestionCount() == 100) {
            binding.spinner.setSelection(3);
        } else if (preset.getQuestionCount() == -1) {
            binding.spinner.setSelection(4);
        } else {
            binding.spinner.setSelection(0);
        }
        NoteNameFormatter formatter = DurationFormatterFactory.create(this);
        // Shows the range as the lowest and highest note names, formatted with the same formatter
        // and joined by a dash.
        binding.label.setText(preset.getLowestNote().toNameWith(formatter) + " - " + preset.getHighestNote().toNameWith(formatter));
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs before navigation, so the preset is handed to the command before the
                // exercise list opens.
                savePreset();
                openExercises();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
