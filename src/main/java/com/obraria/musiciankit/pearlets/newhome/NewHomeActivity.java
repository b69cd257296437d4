/*
 * Home screen built on a RecyclerView of tiles that includes a continue entry. On every resume, a
 * background task reads the stored continue record, hands it to ContinueAdapter and starts a
 * loader that resolves it to an ExerciseItem. A continue tap then resumes at once, waits for that
 * loader, or shows a failure and clears the store. Tile taps go through launchMode, some with
 * shared-element transitions, and a second loader fills the adapter with score stats. The three
 * continue fields are shared by the tap path and the loader callback and are reset whenever a new
 * record is shown.
 */
package com.obraria.musiciankit.pearlets.newhome;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.obraria.musiciankit.AboutActivity;
import com.obraria.musiciankit.AppServices;
import com.obraria.musiciankit.MKPreferenceActivity;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.exercise.ExerciseCategories;
import com.obraria.musiciankit.pearlets.achievements.AchievementsActivity;
import com.obraria.musiciankit.pearlets.common.BaseActivity;
import com.obraria.musiciankit.pearlets.exercise_list.ExerciseItem;
import com.obraria.musiciankit.pearlets.exercise_list.loaders.ExerciseListLoader;
import com.obraria.musiciankit.pearlets.home.TabConfig;
import com.obraria.musiciankit.pearlets.newhome.onboarding.OnboardingActivity;
import com.obraria.musiciankit.pearlets.scores.loaders.ScoreSummaryLoader;
import com.obraria.musiciankit.pearlets.scores.model.ScoreSummary;
import com.obraria.musiciankit.pearlets.soundbanks.SoundBankActivity;
import com.obraria.musiciankit.pearlets.theory.articles.ArticleListActivity;
import com.obraria.musiciankit.settings.PrivoTia;
import com.obraria.musiciankit.settings.AppSettings;
import com.obraria.musiciankit.settings.ContinueStore;
import com.obraria.musiciankit.tracking.events.HomeEvents;

public class NewHomeActivity extends BaseActivity {

    /**
     * Set once the loader has delivered for the current record, even when it found nothing; this
     * separates "not loaded yet" from "not found".
     */
    private boolean continueExerciseLoaded;
    /**
     * Set when continue is tapped before the loader finishes; onLoadFinished consumes it and
     * clears it.
     */
    private boolean pendingContinue;
    /**
     * The exercise resolved for the current record, or null if it is still loading or was not
     * found.
     */
    private ExerciseItem continueExercise;

