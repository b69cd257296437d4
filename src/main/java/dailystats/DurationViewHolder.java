/*
 * Shows one day row in a RecyclerView: the day name, a pluralized exercise count and the time
 * formatted as minutes or seconds. bind handles three cases: no model, an unfilled model and a
 * filled model. Only the filled case leaves a click listener that passes the model to the
 * callback; the other two clear it, so a recycled row never keeps an earlier row's listener.
 */
package dailystats;

import kotlin.jvm.functions.Function1;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding2.ThreeTextBinding;
import app.dashboard.StringResources;
import app.dashboard.StyleResources;
import app.stats.week.StatEntry;

import kotlin.jvm.internal.Intrinsics;

final class DurationViewHolder extends RecyclerView.ViewHolder {

  private final ThreeTextBinding binding;

  public DurationViewHolder(ThreeTextBinding binding) {
    super(binding.getRoot());
    Intrinsics.checkNotNullParameter(binding, "binding");
    this.binding = binding;
  }

  private static final void onRowClicked(Function1 callback, StatEntry.StatDay model, View v) {
    callback.invoke(model);
  }

  private final CharSequence formatDuration(long duration) {
    // Integer division drops the leftover milliseconds and then the partial minutes: 150000 ms
    // gives 150 s, which shows as 2 minutes. Exactly 60 s is not above 60, so it shows as 60
    // seconds.
    int seconds = (int) (duration / 1000);
    String time;
    if (seconds > 60) {
      int minutes = seconds / 60;
      String minutesStr = binding.getRoot().getResources()
        .getQuantityString(StyleResources.minutes, minutes, minutes);
      time = minutesStr;
    }
    else {
      time = binding.getRoot().getResources()
        .getQuantityString(StyleResources.seconds, seconds, seconds);
    }
    Intrinsics.checkNotNull(time);

    CharSequence formatted = binding.getRoot().getResources()
      .getString(StringResources.duration_format, time);

    Intrinsics.checkNotNullExpressionValue(formatted, "getString(...)");
    return formatted;
  }

  public final void bind(StatEntry.StatDay model, Function1 callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");

    Resources res = binding.getRoot().getResources();
    // A null model resets every text and the listener, because the holder may still show values
    // from an earlier row.
    if (model == null) {
      binding.getRoot().setOnClickListener(null);
      binding.valueText.setText(res.getString(StringResources.day_unknown));
      binding.titleText.setText(res.getString(StringResources.no_exercises));
      binding.subtitleText.setText("--");
      return;
    }

    binding.valueText.setText(model.getDayName());
    if (model.getFilled()) {
      String exercises = res.getQuantityString(
        StyleResources.exercise_count, model.getExercises(), model.getExercises()
      );
      binding.titleText.setText(exercises);
      binding.subtitleText.setText(formatDuration(model.getTime()));

      binding.getRoot().setOnClickListener(v -> onRowClicked(callback, model, v));
    }
    else {
      binding.getRoot().setOnClickListener(null);

      binding.titleText.setText(res.getString(StringResources.no_exercises));
      binding.subtitleText.setText("--");
    }

  }
}
