/*
 * Runs a multi-step editor that creates or edits a custom exercise. createIntent packs a
 * descriptor chosen from the exercise type, and onCreate asks that descriptor for one
 * EditorFragment per screen, each tagged "editor_fragment-" plus its index. Depending on the
 * layout, the fragments are either stacked in one container and paged with next and back buttons,
 * or laid out together with a save menu item. Fragments write their fields into the shared
 * exerciseItem when they pass validation, and setExercise pushes a loaded item back into every
 * fragment. Once a name is entered, the item gets its id, name and type, is passed to the
 * descriptor's save, and the activity finishes.
 */
package com.obraria.musiciankit.pearlets.custom.editor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import editing.ExerciseDescriptor;

import com.obraria.musiciankit.MusicianKitApp;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;
import com.obraria.musiciankit.views.CircleProgressIndicator;

import achievements.AchievementManager;
import analytics.ScreenTracker;
import base.TimedPitch;
import checks.Preconditions;
import chords.ChordSequenceDescriptor;
import defaults.ExerciseDefaults;
import editing.EditorFragment;
import editing.PurchaseDialogFragment;
import exercises.ExerciseTypes;
import loading.ExerciseItemLoader;
import loading.ExerciseLoaderBase;
import naming.NameEntryListener;
import pitch.PitchDescriptor;
import rhythm.RhythmDescriptor;
import shared.IntentExtras;
import shared.PurchaseState;
import tracking.StepTracker;
import utils.Logger;
import utils.ThemeHelper;

