/*
 * Runs a multi-step editor for a custom exercise held in one shared ExerciseItem. The
 * EditorDescriptor passed in the intent supplies the step fragments, the step count and the final
 * save. When the layout has exercise_editor_fragment, every step shares that container and is
 * navigated with back and next buttons and a page indicator. Otherwise up to three steps sit in
 * their own containers and saving goes through the options menu. Fragments are always looked up by
 * the tag "editor_fragment-" plus their index: they write into exerciseItem when validated and
 * read from it when an existing exercise loads. Naming the exercise ends in onNameEntered, which
 * saves through the descriptor and finishes the activity.
 */
package com.obraria.musiciankit;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obraria.musiciankit.categories.CategoryUtils;
import com.obraria.musiciankit.common.activities.BaseExerciseActivity;
import com.obraria.musiciankit.common.descriptors.RenriTiaEditorDescriptor;
import com.obraria.musiciankit.constants.ExerciseDefaults;
import com.obraria.musiciankit.dialogs.ExerciseNameDialog;
import com.obraria.musiciankit.dialogs.PurchaseDialog;
import com.obraria.musiciankit.editor.data.query.ExerciseItemQuery;
import com.obraria.musiciankit.editor.wizard.EditorDescriptor;
import com.obraria.musiciankit.editor.wizard.EditorFragment;
import com.obraria.musiciankit.editor.wizard.accent.AccentEditorDescriptor;
import com.obraria.musiciankit.editor.wizard.standard.StandardEditorDescriptor;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;
import com.obraria.musiciankit.pearlets.achievements.tracking.AchievementsTracker;
import com.obraria.musiciankit.pearlets.custom.views.CircleProgressIndicator;
import com.obraria.musiciankit.theme.ThemeUtils;
import com.google.common.base.Preconditions;

/**
 * Class that shows you custom exercise editor screen.
 */
public class CustomExerciseEditorActivity extends BaseExerciseActivity implements ExerciseNameDialog.OnNameEnteredListener {

    /**
     * Must hold a Parcelable EditorDescriptor. start() picks one per exercise type, and onCreate
     * throws if it is missing.
     */
    public static final String EXTRA_DESCRIPTOR = "com.obraria.musiciankit" + ".EXTRA_DESCRIPTOR";

    /**
     * Saved-state key for currentStep. Only the button layout reads it back.
     */
    private static final String KEY_SCREEN = "key-current-screen";

    /**
     * Saved-state key for exerciseItem, restored by both layouts.
     */
    private static final String KEY_MODEL = "key-model";

    /**
     * Assigned only in setupButtons, so it and the other navigation views stay null in the
     * multi-container layout.
     */
    Button nextButton;

    private Button backButton;

    private CircleProgressIndicator pageIndicator;

    private boolean twoPane;

    /**
     * Index of the step on screen, from 0 to the step count minus one. In the multi-container
     * layout it stays 0.
     */
    private int currentStep;

    private ExerciseItem exerciseItem;

    private VectorDrawableCompat nextIcon;

    private VectorDrawableCompat doneIcon;

    /**
     * Records whether the next button shows the check icon, so the reverse animation runs only
     * when leaving the last step.
     */
    private boolean showingCheck = false;

    private int exerciseType;

    private CustomExerciseEditorActivity.ItemLoader itemLoader;

    private LoaderManager.LoaderCallbacks<ExerciseItem> loaderCallbacks = new RenriTiaLoaderCallbacks(this);

    private EditorDescriptor descriptor;

    /**
     * -1 means a new exercise. loadExercise and hasExerciseId test for it, and onNameEntered
     * copies it into the saved item.
     */
    long exerciseId;

    /**
     * Uses &= so that isValid is called on every fragment, with no short-circuit. It expects every
     * step fragment to be added under its tag.
     */
    private boolean allFragmentsValid() {
        boolean allValid = true;
        for (int i = 0; i < descriptor.getStepCount(); i++) {
            allValid &= ((EditorFragment) getSupportFragmentManager().findFragmentByTag("editor_fragment-" + i)).isValid();
        }
        return allValid;
    }

    /**
     * For a new exercise nothing is loaded and the empty item built during setup is kept.
     */
    private void loadExercise() {
        if (exerciseId != -1) {
            // 13 is the chord sequence exercise, loaded through its own loader
            if (exerciseType == 13) {
                loadRenriTia(exerciseId);
            } else {
                itemLoader.load(exerciseType, exerciseId);
            }
        }
    }

    /**
     * Moves back without validating or writing the current step, so its unsaved values are not
     * copied into the item.
     */
    final void goBack() {
        showStep(currentStep - 1);
    }

