/*
 * Shows the outcome of a finished exercise: the score percentage, an optional rating banner and,
 * when stats exist, a per-question list of right and wrong answers. Callers open it with start,
 * which puts an ExerciseResultsModel into the intent. onCreate reads the model back, queues score
 * and achievement recalculation commands, and binds an ExerciseResultsPresenter to the layout.
 * Per-question rows come from a SessionStatsLoader, whose results reach ResultsAdapter through the
 * loader callbacks. The presenter calls back through the ExerciseResultsView methods; each sets a
 * result code and finishes, so the launching activity learns what the user chose.
 */
package com.obraria.musiciankit.pearlets.results;

import android.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.musiciankit.AppServices;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.analytics.Analytics;
import com.obraria.musiciankit.databinding.ExerciseResultBinding;
import com.obraria.musiciankit.dialogs.DialogManager;
import com.obraria.musiciankit.exercise.ExerciseCategories;
import com.obraria.musiciankit.util.TintedDrawables;
import com.obraria.musiciankit.pearlets.achievements.commands.AchievementCalculatorCommand;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger;
import com.obraria.musiciankit.pearlets.common.BaseActivity;
import com.obraria.musiciankit.pearlets.ratingbanner.RatingBannerView;
import com.obraria.musiciankit.pearlets.results.model.ExerciseResultItem;
import com.obraria.musiciankit.pearlets.results.model.ExerciseResultsModel;
import com.obraria.musiciankit.pearlets.scores.commands.RecalculateScoresCommand;
import com.obraria.musiciankit.service.CommandsProcessorService;
import com.obraria.musiciankit.settings.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseResultsActivity extends BaseActivity implements ExerciseResultsView {

    private ExerciseResultsModel model;
    private ExerciseResultBinding binding;

    private ResultsAdapter adapter;
    private LoaderManager.LoaderCallbacks<List<ExerciseResultItem>> statsLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<ExerciseResultItem>>() {
        @Override
        public Loader<List<ExerciseResultItem>> onCreateLoader(int id, Bundle args) {
            // The args bundle must carry the "mSessionId" key set in onCreate.
            String sessionId = args.getString("mSessionId");

            return new SessionStatsLoader(ExerciseResultsActivity.this, sessionId);
        }

        @Override
        public void onLoadFinished(Loader<List<ExerciseResultItem>> loader, List<ExerciseResultItem> data) {
            // Each finished load replaces the adapter's entire contents.
            adapter.setItems(data);
        }

        @Override
        public void onLoaderReset(Loader<List<ExerciseResultItem>> loader) {
            // On reset the list is emptied so that no rows keep showing the old data.
            adapter.setItems(Collections.<ExerciseResultItem>emptyList());
        }
    };

    /**
     * A null model is rejected here with a NullPointerException. The caller receives request code
     * 12 in onActivityResult.
     */
    public static void start(Activity activity, ExerciseResultsModel model) {
        com.google.common.base.Preconditions.checkNotNull(model);

        Intent intent = new Intent(activity, ExerciseResultsActivity.class);

        intent.putExtra(".EXTRA_EXERCISE_RESULTS_ACTIVITY", model);

        activity.startActivityForResult(intent, 12);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model is required, so a launch without the extra stops here instead of failing
        // later.
        model = getIntent().getParcelableExtra(".EXTRA_EXERCISE_RESULTS_ACTIVITY");

        com.google.common.base.Preconditions.checkNotNull(model);

        // The theme is picked from the model and set before super.onCreate and setContentView,
        // because a theme set after the views are inflated does not apply to them.
        if (ExerciseCategories.usesYellowAccent(model.getQuestionCount())) {
            setTheme(R.style.Theme_MusicianKit_YellowAccent_FullBleed_NoActionBar);
        } else {
            setTheme(R.style.Theme_MusicianKit_FullBleed_NoActionBar);
        }
        super.onCreate(savedInstanceState);

        // Both commands are handed to CommandsProcessorService each time onCreate runs, including
        // when the activity is re-created.
        CommandsProcessorService.execute(this, new RecalculateScoresCommand());
        CommandsProcessorService.execute(this, new AchievementCalculatorCommand(AchievementTrigger.EXERCISE_COMPLETION));

        // AppServices decides whether session stats exist, and the presenter uses that answer in
        // shouldLoadSessionStats below.
        boolean hasSessionStats = AppServices.getInstance(this).hasSessionStats(model.getQuestionCount());

        ExerciseResultsPresenter presenter = new ExerciseResultsPresenter(model, this, hasSessionStats);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_exercise_result);
        binding.setPresenter(presenter);

        setSupportActionBar(binding.toolbar);
        int scorePercent = model.getScorePercent();
        binding.scoreView.setText(scorePercent + "%");
        // For example, a score of 85 shows "85%" and lets the banner be considered, while 79 hides
        // the banner.
        updateRatingBanner(scorePercent);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        VectorDrawableCompat icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_clear_black_24dp, null);
        icon.setTint(0xFFFFFFFF);
        getSupportActionBar().setHomeAsUpIndicator(icon);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (presenter.shouldLoadSessionStats()) {
            Bundle args = new Bundle();
            // The loader's session id is taken from the model's exercise name.
            args.putString("mSessionId", model.getExerciseName());

            // initLoader reuses a surviving loader with this id, so stats are not queried again
            // after re-creation.
            getSupportLoaderManager().initLoader(R.id.session_stats_loader, args, statsLoaderCallbacks);
        }

        binding.resultsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new ResultsAdapter(this);
        binding.resultsList.setAdapter(adapter);

        // The default result is cancelled, so leaving with the back key reports RESULT_CANCELED
        // unless a finishWith method has set another code first.
        setResult(RESULT_CANCELED);

        Analytics.RESULTS_SCREEN.track(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The home button, shown as a white clear icon, closes the screen with whatever result is
        // currently set.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void updateRatingBanner(int score) {
        boolean shown = AppSettings.DialogPreferences.wasShown(this, "rating-promo-dialog");


        RatingBannerView ratingBannerView = binding.ratingBanner;

        // The banner's a() is called only when the score is 80 or more and the rating promo dialog
        // has not been shown. In every other case the banner is removed from layout with GONE.
        if (score >= 80 && !shown) {
            ratingBannerView.a();
        } else {
            ratingBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishWithNextExercise() {
        Intent intent = new Intent();
        intent.putExtra(".EXTRA_RESULT_CATEGORY_ID", model.getQuestionCount());
        intent.putExtra(".EXTRA_RESULT_EXERCISE_ID", model.getTimestamp());

        // The caller receives code 3 with two extras, taken from the model's question count and
        // timestamp.
        setResult(3, intent);

        finish();
    }

    @Override
    public void finishWithRetry() {
        // Retry reports code 2 with no data intent.
        setResult(2);

        finish();
    }

    @Override
    public void finishWithCancel() {
        setResult(RESULT_CANCELED);

        finish();
    }

    @Override
    public void showPurchaseDialog() {
        DialogManager.newInstance().show(getSupportFragmentManager(), "purchase-paid");
    }

    private static class ResultsAdapter extends RecyclerView.Adapter<StatisticsViewHolder> {

        /**
         * The adapter owns this list. setItems copies entries into it, so later changes to a
         * caller's list do not show until setItems is called again.
         */
        private List<ExerciseResultItem> items;
        /**
         * Index 0 holds the correct label and index 1 the incorrect label; they are used as
         * content descriptions for the tick icon.
         */
        private String[] labels;
        private final Drawable incorrectIcon;
        private final Drawable correctIcon;

        public ResultsAdapter(Context context) {
            this.items = new ArrayList<>();
            labels = new String[2];
            labels[0] = context.getString(R.string.ch_correct);
            labels[1] = context.getString(R.string.ch_incorrect);
            correctIcon = TintedDrawables.create(context, R.drawable.ic_correct_vec, R.color.color_good);
            incorrectIcon = TintedDrawables.create(context, R.drawable.ic_incorrect_vec, R.color.color_bad);
        }

        /**
         * The list passed in must be non-null, because addAll throws on null.
         */
        public void setItems(List<ExerciseResultItem> items) {
            this.items.clear();
            this.items.addAll(items);

            notifyDataSetChanged();
        }

        @Override
        public StatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View root = inflater.inflate(R.layout.statistics_item, parent, false);

            return new StatisticsViewHolder(root);
        }

        @Override
        public void onBindViewHolder(StatisticsViewHolder holder, int position) {
            ExerciseResultItem item = items.get(position);
            boolean itemCorrect = item.isCorrect();
            holder.questionNameView.setText(item.getQuestionName());
            // Correct rows show only the question, and incorrect rows also show the given answer.
            // Visibility is set in both branches because a recycled holder keeps its previous
            // state.
            if (itemCorrect) {
                holder.answerNameView.setVisibility(View.GONE);
            } else {
                holder.answerNameView.setVisibility(View.VISIBLE);
                holder.answerNameView.setText(item.getAnswerName());
            }
            // The icon and its spoken label come from the same flag, so screen readers announce
            // what the icon shows.
            holder.resultTickView.setImageDrawable(itemCorrect ? correctIcon : incorrectIcon);
            holder.resultTickView.setContentDescription(itemCorrect ? labels[0] : labels[1]);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class StatisticsViewHolder extends RecyclerView.ViewHolder {

        TextView answerNameView;
        TextView questionNameView;
        ImageView resultTickView;

        /**
         * The views are looked up once here and reused each time the holder is rebound.
         */
        public StatisticsViewHolder(View itemView) {
            super(itemView);
            answerNameView = (TextView) itemView.findViewById(R.id.answer_name);
            questionNameView = (TextView) itemView.findViewById(R.id.question_name);
            resultTickView = (ImageView) itemView.findViewById(R.id.result_tick);
        }
    }
}
