/*
 * Runs one ear-training exercise screen. The exercise item comes from the launching intent, or
 * from saved state after recreation. It fixes the category, id and theme, places the exercise
 * fragment in the container, and starts two loaders: one for the following exercise and one for
 * high scores. Note-input answers are passed on to that fragment. Feedback shows a popup that
 * fades after 1.5 seconds and plays a sound through the feedback controller. A finished exercise
 * opens the score screen with a filled ScoreArgs. A result with request code 12 then repeats the
 * exercise, moves to the next one, or closes the screen.
 */
package com.obraria.musiciankit;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;

import com.obraria.musiciankit.category.CategoryUtils;
import com.obraria.musiciankit.core.exercise.BaseExerciseActivity;
import com.obraria.musiciankit.core.exercise.input.NoteInputFragment;
import com.obraria.musiciankit.core.score.model.ScoreArgs;
import com.obraria.musiciankit.currentpage.CurrentPageLauncher;
import com.obraria.musiciankit.debug.TextViewStyles;
import com.obraria.musiciankit.debug.ViewAnimations;
import com.obraria.musiciankit.events.ScreenEvents;
import com.obraria.musiciankit.feedback.FeedbackController;
import com.obraria.musiciankit.model.ExerciseItem;
import com.obraria.musiciankit.model.NextExerciseInfo;
import com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity;
import com.obraria.musiciankit.settings.PreferencesHelper;
import com.obraria.musiciankit.ui.exercise.ExerciseAnswerFragment;
import com.obraria.musiciankit.ui.exercise.ExerciseFragments;
import com.obraria.musiciankit.ui.exercise.ExerciseOutcome;
import com.google.common.base.Preconditions;

public class ExerciseActivity extends BaseExerciseActivity implements ExerciseAnswerFragment.ExerciseFragmentListener, NoteInputFragment.NoteInputListener {

    /**
     * Tag for the single exercise fragment in the container. The replace in showDetailFragment and
     * the lookups in refreshDetailFragment and onAnswerSelected all depend on it.
     */
    private static final String DETAIL_FRAGMENT_TAG = "tag_detail";

    /**
     * onCreate re-derives categoryId from the exercise item every time, so only exerciseId goes
     * into the saved bundle.
     */
    int categoryId;
    long exerciseId;

    /**
     * Both counts are copied into the score arguments in onExerciseFinished.
     */
    int correctCount;
    int incorrectCount;
    private boolean isCustom;

    /**
     * Starts as an empty item so the field is never null before onCreate, which replaces it from
     * the intent or the saved bundle.
     */
    ExerciseItem exercise = ExerciseItem.builder().build();
    /**
     * Read from the "nextExerciseExtraExplicit" intent extra, and -1 when that extra is absent.
     */
    long nextExerciseId = -1L;
    /**
     * Kept across recreation through "state_next_exercise". When non-null, startNextExercise makes
     * it the current exercise, and onExerciseFinished uses it to decide whether a next exercise is
     * offered.
     */
    ExerciseItem nextExercise;

    private ProgressController progressController;
    /**
     * Set on a fresh create when the resume check is enabled, and on every pause that is not a
     * configuration change. onResume runs the check only while it is set.
     */
    private boolean pendingResumeCheck;
    private FeedbackController feedback = new FeedbackController();
    private TextView popupView;

    /**
     * Both callbacks hold this activity. The loaders are attached in onCreate and restarted
     * whenever the current exercise changes.
     */
    private LoaderManager.LoaderCallbacks<NextExerciseInfo> nextExerciseLoader = new NextExerciseLoaderCallbacks(this);
    private LoaderManager.LoaderCallbacks<Cursor> highScoreLoader = new HighScoreLoaderCallbacks(this);

    /**
     * openCurrentPage runs before the fragment is built. replace drops whatever fragment the
     * container held, so switching exercises never stacks two detail fragments.
     */
    private void showDetailFragment() {
        openCurrentPage(exercise);

        Fragment fragment = ExerciseFragments.create(exercise);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(
                R.id.container,
                fragment,
                DETAIL_FRAGMENT_TAG);
        transaction.commit();
    }

    public FeedbackController getFeedback() {
        return feedback;
    }