    private PrivoTia privoTia;
    private ContinueAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);

        // Window exit and reenter transitions are set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(this);
            getWindow().setExitTransition(inflater.inflateTransition(R.transition.new_home_exit));
            getWindow().setReenterTransition(inflater.inflateTransition(R.transition.new_home_return));
        }

        // The shown flag is written before the start, so onboarding appears at most once.
        if (AppSettings.HomeScreen.shouldOfferOnboarding(this) && !AppSettings.HomeScreen.wasOnboardingShown(this)) {
            AppSettings.HomeScreen.setOnboardingShown(this, true);

            Intent intent = new Intent(this, OnboardingActivity.class);
            startActivity(intent);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new HomeItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before the first resume, because showPrivoTia writes to it.
        adapter = new ContinueAdapter(continueListener);
        recyclerView.setAdapter(adapter);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        HomeEvents.trackHomeOpened(this);

        // onHomeLaunched runs only on a fresh creation, not on recreation from saved state.
        if (savedInstanceState == null) {
            AppServices.getInstance(this).onHomeLaunched();
        }

        // The stats loader is registered under its own id, and its results arrive in
        // statsLoaderCallbacks.
        getSupportLoaderManager().b(R.id.loader_app_stats, null, statsLoaderCallbacks);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_settings) {
            Intent intent = new Intent(this, MKPreferenceActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is reloaded on every resume, so a change to the stored record is shown on
        // return to this screen.
        loadPrivoTia();
    }

    private void loadPrivoTia() {
        new AsyncTask<Void, Void, PrivoTia>() {
            @Override
            protected PrivoTia doInBackground(Void... params) {
                return ContinueStore.load(NewHomeActivity.this);
            }

            @Override
            protected void onPostExecute(PrivoTia o) {
                // onPostExecute runs on the main thread, so the adapter and loader manager can be
                // touched here.
                showPrivoTia(o);
            }
        }.execute();
    }

    protected void showPrivoTia(PrivoTia privoTia) {
        this.privoTia = privoTia;
        adapter.setPrivoTia(privoTia);
        // Resetting here makes a tap during the new load wait for that load instead of using the
        // previous record's exercise.
        continueExercise = null;
        continueExerciseLoaded = false;

        // A null record starts no loader, so continueExerciseLoaded stays false.
        if (privoTia != null) {
            Bundle bundle = new Bundle();
            // onCreateLoader reads the record back from this bundle key.
            bundle.putParcelable("KEY_CONTINUE_MODEL", privoTia);
            getSupportLoaderManager().b(0, bundle, continueLoaderCallbacks);
        }
    }

    private void launchMode(View view, ContinueAdapter.LaunchMode launchMode) {
        switch (launchMode) {
            case EAR_TRAINING:
                startWithTransition(view, TabConfig.createIntent(this, 0, 1, 2), 0);
                break;
            case TRAINERS:
                startWithTransition(view, TabConfig.createIntent(this, 4),
                        R.style.Overlay_TealAccent);
                break;
            case THEORY:
                startActivity(new Intent(this, ArticleListActivity.class));
                break;
            case ACHIEVEMENTS:
                startActivity(new Intent(this, AchievementsActivity.class));
                break;
            case SOUND_BANKS:
                startActivity(new Intent(this, SoundBankActivity.class));
                break;
            case RHYTHM:
                startWithTransition(view, TabConfig.createIntent(this, 3),
                        R.style.Overlay_YellowAccent);
                break;
            case ABOUT:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                // Any launch mode not listed here throws.
                throw new IllegalArgumentException("Unknown launch mode.");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startWithTransition(View view, Intent intent, int overlay) {
        // The overlay extra is added before branching, so all three start paths carry it.
        intent.putExtra(".EXTRA_THEME_OVERLAY", overlay);

        // A shared-element transition is used only on Lollipop or later and when the tile has an
        // inner_stuff child. Otherwise a tile-bounds scale-up is used, or a plain start when there
        // is no view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null &&
                view.findViewById(R.id.inner_stuff) != null) {
            View navBar = findViewById(android.R.id.navigationBarBackground);
            View statusBar = findViewById(android.R.id.statusBarBackground);

            ActivityOptions options;
            // The system bar backgrounds join the transition only when both are found; if either
            // is missing, only the two tile pairs are shared.
            if (navBar == null || statusBar == null) {
                options =
                        ActivityOptions.makeSceneTransitionAnimation(this,
                                Pair.create(view, getString(R.string.transition_home_tile)),
                                Pair.create(view.findViewById(R.id.inner_stuff),
                                        getString(R.string.transition_home_tile_content)));
            } else {
                options =
                        ActivityOptions.makeSceneTransitionAnimation(this,
                                Pair.create(view, getString(R.string.transition_home_tile)),
                                Pair.create(view.findViewById(R.id.inner_stuff),
                                        getString(R.string.transition_home_tile_content)),
                                Pair.create(statusBar, "statusBarBackground"),
                                Pair.create(navBar, "navigationBarBackground"));
            }

            startActivity(intent, options.toBundle());
        } else if (view != null) {
            startActivity(intent, ActivityOptions.makeScaleUpAnimation(view,
                    0, 0, view.getWidth(), view.getHeight()).toBundle());
        } else {
            startActivity(intent);
        }
    }

    private void continueFrom(PrivoTia privoTia) {
        // continueFrom is reached both from a tap and from onLoadFinished after a pending tap.
        int lastCategory = privoTia.getCategoryId();

        // Drill categories and category 24 open on the drills tab without a specific exercise
        if (ExerciseCategories.isDrillCategory(lastCategory) || lastCategory == 24) {
            openCategory(lastCategory);
        } else if (privoTia.getExerciseId() != 0) {
            openContinueCategory(lastCategory);
        }
    }

    private void openContinueCategory(int lastCategory) {
        // Three cases: if the exercise is resolved, it opens now; if the loader is not done, the
        // tap is remembered; if it is done but found nothing, a toast shows, the tile is hidden
        // and the store is cleared.
        if (continueExercise != null) {
            resumeContinue(lastCategory);
        } else if (!continueExerciseLoaded) {
            pendingContinue = true;
        } else {
            Toast.makeText(this, R.string.cant_continue, Toast.LENGTH_LONG).show();
            adapter.setPrivoTia(null);
            ContinueStore.clear(this);
        }
    }

    private void resumeContinue(int lastCategory) {
        Intent intent;
        // Rhythm categories open tab 3, and all other categories reaching here open tabs 0, 1 and
        // 2.
        if (ExerciseCategories.isRhythmCategory(lastCategory)) {
            intent = TabConfig.createIntent(this, 3);
        } else {
            intent = TabConfig.createIntent(this, 0, 1, 2);
        }
        intent.putExtra(".EXTRA_HOME_OPEN_CATEGORY", lastCategory);
        intent.putExtra(".EXTRA_HOME_OPEN_EXERCISE", continueExercise.getExerciseId());
        intent.putExtra(".EXTRA_THEME_OVERLAY", themeOverlayFor(lastCategory));
        startActivity(intent);
    }

    private int themeOverlayFor(int category) {
        // Rhythm is checked first, so a category matching both checks gets the yellow overlay;
        // categories matching neither get 0.
        return ExerciseCategories.isRhythmCategory(category)
                ? R.style.Overlay_YellowAccent
                : (ExerciseCategories.isDrillCategory(category)
                ? R.style.Overlay_TealAccent
                : 0);
    }

    private void openCategory(int lastCategory) {
        // This path adds only the category extra, with no exercise id or overlay extra.
        Intent intent = TabConfig.createIntent(this, 4);
        intent.putExtra(".EXTRA_HOME_OPEN_CATEGORY", lastCategory);
        startActivity(intent);
    }

    private ContinueAdapter.ContinueListener continueListener = new ContinueAdapter.ContinueListener() {
        @Override
        public void onContinue(PrivoTia privoTia) {
            continueFrom(privoTia);
        }

        @Override
        public void onLaunch(View view, ContinueAdapter.LaunchMode launchMode) {
            // The click is tracked under the enum name before the screen is started.
            HomeEvents.trackTileClicked(NewHomeActivity.this, launchMode.toString());
            launchMode(view, launchMode);
        }
    };

    private LoaderManager.LoaderCallbacks<ExerciseItem> continueLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ExerciseItem>() {
                @Override
                public Loader<ExerciseItem> onCreateLoader(int id, Bundle args) {
                    PrivoTia privoTia = args.getParcelable("KEY_CONTINUE_MODEL");
                    // The loader cannot be built without a record: a missing record throws
                    // NullPointerException.
                    com.google.common.base.Preconditions.checkNotNull(privoTia);

                    return new ExerciseListLoader(NewHomeActivity.this, privoTia.getCategoryId(),
                            privoTia.getExerciseId());
                }

                @Override
                public void onLoadFinished(Loader<ExerciseItem> loader,
                                           ExerciseItem data) {

                    // A null result still marks the load as done, so a later tap reports the
                    // failure instead of waiting.
                    continueExercise = data;
                    continueExerciseLoaded = true;

                    if (continueExercise != null && pendingContinue) {
                        pendingContinue = false;
                        // This resumes from the privoTia field, the latest record shown, rather
                        // than the record in the loader's bundle.
                        continueFrom(privoTia);
                    } else if (continueExercise == null && pendingContinue) {
                        pendingContinue = false;
                        Toast.makeText(NewHomeActivity.this, R.string.cant_continue, Toast.LENGTH_LONG).show();
                        adapter.setPrivoTia(null);
                        ContinueStore.clear(NewHomeActivity.this);
                    }
                }

                @Override
                public void onLoaderReset(Loader<ExerciseItem> loader) {

                }
            };

    private LoaderManager.LoaderCallbacks<ScoreSummary> statsLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ScoreSummary>() {
                @Override
                public Loader<ScoreSummary> onCreateLoader(int id, Bundle args) {
                    return new ScoreSummaryLoader(NewHomeActivity.this);
                }

                @Override
                public void onLoadFinished(Loader<ScoreSummary> loader, ScoreSummary data) {
                    // Each delivery from the loader pushes the primary and secondary stats into
                    // the adapter.
                    adapter.setStats(data.getPrimaryStat(), data.getSecondaryStat());
                }

                @Override
                public void onLoaderReset(Loader<ScoreSummary> loader) {

                }
            };
}
