/*
 * Binds one daily-goal card. createView inflates the binding, bindModel fills the title, value,
 * button visibility and seek bar, and bindEvents hooks the seek bar and button to the
 * EventHandler. The seek bar position indexes the goal's list of values: dragging updates the
 * shown value live, and releasing sends a rebuilt goal as a CLICK event.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.StringRes;

import app.binding2.CardSeekBarBinding;
import app.dashboard.StringResources;
import app.home.cards.GoalType;

import goal.DailyGoal;
import goal.DailyGoalCardModel;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

public final class ProgressCardHolder implements ViewBinder {

    /**
     * This is set only in createView, and every other method dereferences it, so createView must
     * run first.
     */
    private CardSeekBarBinding binding;

    private void setTitleRes(@StringRes int res) {
        binding.subtitleText.setText(res);
    }

    private void setValueText(String text) {
        binding.valueText.setText(text);
    }

    private static void onCardClick(EventHandler callbacks, DailyGoalCardModel model, View v) {
        callbacks.handle(ViewEvent.CLICK, model, v);
    }

    private void bindValue(int progress, DailyGoalCardModel model) {

        // progress is an index into getValues; the seek bar max set in bindModel keeps it within
        // the list.
        long value = model.getGoal().getValues().get(progress);

        GoalType type = model.getGoal().getType();
        switch (type) {
            case Time:
                // Time values are treated as milliseconds and rounded to the nearest minute:
                // 150000 gives 2.5, which roundToInt makes 3.
                int minutes = MathKt.roundToInt(((double) value) / 60000);
                String timeValue = binding.getRoot().getResources().getString(StringResources.MINUTES_FORMAT, minutes);
                setValueText(timeValue);
                break;
            case Points:
                setValueText(String.valueOf(value));
                break;
            case Exercises:
                setValueText(String.valueOf(value));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void bindEvents(Object item, EventHandler callbacks) {
        DailyGoalCardModel model = (DailyGoalCardModel) item;
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, callbacks);

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the text, so the setProgress call in bindModel does not
                // overwrite the target value it has just shown.
                if (fromUser) {
                    bindValue(progress, model);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DailyGoal g = model.getGoal();
                // The goal is rebuilt rather than changed in place, copying every field except the
                // position. The new model goes out as a CLICK event, with the seek bar as the
                // view.
                DailyGoal newGoal = new DailyGoal(g.getType(), g.getGoalTarget(), g.isPrimary(), g.getValues(),
                        seekBar.getProgress());
                callbacks.handle(ViewEvent.CLICK, new DailyGoalCardModel(newGoal), seekBar);
            }
        });

        binding.actionButton.setOnClickListener(v -> {
            onCardClick(callbacks, model, v);
        });
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }

    @Override
    public void bindModel(Object item) {
        DailyGoalCardModel model = (DailyGoalCardModel) item;
        Intrinsics.checkNotNullParameter(model, "model");
        DailyGoal data = model.getGoal();

        switch (data.getType()) {
        case Time:
            setTitleRes(StringResources.TIME_LABEL);
            int minutes = MathKt.roundToInt(((double) data.getGoalTarget()) / 60000);
            String timeValue = binding.getRoot().getResources().getString(StringResources.MINUTES_FORMAT, minutes);
            setValueText(timeValue);
            break;
        case Points:
            setTitleRes(StringResources.POINTS_LABEL);
            setValueText(String.valueOf(data.getGoalTarget()));
            break;
        case Exercises:
            setTitleRes(StringResources.EXERCISES_LABEL);
            setValueText(String.valueOf(data.getGoalTarget()));
            break;
        default:
            throw new NoWhenBranchMatchedException();
        }

        // A primary goal hides the button but keeps its space, and shows the count. A non-primary
        // goal removes the count from the layout.
        if (data.isPrimary()) {
            binding.actionButton.setVisibility(View.INVISIBLE);
            binding.countText.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.countText.setVisibility(View.GONE);
        }

        // Max is the list size minus one, so positions 0 through max cover each value: five values
        // give a max of 4.
        binding.seekBar.setMax(data.getValues().size() - 1);
        // Max is set before progress, so a stored position above the old max is not clamped by
        // setProgress.
        binding.seekBar.setProgress(data.getPosition());
    }

    @Override
    public void bindItems(
            Object model, List payloads) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
        // Payloads are ignored, so any partial update rebinds the whole model.
        bindModel(model);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        binding = CardSeekBarBinding.inflate(LayoutInflater.from(context), parent, false);
        return binding.getRoot();
    }
}