    /**
     * Only an ExerciseAnswerFragment is refreshed; any other fragment, or none, is left as it is.
     * This is the "repeat" path for result code 2.
     */
    public void refreshDetailFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DETAIL_FRAGMENT_TAG);
        if (fragment instanceof ExerciseAnswerFragment) {
            ((ExerciseAnswerFragment) fragment).refresh();
        }
    }

    public void showTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Newlines become spaces so the subtitle stays on one line; for example "Major\nthird" is
     * shown as "Major third".
     */
    public void showSubtitle(String subtitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle.replace('\n', ' '));
        }
    }

    /**
     * The argument order here is (exerciseId, categoryId), but restartExercise takes (categoryId,
     * exerciseId). The stored next exercise replaces the current one before the ids are reset and
     * the fragment is rebuilt. Afterwards the pair is saved as the last exercise, with isCustom
     * stored as 1 or 0.
     */
    public void startNextExercise(long exerciseId, int categoryId) {
        if (nextExercise != null) {
            exercise = nextExercise;
        }

        restartExercise(categoryId, exerciseId);

        PreferencesHelper.LastExercise.save(this, categoryId, exerciseId, isCustom ? 1: 0);
        // Restarting, rather than reusing, the loader throws away the old result so the next
        // exercise is worked out for the new current one.
        getSupportLoaderManager().restartLoader(R.id.loader_next_exercise, null, nextExerciseLoader);

    }

    private void restartExercise(int categoryId, long exerciseId) {
        this.exerciseId = exerciseId;
        this.categoryId = categoryId;

        // High scores are reloaded for the new ids before the fragment that shows them is
        // replaced.
        getSupportLoaderManager().restartLoader(R.id.loader_high_score, null, highScoreLoader);
        showDetailFragment();
    }

    private void openCurrentPage(ExerciseItem item) {
        if (item != null && item.getAutoGeneratedAs() == null) {
            CurrentPageLauncher.open(this, item);
        }
    }

    public void showFeedback(boolean correct) {
        this.popupView.setText(correct ? R.string.correct : R.string.incorrect);
        TextViewStyles.applyStyle(this.popupView, correct ? R.style.ExercisePopup_Correct : R.style.ExercisePopup_Incorrect);
        this.popupView.setVisibility(View.VISIBLE);

        if (correct) {
            feedback.playCorrect();
        } else {
            feedback.playIncorrect();
        }

        // The hide runnable is cached in the view tag so the same instance can be removed later.
        // Calling removeCallbacks and then postDelayed restarts the timer: a call at 0 s followed
        // by one at 1.0 s fades the popup at 2.5 s, not at 1.5 s.
        Runnable hideRunnable = (Runnable) this.popupView.getTag();
        if (hideRunnable == null) {
            hideRunnable = () -> ViewAnimations.startAnimation(ExerciseActivity.this, popupView, android.R.anim.fade_out);
            this.popupView.setTag(hideRunnable);
        }
        this.popupView.removeCallbacks(hideRunnable);
        this.popupView.postDelayed(hideRunnable, 1500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code are ignored here.
        if (requestCode == 12) {
            handleResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved "state_exercise" entry below takes priority over this intent extra after
        // recreation.
        exercise = getIntent().getParcelableExtra(IntentExtras.EXERCISE);
        nextExerciseId = getIntent().getLongExtra("nextExerciseExtraExplicit", -1);

        if (savedInstanceState != null && savedInstanceState.containsKey("state_exercise")) {
            exercise = savedInstanceState.getParcelable("state_exercise");
        }

        // A hook that runs after the exercise is chosen and before it is checked and read. It is
        // empty in this class.
        initState();

        // A null exercise throws NullPointerException with this message, before any view exists.
        Preconditions.checkNotNull(exercise, "Exercise item must not be null.");
        categoryId = exercise.getCategoryId();
        exerciseId = exercise.getId();
        isCustom = exercise.isCustom();

        // setTheme has to come before super.onCreate and setContentView, or the window would not
        // use the chosen accent.
        if (CategoryUtils.hasYellowAccent(categoryId)) {
            setTheme(R.style.Theme_MusicianKit_YellowAccent);
        } else {
            setTheme(R.style.Theme_MusicianKit);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);

        progressController = new ProgressController(this);
        progressController.initialize();

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager restores the detail fragment by itself. Calling
        // showDetailFragment on this path would add it a second time.
        if (savedInstanceState != null) {
            exerciseId = savedInstanceState.getLong("exercise_id");
            boolean progressVisible = savedInstanceState.getBoolean("progress-visible");
            isCustom = savedInstanceState.getBoolean("is_custom");
            nextExercise = savedInstanceState.getParcelable("state_next_exercise");
            if (progressVisible) {
                progressController.showProgress(false);
            }
        } else {
            showDetailFragment();
        }

        // initLoader reconnects to a loader that survived a configuration change instead of
        // starting a new one.
        getSupportLoaderManager().initLoader(R.id.loader_next_exercise, null, nextExerciseLoader);
        getSupportLoaderManager().initLoader(R.id.loader_high_score, null, highScoreLoader);

        popupView = (TextView) findViewById(R.id.exercise_popup);
        feedback.attach(this);

        // The volume keys control the music stream that feedback sounds play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ScreenEvents.Exercise.onOpened(this);

        // Only a fresh create arms the check, so the saved-state path relies on onPause to set it.
        if (PreferencesHelper.ResumeCheck.isEnabled(this) && savedInstanceState == null) {
            pendingResumeCheck = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the tag drops the cached runnable, which holds this activity. The feedback
        // controller is released after the activity itself is destroyed.
        popupView.setTag(null);
        feedback.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
                // The category id is passed up so the parent screen can open on the same category.
                parentActivityIntent.putExtra(IntentExtras.CATEGORY_ID, categoryId);
                NavUtils.navigateUpTo(this, parentActivityIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // A configuration change leaves this false, so a rotation does not trigger the resume
        // check; any other pause sets it to true.
        this.pendingResumeCheck = !this.isChangingConfigurations();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingResumeCheck && PreferencesHelper.ResumeCheck.isEnabled(this)) {
            AppComponents.get(this).runResumeCheck();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate; "state_exercise" is read before
        // super.onCreate.
        outState.putLong("exercise_id", exerciseId);
        outState.putBoolean("progress-visible", progressController.isProgressVisible());
        outState.putBoolean("is_custom", isCustom);
        outState.putParcelable("state_exercise", exercise);
        outState.putParcelable("state_next_exercise", nextExercise);
    }

    @Override
    protected void onStart() {
        super.onStart();
        progressController.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        progressController.stop();
    }

    @Override
    public void onAnswerSelected(int answerId) {
        Fragment detailFragment = getSupportFragmentManager().findFragmentByTag(DETAIL_FRAGMENT_TAG);
        // Answers are dropped when the current fragment does not listen for note input.
        if (detailFragment instanceof NoteInputFragment.NoteInputListener) {
            ((NoteInputFragment.NoteInputListener) detailFragment).onAnswerSelected(answerId);
        }
    }

    public static void start(Context context, ExerciseItem exerciseItem) {
        Intent intent = new Intent(context, ExerciseActivity.class);
        intent.putExtra(IntentExtras.EXERCISE, exerciseItem);
        context.startActivity(intent);
    }

    @Override
    public void onExerciseFinished(ExerciseOutcome outcome) {
        boolean nextIsSupported = this.nextExercise != null && this.nextExercise.isSupported();
        boolean nextIsCustom = (this.nextExercise != null) && (this.nextExercise.isAutoGenerated() || nextExercise.isCustom());
        long nextCustomId = nextIsCustom ? this.nextExercise.getId() : -1;

        ScoreArgs args = new ScoreArgs(outcome.getScoreText(), outcome.getScoreTextArgs(), categoryId, exerciseId);
        args.setNextExerciseId(nextCustomId);
        args.setNextIsCustom(nextIsCustom);
        args.setNextIsAvailable(nextIsSupported);
        args.setTime(outcome.getTime());
        args.setScore(outcome.getScore());
        args.setFinished(outcome.getFinished());

        if (nextIsCustom) {
            args.setNextExerciseName(nextExercise.getName());
        }

        args.setCorrectCount(correctCount);
        args.setIncorrectCount(incorrectCount);

        args.setDetails(outcome.getDetails());
        args.setShowRetry(false);

        args.setCanContinue(exercise.getAutoGeneratedAs() != ExerciseItem.AutoGeneratedAs.PRACTICE);

        ExerciseScoreActivity.start(this, args);
    }

    // 2 repeats the exercise, 3 moves on to the next one, anything else closes the screen
    private void handleResult(int resultCode, Intent data) {
        switch (resultCode) {
            case 2:
                refreshDetailFragment();
                break;
            case 3:
                // Code 3 needs both result extras. A missing extra makes checkArgument throw
                // IllegalArgumentException.
                Preconditions.checkArgument(data.hasExtra(".EXTRA_RESULT_CATEGORY_ID"));
                Preconditions.checkArgument(data.hasExtra(".EXTRA_RESULT_EXERCISE_ID"));
                startNextExercise(data.getLongExtra(".EXTRA_RESULT_EXERCISE_ID", 0),
                        data.getIntExtra(".EXTRA_RESULT_CATEGORY_ID", 0));
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Overridable hook, called in onCreate after the exercise extras are read and before the null
     * check.
     */
    public void initState() {
    }
}
