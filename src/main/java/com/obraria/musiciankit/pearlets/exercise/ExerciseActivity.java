/*
 * Hosts one exercise screen. The item comes from a parcelable intent extra or from saved state,
 * and its type picks the theme. The container first shows an overview fragment, and showExercise
 * later puts the exercise fragment into that same container. Up navigation carries the exercise
 * type to the parent activity, and position changes go to whatever fragment sits in the container
 * at the time.
 */
package com.obraria.musiciankit.pearlets.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.model.ExerciseItem;

import base.BaseActivity;

import checks.Checks;

import constants.IntentExtras;

import domain.ExerciseTypes;

import exercises.ExerciseFragment;
import exercises.ExerciseHost;

import overview.ExerciseOverviewFragment;

import positions.PositionNavigator;

public class ExerciseActivity extends BaseActivity implements PositionNavigator.PositionListener, ExerciseHost {

    /**
     * Set in onCreate and later read when building the up-navigation intent.
     */
    private int exerciseType;
    /**
     * Show-subtitle flag read in onCreate; showExercise uses it as the fallback when it reads the
     * same extra again.
     */
    private boolean showSubtitle;

    public static void start(final Context context, final ExerciseItem exerciseItem, boolean startNewTask) {
        final Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra(IntentExtras.EXTRA_EXERCISE, exerciseItem);
        intent.putExtra(IntentExtras.EXTRA_SHOW_SUBTITLE, true);

        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an activity, and
        // CLEAR_TOP closes activities above an existing instance of this one in that task.
        if (startNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Puts only the exercise extra into the intent, so onCreate reads the show-subtitle flag as
     * false.
     */
    public static void startWithSubtitle(final Context context, final ExerciseItem exerciseItem, final String subtitle) {
        final Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra(IntentExtras.EXTRA_EXERCISE, exerciseItem);
        context.startActivity(intent);
    }


    @Override
    public void showExercise(final ExerciseItem exerciseItem) {
        getSupportFragmentManager().beginTransaction()
                .t(R.id.container, ExerciseFragment.newInstance(exerciseItem, getIntent().getBooleanExtra(IntentExtras.EXTRA_SHOW_SUBTITLE, showSubtitle), true))
                .k();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        ExerciseItem exerciseItem = getIntent().getParcelableExtra     (IntentExtras.EXTRA_EXERCISE);
        // An item saved under state_exercise takes precedence over the item in the launching
        // intent.
        if (savedInstanceState != null && savedInstanceState.containsKey("state_exercise")) {
            exerciseItem = savedInstanceState.getParcelable("state_exercise");
        }
        Checks.checkNotNull(exerciseItem,"Exercise item must not be null.");

        exerciseType = exerciseItem.getType();
        showSubtitle = getIntent().getBooleanExtra(IntentExtras.EXTRA_SHOW_SUBTITLE, false);

        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views use it.
        if (ExerciseTypes.usesYellowAccent(exerciseType)) {
            setTheme(R.style.Theme_MusicianKit_YellowAccent_NoActionBar);
        }
        else {
            setTheme(R.style.Theme_MusicianKit_NoActionBar);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_container);

        // Runs only on a fresh start. After recreation the fragment manager restores whatever was
        // in the container, so adding the fragment again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .c(R.id.container, ExerciseOverviewFragment.newInstance(exerciseItem.getExerciseId()))
                    .k();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // NavUtils builds the intent for the parent activity declared in the manifest, and the
            // exercise type is attached so the parent receives it.
            upIntent.putExtra(IntentExtras.EXTRA_EXERCISE_TYPE, exerciseType);
            NavUtils.navigateUpTo(this, upIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositionChanged(int position) {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only a fragment that implements the listener gets the position; any other fragment in
        // the container is skipped.
        if (fragment instanceof PositionNavigator.PositionListener) {
            ((PositionNavigator.PositionListener) fragment).onPositionChanged(position);
        }
    }
}
