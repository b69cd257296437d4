/*
 * Fills a TextImageBinding row from a CompletedExerciseListItem. createView inflates and stores
 * the binding, then bindModel sets the three texts and the category icon, so createView must come
 * first. The second text combines a formatted duration with the item's points; events, callbacks
 * and payload updates go to the ViewBinder defaults.
 */
package ui.duration;

import app.binding2.TextImageBinding;
import app.completed.model.CompletedExerciseListItem;
import app.dashboard.StringResources;
import app.dashboard.StyleResources;
import app.garrator.GarraTorIdMapper;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class DurationItemBinder implements ViewBinder {
    /**
     * Set in createView and read by every later bind.
     */
    private TextImageBinding binding;

    @Override
    public View createView(Context context, ViewGroup parent) {
        binding = TextImageBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindModel(Object item) {
        CompletedExerciseListItem model = (CompletedExerciseListItem) item;
        binding.thirdText.setText(model.getTimeText());
        binding.firstText.setText(model.getName());
        binding.secondText.setText(formatDuration(model.getTime(), model.getPoints()));
        // GarraTorIdMapper turns the category id into the image resource id.
        binding.icon.setImageResource(GarraTorIdMapper.INSTANCE.getResourceId(model.getCategoryId()));
    }

    @Override
    public void bindEvents(Object model, EventHandler handler) {
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, handler);
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }

    @Override
    public void bindItems(Object model, List payloads) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
    }

    // The duration is given in milliseconds; it is shown in minutes once it exceeds a minute.
    private CharSequence formatDuration(long duration, long distance) {
        // Integer division drops leftover milliseconds: 125400 becomes 125 seconds.
        int seconds = (int) (duration / 1000);
        Resources resources = binding.getRoot().getResources();
        String durationName;
        // Exactly 60 seconds stays in seconds; 125 seconds gives 2 minutes, and the remaining 5
        // seconds are dropped.
        if (seconds > 60) {
            int minutes = seconds / 60;
            durationName = resources.getQuantityString(StyleResources.minutes, minutes, minutes);
        } else {
            durationName = resources.getQuantityString(StyleResources.seconds, seconds, seconds);
        }
        // The points value arrives as the distance parameter and is substituted into
        // exerciseSummary after the quantity text.
        return resources.getString(StringResources.exerciseSummary, durationName, distance);
    }
}