public class CustomExerciseEditorActivity extends TimedPitch implements
	ExerciseNameDialog.OnNameConfirmedListener,
	NameEntryListener {

  /**
   * Key under which createIntent stores the parcelable descriptor; onCreate throws if the intent
   * carries none.
   */
  public static final String EXTRA_DESCRIPTOR = "com.obraria.musiciankit".concat(".EXTRA_DESCRIPTOR");

  private final StepTracker stepTracker = new StepTracker();
  private final ScreenTracker screenTracker = new ScreenTracker("customEditor");

  private Button nextButton;
  private Button backButton;
  private CircleProgressIndicator pageIndicator;
  private VectorDrawableCompat chevronRightIcon;
  private VectorDrawableCompat doneIcon;

  /**
   * Index of the visible page in paged mode; it is saved and restored across recreation and drives
   * the navigation buttons.
   */
  private int currentScreen;
  /**
   * -1 marks a new exercise; loadExercise skips loading for it and isEditing reports false.
   */
  private long exerciseId;
  private ExerciseItem exerciseItem;
  private int exerciseType;
  private ExerciseDescriptor descriptor;
  /**
   * Records whether the next button currently shows the check icon, so the check-to-chevron
   * animation plays only when leaving the last screen.
   */
  private boolean showingSaveIcon = false;

  /**
   * True when the layout has the single exercise_editor_fragment container, which selects the
   * paged setup; when false, the save menu and the onFragmentReady syncing are used instead.
   */
  private boolean usesSingleContainer;

  /**
   * Built in onCreate only for types other than 13; those exercises load through the loader
   * manager instead.
   */
  private ExerciseLoader loader;

  /**
   * Passing -1 as the id makes the editor start with a fresh item and skip loading.
   */
  public static void launchNew(AppCompatActivity activity, final int exerciseType) {
    launchIfPurchased(activity, exerciseType, -1);
  }

  public static void launchIfPurchased(final AppCompatActivity activity, final int exerciseType, final long exerciseId) {

    // The observer is bound to the activity's lifecycle. While the state is not purchased, every
    // emission shows the purchase dialog and the observer stays attached, so a later purchase
    // still opens the editor.
    final LiveData<PurchaseState> liveData = MusicianKitApp.from(activity).getPurchases().getPurchaseState();
    liveData.observe(activity, new Observer<PurchaseState>() {
      @Override
      public void onChanged(PurchaseState purchaseState) {
        if (!purchaseState.isPurchased()) {
          PurchaseDialogFragment
              .newInstance()
              .G3(activity.getSupportFragmentManager(), "purchase-custom");
        } else {
          launchActivity(activity, exerciseType, exerciseId);
          // Removing the observer after launching keeps later purchase-state emissions from
          // starting the editor again.
          liveData.removeObserver(this);
        }
      }
    });
  }

  private static void launchActivity(Context context, int exerciseType, long id) {
    context.startActivity(createIntent(context, exerciseType, id));
  }

  public static Intent createIntent(Context context, int exerciseType, long id) {
    Intent intent = new Intent(context, CustomExerciseEditorActivity.class);
    final ExerciseDescriptor descriptor;
    // isRhythm is checked before the value 13, so any type it accepts gets a rhythm descriptor,
    // and every other type falls back to the pitch descriptor.
    if (ExerciseTypes.isRhythm(exerciseType)) {
      descriptor = new RhythmDescriptor();
    } else if (exerciseType == 13) { // chord sequence exercises
      descriptor = new ChordSequenceDescriptor();
    } else {
      descriptor = new PitchDescriptor();
    }
    intent.putExtra(EXTRA_DESCRIPTOR, descriptor);
    intent.putExtra(IntentExtras.EXERCISE_TYPE, exerciseType);
    intent.putExtra(IntentExtras.EXERCISE_ID, id);

    return intent;
  }

  @Override
  public ScreenTracker getScreenTracker() {
    return screenTracker;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The type is read before super.onCreate because the theme has to be set before the views are
    // created.
    exerciseType = getIntent().getIntExtra(IntentExtras.EXERCISE_TYPE, -1);

    if (ExerciseTypes.isRhythm(exerciseType)) {
      setTheme(R.style.Theme_MusicianKit_YellowAccent_NoActionBar);
    } else {
      setTheme(R.style.Theme_MusicianKit_NoActionBar);
    }

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_exercise_editor);
    final Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // The layout variant decides the mode: if this container exists, the editor pages through
    // screens in it.
    usesSingleContainer = findViewById(R.id.exercise_editor_fragment) != null;
    exerciseId = getIntent().getLongExtra(IntentExtras.EXERCISE_ID, -1);
    descriptor = getIntent().getParcelableExtra(EXTRA_DESCRIPTOR);

    if (descriptor == null) {
      throw new IllegalArgumentException("Descriptor instance must be provided");
    }

    // The null check keeps an existing loader from being replaced.
    if (loader == null && exerciseType != 13) {
      loader = new ExerciseLoader(getContentResolver(), this);
    }

    View bottomActions = findViewById(R.id.bottom_actions);
    if (bottomActions != null) {
      ViewCompat.setElevation(bottomActions, getResources().getDimension(R.dimen.elevation_4dp));
    }

    final FragmentManager fm = getSupportFragmentManager();
    if (usesSingleContainer) {
      setupPaged(savedInstanceState, fm);
    } else {
      setupSinglePane(savedInstanceState, fm);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Only the layout that shows all screens together gets the save menu; the paged layout saves
    // through its next button.
    if (!usesSingleContainer) {
      getMenuInflater().inflate(R.menu.menu_custom_editor, menu);
      return true;
    } else {
      return super.onCreateOptionsMenu(menu);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every screen must be valid before any item is handled; otherwise a toast shows an error and
    // the item falls through to the default handling.
    if (!allScreensValid()) {
      showValidationError();
      return super.onOptionsItemSelected(item);
    } else if (item.getItemId() == R.id.item_save) {
      // Each fragment writes into exerciseItem before the name dialog opens, so the item holds the
      // values from all screens.
      for (int idx = 0; idx < descriptor.getScreenCount(); idx++) {
        EditorFragment fragment = (EditorFragment) getSupportFragmentManager()
            .findFragmentByTag("editor_fragment-" + idx);
        fragment.writeTo(exerciseItem);
      }

      showNameDialog();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Places fragment i in fixed container i, with up to three containers. For example, a descriptor
   * with two screens fills step_1 and step_2, and step_3 is set to GONE below.
   */
  private void setupSinglePane(Bundle savedInstanceState, FragmentManager fm) {
    stepTracker.trackSinglePaneOpened();

    final int[] fragments = new int[]{
        R.id.step_1_fragment,
        R.id.step_2_fragment,
        R.id.step_3_fragment
    };

    // Fragments are added only on a fresh start; after recreation the FragmentManager has already
    // restored them, so only the model is read back.
    if (savedInstanceState == null) {
      currentScreen = 0;
      exerciseItem = new ExerciseItem();
      // A new item starts with ExerciseDefaults.DEFAULT_TYPE as its only type; the paged setup
      // does not set this.
      exerciseItem.setTypes(new int[]{ExerciseDefaults.DEFAULT_TYPE});
      Fragment[] editorFragments = descriptor.createFragments(exerciseType);
      FragmentTransaction ft = fm.beginTransaction();
      for (int i = 0; i < editorFragments.length; i++) {
        ft.add(fragments[i], editorFragments[i], "editor_fragment-" + i);
      }
      ft.k();

      loadExercise();
    } else {
      exerciseItem = savedInstanceState.getParcelable("key-model");
    }

    if (descriptor.getScreenCount() == 2) {
      View lastFragment = findViewById(fragments[2]);
      lastFragment.setVisibility(View.GONE);
    }
  }

  /**
   * Wires the next and back buttons, tints the chevron icons to match each button's text color,
   * and then shows either the first page or the page saved before recreation.
   */
  private void setupPaged(Bundle savedInstanceState, final FragmentManager fm) {
    stepTracker.trackScreen(0);

    nextButton = findViewById(R.id.button_next);
    backButton = findViewById(R.id.button_back);
    pageIndicator = findViewById(R.id.page_indicator);

    nextButton.setOnClickListener(v -> onNextClick(v));
    backButton.setOnClickListener(v -> onBackClick(v));

    VectorDrawableCompat leftIcon = VectorDrawableCompat.create(getResources(),
        R.drawable.ic_chevron_left_black_24dp, null);
    if (leftIcon != null) {
      leftIcon.setTintList(backButton.getTextColors());
      backButton.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
    }
    chevronRightIcon = VectorDrawableCompat.create(getResources(),
        R.drawable.ic_chevron_right_black_24dp, null);
    if (chevronRightIcon != null) {
      chevronRightIcon.setTintList(nextButton.getTextColors());
      nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, chevronRightIcon, null);
    }
    doneIcon = VectorDrawableCompat
        .create(getResources(), R.drawable.ic_done_black_24px, null);
    if (doneIcon != null) {
      doneIcon.setTint(ThemeHelper.getColor(this, R.attr.colorPrimary, null));
    }

    // On a fresh start all fragments share one container, and every fragment after index 0 is
    // hidden, so only the first page is visible.
    if (savedInstanceState == null) {
      currentScreen = 0;
      exerciseItem = new ExerciseItem();
      Fragment[] editorFragments = descriptor.createFragments(exerciseType);
      FragmentTransaction ft = fm.beginTransaction();
      for (int i = 0; i < editorFragments.length; i++) {
        ft.add(R.id.exercise_editor_fragment, editorFragments[i], "editor_fragment-" + i);
        if (i > 0)
          ft.hide(editorFragments[i]);
      }
      ft.k();

      loadExercise();
    } else {
      // After recreation, the saved page index decides visibility: exactly that fragment is shown
      // and all the others are hidden.
      currentScreen = savedInstanceState.getInt("key-current-screen");
      exerciseItem = savedInstanceState.getParcelable("key-model");
      FragmentTransaction ft = fm.beginTransaction();
      for (int i = 0; i < descriptor.getScreenCount(); i++) {
        if (i != currentScreen) {
          ft.hide(fm.findFragmentByTag("editor_fragment-" + i));
        } else {
          ft.show(fm.findFragmentByTag("editor_fragment-" + i));
        }
      }
      ft.k();
    }

    // Syncs the back button, the page indicator and the next button with the page now shown.
    updateNavigation();
  }

  private boolean allScreensValid() {
    boolean valid = true;
    for (int idx = 0; idx < descriptor.getScreenCount(); idx++) {
      EditorFragment fragment = (EditorFragment) getSupportFragmentManager()
          .findFragmentByTag("editor_fragment-" + idx);
      // The &= operator does not short-circuit, so isValid runs on every fragment, even after an
      // invalid one is found.
      valid &= fragment.isValid();
    }
    return valid;
  }

  private void showValidationError() {
    String errorMsg = getString(R.string.generic_editing_error_msg);
    // The result is the message of the first invalid fragment found. The generic text remains
    // only when no invalid fragment is found.
    for (int idx = 0; idx < descriptor.getScreenCount(); idx++) {
      EditorFragment fragment = (EditorFragment) getSupportFragmentManager()
          .findFragmentByTag("editor_fragment-" + idx);
      if (fragment != null && !fragment.isValid()) {
        String newError = fragment.getErrorMessage();
        if (!errorMsg.equals(newError)) {
          errorMsg = newError;
        }
        break;
      }
    }

    Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
  }

  /**
   * The current screen must validate, and so write its values, before moving on. With three
   * screens, index 2 fails 2 < 2 and opens the name dialog instead of a next page.
   */
  private void onNextClicked() {
    stepTracker.trackNext();

    if (validateCurrentScreen()) {
      if (currentScreen < descriptor.getScreenCount() - 1) {
        showScreen(currentScreen + 1);
      } else {
        showNameDialog();
      }
    }
  }

  private void onBackClicked() {
    stepTracker.trackBack();

    // There is no lower bound here; the back button is disabled on screen 0, and onBackPressed
    // calls this only when currentScreen > 0.
    showScreen(currentScreen - 1);
  }

  private void showNameDialog() {
    ExerciseNameDialog.newInstance(exerciseType, exerciseItem.getName())
        .G3(getSupportFragmentManager(), "name_dialog");
  }

  /**
   * The slide direction comes from comparing indices: moving from 0 to 1 slides the new page in
   * from the right, and moving from 1 to 0 slides it in from the left.
   */
  private void showScreen(int exerciseScreen) {
    EditorFragment oldScreen = (EditorFragment) getSupportFragmentManager()
        .findFragmentByTag("editor_fragment-" + currentScreen);
    EditorFragment newScreen = (EditorFragment) getSupportFragmentManager()
        .findFragmentByTag("editor_fragment-" + exerciseScreen);
    stepTracker.trackScreen(exerciseScreen);

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    if (exerciseScreen > currentScreen) {
      ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    } else {
      ft.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
    ft.hide(oldScreen);
    ft.show(newScreen);
    ft.k();

    // currentScreen is updated only after the transaction, because the lookup of oldScreen above
    // depends on the previous index.
    currentScreen = exerciseScreen;
    updateNavigation();
  }

  /**
   * Swaps in a fresh animated vector and starts it on the next pre-draw, so the animation begins
   * once the button is about to be drawn. The listener removes itself, so it fires only once.
   */
  private void animateNextIcon(int animRes) {
    final AnimatedVectorDrawableCompat anim = AnimatedVectorDrawableCompat
        .create(this, animRes);
    Preconditions.checkNotNull(anim);
    // Clearing the tint list leaves the animated drawable with its own colors.
    anim.setTintList(null);

    nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, anim,
        null);

    nextButton.getViewTreeObserver().addOnPreDrawListener(
        new ViewTreeObserver.OnPreDrawListener() {

          @Override
          public boolean onPreDraw() {
            nextButton.getViewTreeObserver().removeOnPreDrawListener(this);
            anim.start();
            return true;
          }
        });

  }

  private void onNextClick(View view) {
    onNextClicked();
  }

  private void onBackClick(View view) {
    onBackClicked();
  }

  private void updateNavigation() {
    // INVISIBLE rather than GONE keeps the back button's space on the first page, so the other
    // controls do not shift.
    backButton.setEnabled(currentScreen > 0);
    backButton.setVisibility(currentScreen > 0 ? View.VISIBLE : View.INVISIBLE);
    pageIndicator.setCirclesCount(descriptor.getScreenCount());
    pageIndicator.setCurrentCircle(currentScreen);

    // Reaching the last page always plays the chevron-to-check animation. Leaving it plays the
    // reverse only when the flag shows the check icon is in place.
    if (currentScreen == descriptor.getScreenCount() - 1) {
      nextButton.setText(R.string.save);
      animateNextIcon(R.drawable.vector_chevron_to_check);
      showingSaveIcon = true;
    } else {
      nextButton.setText(R.string.next);
      if (showingSaveIcon) {
        animateNextIcon(R.drawable.vector_check_to_chevron);
        showingSaveIcon = false;
      }
    }
  }

  /**
   * On success, the fragment's values go into exerciseItem. On failure, the fragment's own message
   * is shown and the item is left unchanged.
   */
  private boolean validateCurrentScreen() {
    EditorFragment fragment = (EditorFragment) getSupportFragmentManager()
        .findFragmentByTag("editor_fragment-" + currentScreen);
    if (!fragment.isValid()) {
      Toast.makeText(this, fragment.getErrorMessage(), Toast.LENGTH_SHORT).show();
      return false;
    } else {
      fragment.writeTo(exerciseItem);
      return true;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // setupPaged and setupSinglePane read these two keys back when the activity is recreated.
    outState.putInt("key-current-screen", currentScreen);
    outState.putParcelable("key-model", exerciseItem);
  }

  private void loadExercise() {
    // -1 means a new exercise, so there is nothing to load.
    if (exerciseId == -1)
      return;

    // chord sequence exercises are loaded through the loader manager
    if (exerciseType == 13) {
      loadExerciseById(exerciseId);
    } else {
      loader.load(exerciseType, exerciseId);
    }
  }

  public ExerciseItem getExercise() {
    return exerciseItem;
  }

  public boolean isEditing() {
    return exerciseId != -1;
  }

  /**
   * The id travels in the args bundle under "exerciseId", and onCreateLoader reads it back under
   * the same key to build an ExerciseItemLoader.
   */
  protected void loadExerciseById(long exerciseId) {
    Bundle args = new Bundle();
    args.putLong("exerciseId", exerciseId);

    getSupportLoaderManager()
        .e(R.id.chord_sequence_loader, args, exerciseLoaderCallbacks);
  }

  /**
   * Applies only to the layout that shows all screens together. The reporting fragment's values go
   * into the item, every other fragment is refreshed so it can reflect the change, and the menu is
   * rebuilt.
   */
  public void onFragmentReady(EditorFragment fragment) {
    if (!usesSingleContainer) {
      fragment.writeTo(exerciseItem);

      for (int idx = 0; idx < descriptor.getScreenCount(); idx++) {
        EditorFragment f = (EditorFragment) getSupportFragmentManager()
            .findFragmentByTag("editor_fragment-" + idx);
        if (f != fragment) {
          f.refresh();
        }
      }

      androidx.core.app.ActivityCompat.invalidateOptionsMenu(this);
    }
  }

  /**
   * Loader results replace the whole model through setExercise; reset needs no cleanup because no
   * reference to the data is held here.
   */
  private LoaderManager.LoaderCallbacks<ExerciseItem> exerciseLoaderCallbacks = new LoaderManager.LoaderCallbacks<ExerciseItem>() {

    @Override
    public void onLoaderReset(Loader<ExerciseItem> loader) {
    }

    @Override
    public void onLoadFinished(Loader<ExerciseItem> loader, ExerciseItem item) {
      Logger.log("Loaded exercise: " + exerciseId);
      setExercise(item);
    }

    @Override
    public Loader<ExerciseItem> onCreateLoader(int id, Bundle args) {
      return new ExerciseItemLoader(CustomExerciseEditorActivity.this, args.getLong("exerciseId"));
    }
  };

  /**
   * Replaces the model object rather than merging into it, then has each tagged fragment read from
   * it, so every fragment must already be registered under its tag.
   */
  public void setExercise(ExerciseItem item) {
    exerciseItem = item;
    for (int idx = 0; idx < descriptor.getScreenCount(); idx++) {
      EditorFragment fragment = (EditorFragment) getSupportFragmentManager()
          .findFragmentByTag("editor_fragment-" + idx);
      fragment.readFrom(exerciseItem);
    }
  }

  @Override
  public void onNameEntered(long classId, String exerciseName) {
    // For a new exercise exerciseId is -1, and that is the id stored on the item before the
    // descriptor saves it.
    exerciseItem.setId(exerciseId);
    exerciseItem.setName(exerciseName);
    exerciseItem.setExerciseType(this.exerciseType);

    descriptor.save(this, exerciseItem);

    AchievementManager.tracker.trigger(this, AchievementTrigger.CUSTOM_EXERCISE);
    finish();
  }

  @Override
  public void onBackPressed() {
    // In paged mode, back steps to the previous page; only on the first page does it leave the
    // editor.
    if (currentScreen > 0) {
      onBackClicked();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * A static nested class holds no implicit reference to the outer activity; it passes each loaded
   * item to setExercise on the activity supplied by the base class.
   */
  private static class ExerciseLoader extends ExerciseLoaderBase<CustomExerciseEditorActivity> {

    ExerciseLoader(ContentResolver resolver, CustomExerciseEditorActivity activity) {
      super(resolver, activity);
    }

    @Override
    protected void onItemLoaded(ExerciseItem item, CustomExerciseEditorActivity activity) {
      activity.setExercise(item);
    }
  }

}