    /**
     * With 3 steps and currentStep 1 it moves to step 2, and at currentStep 2 it goes to naming.
     * Nothing advances unless validation passes.
     */
    final void goNext() {
        if (validateCurrentStep()) {
            if (currentStep < descriptor.getStepCount() - 1) {
                showStep(currentStep + 1);
            } else {
                showNameDialog();
            }
        }
    }

    private void showNameDialog() {
        ExerciseNameDialog.newInstance(exerciseType, exerciseItem.getName()).a(getSupportFragmentManager(), "name_dialog");
    }

    /**
     * Starts with the generic message and replaces it with the message of the first invalid
     * fragment found, then stops. Missing fragments are skipped, and if all are valid the generic
     * text is shown.
     */
    private void showFirstError() {
        String firstError = getString(R.string.generic_editing_error_msg);
        for (int i = 0; i < descriptor.getStepCount(); i++) {
            EditorFragment fragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag("editor_fragment-" + i);
            if (fragment != null && !fragment.isValid()) {
                String errorMsg = fragment.getErrorMessage();
                if (!firstError.equals(errorMsg)) {
                    firstError = errorMsg;
                }
                break;
            }
        }
        Toast.makeText(this, firstError, Toast.LENGTH_SHORT).show();
    }

    /**
     * With 3 steps and currentStep 2 the next button reads save and animates to the check.
     * Stepping back to 1 restores next and animates back to the chevron.
     */
    private void updateNavigation() {
        backButton.setEnabled(currentStep > 0);
        backButton.setVisibility(currentStep > 0 ? View.VISIBLE : View.INVISIBLE);

        pageIndicator.setCirclesCount(descriptor.getStepCount());
        pageIndicator.setCurrentCircle(currentStep);

        if (currentStep == descriptor.getStepCount() - 1) { // Last screen
            nextButton.setText(R.string.save);
            // From Lollipop on, the icon change is animated. Older versions swap between the
            // static nextIcon and doneIcon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setNextIcon(R.drawable.vector_chevron_to_check);
            } else {
                nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, doneIcon, null);
            }
            showingCheck = true;
        } else {
            nextButton.setText(R.string.next);
            // We came back from last screen
            if (showingCheck) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setNextIcon(R.drawable.vector_check_to_chevron);
                } else {
                    nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, nextIcon, null);
                }
                showingCheck = false;
            }
        }
    }

    /**
     * On success the fragment's values go into the shared item before moving on, so later steps
     * and the save see them.
     */
    private boolean validateCurrentStep() {
        EditorFragment fragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag("editor_fragment-" + currentStep);
        if (!fragment.isValid()) {
            Toast.makeText(this, fragment.getErrorMessage(), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            fragment.writeTo(exerciseItem);
            return true;
        }
    }

    /**
     * A null drawable throws through checkNotNull. The tint is cleared so the drawable shows its
     * own colors.
     */
    private void setNextIcon(int resId) {
        AnimatedVectorDrawableCompat tnd = AnimatedVectorDrawableCompat.create(this, resId);
        Preconditions.checkNotNull(tnd);
        tnd.setTintList(null);
        nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, tnd, null);
        nextButton.getViewTreeObserver().addOnPreDrawListener(new AnimatedIconPreDrawListener(this, tnd));
    }

    /**
     * The animation direction follows the target index. For example, going from 1 to 2 slides the
     * new step in from the right.
     */
    private void showStep(int position) {
        Fragment oldFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag("editor_fragment-" + currentStep);
        Fragment newFragment = (EditorFragment) getSupportFragmentManager().findFragmentByTag("editor_fragment-" + position);

        FragmentTransaction ft = getSupportFragmentManager().a();
        if (position > currentStep) {
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            ft.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }

        ft.c(oldFragment);
        ft.e(newFragment);

        ft.a();

        // Updated only after the transaction is built, because the lookups above need the old
        // index.
        currentStep = position;
        updateNavigation();
    }

    public ExerciseItem getExerciseItem() {
        return exerciseItem;
    }

    public boolean hasExerciseId() {
        return exerciseId != -1;
    }

    @Override
    public void onBackPressed() {
        // Back walks through the steps first and leaves the activity only from step 0.
        if (currentStep > 0) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen from the category before super.onCreate, so the views are inflated
        // with it.
        exerciseType = getIntent().getIntExtra(IntentExtras.EXTRA_CATEGORY, -1);
        if (CategoryUtils.isYellowAccentCategory(exerciseType)) {
            setTheme(R.style.Theme_MusicianKit_YellowAccent);
        } else {
            setTheme(R.style.Theme_MusicianKit);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_exercise_editor);

        // The layout is chosen from whether this view exists in the inflated layout.
        twoPane = findViewById(R.id.exercise_editor_fragment) != null;
        exerciseId = getIntent().getLongExtra(IntentExtras.EXTRA_EXERCISE_ID, -1L);
        descriptor = getIntent().getParcelableExtra(EXTRA_DESCRIPTOR);
        if (descriptor == null) {
            throw new IllegalArgumentException("Descriptor instance must be provided");
        }

        // Type 13 loads through loaderCallbacks in loadRenriTia, so it gets no ItemLoader.
        if (itemLoader == null && exerciseType != 13) {
            itemLoader = new ItemLoader(getContentResolver(), this);
        }

        View buttonBar = findViewById(R.id.bottom_actions);
        if (buttonBar != null) {
            ViewCompat.setElevation(buttonBar, getResources().getDimension(R.dimen.elevation_4dp));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (twoPane) {
            setupButtons(savedInstanceState, fragmentManager);
        } else {
            setupSteps(savedInstanceState, fragmentManager);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!twoPane) {
            getMenuInflater().inflate(R.menu.menu_custom_editor, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Validation runs before the item check, so while any fragment is invalid every menu item
        // shows an error and falls through to super.
        if (!allFragmentsValid()) {
            showFirstError();
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.item_save) {
            // Every step writes into the same item in index order before naming begins.
            for (int i = 0; i < descriptor.getStepCount(); i++) {
                ((EditorFragment) getSupportFragmentManager().findFragmentByTag("editor_fragment-" + i)).writeTo(exerciseItem);
            }
            showNameDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // setupButtons restores both values, while setupSteps restores only the item.
        outState.putInt(KEY_SCREEN, currentStep);
        outState.putParcelable(KEY_MODEL, exerciseItem);
    }

    /**
     * The accent check comes first, so type 13 gets RenriTiaEditorDescriptor only when it is not
     * an accent category. All other types get the standard descriptor.
     */
    private static void start(Context context, int exerciseType, long exerciseId) {
        Intent intent = new Intent(context, CustomExerciseEditorActivity.class);
        if (CategoryUtils.isYellowAccentCategory(exerciseType)) {
            intent.putExtra(EXTRA_DESCRIPTOR, new AccentEditorDescriptor());
        } else if (exerciseType == 13) {
            intent.putExtra(EXTRA_DESCRIPTOR, new RenriTiaEditorDescriptor());
        } else {
            intent.putExtra(EXTRA_DESCRIPTOR, new StandardEditorDescriptor());
        }
        intent.putExtra(IntentExtras.EXTRA_CATEGORY, exerciseType);
        intent.putExtra(IntentExtras.EXTRA_EXERCISE_ID, exerciseId);
        context.startActivity(intent);
    }

    /**
     * Used when the shared container exists. On a fresh start it builds an empty item, adds the
     * descriptor's fragments under indexed tags, then loads any existing exercise. On restore, the
     * fragments that the fragment manager recreated are reused by tag.
     */
    private void setupButtons(Bundle savedInstanceState, FragmentManager fragmentManager) {
        nextButton = (Button) findViewById(R.id.button_next);
        backButton = (Button) findViewById(R.id.button_back);
        pageIndicator = (CircleProgressIndicator) findViewById(R.id.page_indicator);
        nextButton.setOnClickListener(new NextButtonClickListener(this));
        backButton.setOnClickListener(new BackButtonClickListener(this));

        // The chevrons take the buttons' text colors, so they follow enabled state. The done icon
        // takes colorPrimary.
        VectorDrawableCompat navIcon = VectorDrawableCompat.create(getResources(),
                R.drawable.ic_chevron_left_black_24dp, null);
        if (navIcon != null) {
            navIcon.setTintList(backButton.getTextColors());
            backButton.setCompoundDrawablesWithIntrinsicBounds(navIcon, null, null, null);
        }
        nextIcon = VectorDrawableCompat.create(getResources(),
                R.drawable.ic_chevron_right_black_24dp, null);
        if (nextIcon != null) {
            nextIcon.setTintList(nextButton.getTextColors());
            nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, nextIcon, null);
        }

        doneIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_done_black_24px, null);
        if (doneIcon != null) {
            int color = ThemeUtils.resolveColor(this, R.attr.colorPrimary, null);
            doneIcon.setTint(color);
        }

        if (savedInstanceState == null) {
            currentStep = 0;
            exerciseItem = new ExerciseItem();

            Fragment[] fragments = descriptor.createFragments(exerciseType);
            FragmentTransaction ft = fragmentManager.a();

            for (int i = 0; i < fragments.length; i++) {
                ft.a(R.id.exercise_editor_fragment, fragments[i], "editor_fragment-" + i);
                if (i > 0) {
                    ft.c(fragments[i]);
                }
            }
            ft.a();
            // Called after the fragments are added, so setExerciseItem can find them by tag once
            // the load completes.
            loadExercise();
        } else {
            currentStep = savedInstanceState.getInt(KEY_SCREEN);
            exerciseItem = savedInstanceState.getParcelable(KEY_MODEL);

            FragmentTransaction ft = fragmentManager.a();
            for (int i = 0; i < descriptor.getStepCount(); i++) {
                if (i != currentStep) {
                    ft.c(fragmentManager.findFragmentByTag("editor_fragment-" + i));
                } else {
                    ft.e(fragmentManager.findFragmentByTag("editor_fragment-" + i));
                }
            }
            ft.a();
        }
        updateNavigation();
    }

    /**
     * Passes the id under "exerciseId" with the chord_sequence_loader id, and results go to
     * loaderCallbacks.
     */
    protected void loadRenriTia(long trainingId) {
        Bundle args = new Bundle();
        args.putLong("exerciseId", trainingId);
        getSupportLoaderManager().b(R.id.chord_sequence_loader, args, loaderCallbacks);
    }

    public static void launch(AppCompatActivity activity, int exerciseType, long exerciseId) {
        // Without the full version the purchase dialog is used instead of starting the editor.
        if (!AppComponents.get(activity).hasFullVersion()) {
            PurchaseDialog costDialog = PurchaseDialog.newInstance();
            costDialog.a(activity.getSupportFragmentManager(), "purchase-custom");
        } else {
            start(activity, exerciseType, exerciseId);
        }
    }

    /**
     * Opens the editor for a new exercise, passing -1 as the id.
     */
    public static void launch(AppCompatActivity activity, int exerciseType) {
        if (!AppComponents.get(activity).hasFullVersion()) {
            PurchaseDialog costDialog = PurchaseDialog.newInstance();
            costDialog.a(activity.getSupportFragmentManager(), "purchase-custom");
        } else {
            start(activity, exerciseType, -1);
        }
    }

    /**
     * Used when the shared container is absent. Each step gets its own container, and only this
     * layout seeds the item with FIRST_ENTRY. It expects at most three steps.
     */
    private void setupSteps(Bundle savedInstanceState, FragmentManager fragmentManager) {
        int[] containers = new int[]{R.id.step_1_fragment, R.id.step_2_fragment,
                R.id.step_3_fragment};
        if (savedInstanceState == null) {
            currentStep = 0;
            exerciseItem = new ExerciseItem();
            exerciseItem.setEntries(new int[]{ExerciseDefaults.FIRST_ENTRY});

            Fragment[] fragments = descriptor.createFragments(exerciseType);
            FragmentTransaction ft = fragmentManager.a();

            for (int i = 0; i < fragments.length; i++) {
                ft.a(containers[i], fragments[i], "editor_fragment-" + i);
            }
            ft.a();
            loadExercise();
        } else {
            exerciseItem = savedInstanceState.getParcelable(KEY_MODEL);
        }
        // With two steps, for example, the unused third container is hidden.
        if (descriptor.getStepCount() == 2) {
            findViewById(containers[2]).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the item and pushes it into every step fragment, so all steps show the loaded
     * exercise.
     */
    public void setExerciseItem(ExerciseItem exerciseItem) {
        this.exerciseItem = exerciseItem;
        for (int i = 0; i < descriptor.getStepCount(); i++) {
            ((EditorFragment) getSupportFragmentManager().findFragmentByTag("editor_fragment-" + i)).readFrom(this.exerciseItem);
        }
    }

    @Override
    public void onNameEntered(String name) {
        // For a new exercise the id written here is -1.
        exerciseItem.setId(exerciseId);
        exerciseItem.setName(name);
        exerciseItem.setCategory(exerciseType);
        // After saving, the achievement is triggered and the editor closes.
        descriptor.save(this, exerciseItem);
        AchievementsTracker.INSTANCE.trigger(this, AchievementTrigger.CUSTOM_EXERCISE);
        finish();
    }

    public void onFragmentSelected(EditorFragment fragment) {
        // Only the multi-container layout responds. It writes the chosen step into the item,
        // deselects the other fragments and rebuilds the options menu.
        if (!twoPane) {
            fragment.writeTo(exerciseItem);
            for (int i = 0; i < descriptor.getStepCount(); i++) {
                EditorFragment f = (EditorFragment) getSupportFragmentManager().findFragmentByTag("editor_fragment-" + i);
                if (f != fragment) {
                    f.deselect();
                }
            }
            androidx.core.app.ActivityCompat.invalidateOptionsMenu(this);
        }
    }

    /**
     * Its load result arrives in onItemLoaded and is forwarded to setExerciseItem on the host.
     */
    private static class ItemLoader extends ExerciseItemQuery<CustomExerciseEditorActivity> {

        ItemLoader(ContentResolver resolver, CustomExerciseEditorActivity host) {
            super(resolver, host);
        }

        @Override
        protected void onItemLoaded(ExerciseItem item, CustomExerciseEditorActivity host) {
            host.setExerciseItem(item);
        }
    }
}
