/*
 * Fills a stats card from a CourseListItem with title, description, difficulty label and progress,
 * and reports taps on the card to an EventHandler as CLICK events. createView must run before any
 * bind call, because every binding access and both lazy values read the inflated card; calling
 * them earlier throws an uninitialized-property exception. The progress drawable and the
 * difficulty-label array are created once on first use and reused by later binds of the same
 * holder. Payload and callback binding fall through to no-op ViewBinder defaults.
 */
package app.courses;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraria.musiciankit.pearlets.courses.model.CourseListItem;
import com.google.android.material.card.MaterialCardView;

import app.courseres.R;
import app.ui.bindings.StatsCardBinding;
import app.ui.progress.ProgressArcDrawable;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CourseItemViewHolder implements ViewBinder {
    /**
     * One arc drawable per holder, built from the card's context on first access and shared by
     * every later bind.
     */
    private final Lazy progressDrawable;
    /**
     * Difficulty labels indexed by the difficulty enum's ordinal, so the resource array needs at
     * least one entry per constant.
     */
    private final Lazy difficultyNames;
    private StatsCardBinding binding;

    public CourseItemViewHolder() {
        final CourseItemViewHolder holder = this;
        progressDrawable = LazyKt.lazy(() -> createProgressDrawable(holder));
        difficultyNames = LazyKt.lazy(() -> loadDifficultyNames(holder));
    }

    private static final ProgressArcDrawable createProgressDrawable(CourseItemViewHolder holder) {
        return new ProgressArcDrawable(holder.getContext());
    }

    private static final String[] loadDifficultyNames(CourseItemViewHolder holder) {
        return holder.getContext().getResources().getStringArray(R.array.difficulty_name);
    }

    private final ProgressArcDrawable getProgressDrawable() {
        return (ProgressArcDrawable)progressDrawable.getValue();
    }

    private final Context getContext() {
        StatsCardBinding statsBinding = binding;
        if (statsBinding == null) {
            // This call always throws, so the null assignment below it never runs.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding = null;
        }

        return statsBinding.getRoot().getContext();
    }

    private final String[] getDifficultyNames() {
        return (String[]) difficultyNames.getValue();
    }

    private static void notifyClick(EventHandler handler, CourseListItem courseListItem, View view) {
        ViewEvent event = ViewEvent.CLICK;
        Intrinsics.checkNotNull(view);
        handler.handle(event, courseListItem, view);
    }

    @Override
    public void bindModel(Object model) {
        bindModel((CourseListItem)model);
    }
    @Override
    public void bindEvents(Object model, EventHandler handler) {
        bindClickHandler((CourseListItem)model, handler);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with the parent's context rather than the context argument. attachToRoot false
        // uses parent only for layout params and leaves adding the card to the caller.
        this.binding = StatsCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        StatsCardBinding statsBinding = binding;
        if (statsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding = null;
        }
        MaterialCardView root = statsBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payload) {
        bindPayload((CourseListItem)model, payload);
    }

    @Override
    public void bindItems(Object model, List payloads) {
        bindPayloads((CourseListItem)model, payloads);
    }

    public void bindClickHandler(CourseListItem model, EventHandler handler) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(handler, "handler");
        StatsCardBinding statsBinding = binding;
        if (statsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding = null;
        }
        
        // Each call replaces the previous listener, so taps report the model from the most recent
        // bindEvents.
        statsBinding.getRoot().setOnClickListener(view -> {
            notifyClick(handler, model, view);
        });
    }
    public void bindPayload(CourseListItem model, ItemPayload cb) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, cb);
    }
    public void bindModel(CourseListItem model) {
        Intrinsics.checkNotNullParameter(model, "model");
        StatsCardBinding statsBinding = binding;
        if (statsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            statsBinding = null;
        }
        
        statsBinding.chapterDestination.setText(model.getTitle());
        statsBinding.practiceDestination.setText(model.getDescription());
        int ordinal = model.getDifficulty().ordinal();
        // For example, a difficulty with ordinal 1 picks the second label, which is then formatted
        // into courses_difficulty_value.
        Object[] objArr = {getDifficultyNames()[ordinal]};
        String string = getContext().getString(R.string.courses_difficulty_value, objArr);
        statsBinding.profileDestination.setText(string);
        TextView textView = statsBinding.settingsDestination;
        Float progress = model.getProgress();
        // Progress is treated as a fraction: 0.456 becomes 45.6 and rounds to 46, shown as "46%".
        // A null progress shows "0%".
        int percent = progress != null ? MathKt.roundToInt(progress.floatValue() * 100) : 0;
        textView.setText(percent + "%");
        statsBinding.settingsDestination.setBackground(getProgressDrawable());
        ProgressArcDrawable progressDrawable = getProgressDrawable();
        Float progress1 = model.getProgress();
        // A null progress draws an empty arc, matching the 0% label set above.
        progressDrawable.setProgress(progress1 != null ? progress1.floatValue() : 0.0f);
    }
    public void bindPayloads(CourseListItem model, List payloads) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
    }
}
