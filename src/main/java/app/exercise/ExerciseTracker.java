package app.exercise;

import com.obraria.musiciankit.model.EntityId;

import analytics.AnalyticsTracker;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class ExerciseTracker {

  private final AnalyticsTracker tracker = new AnalyticsTracker();

  /** Logs the selection of an exercise and whether it is a custom one. */
  public void logCustomExercise(EntityId id, String name, boolean isCustom) {
    tracker.trackItem(id.toString(), name, "exercise",
        MapsKt.mapOf(TuplesKt.to("is_custom", String.valueOf(isCustom))));
  }

  /** Logs which tab is opened. */
  public void logTabSelected(int pos) {
    // Only position 0 is the standard tab; any other value, negatives included, is logged as the
    // custom tab.
    String name;
    if (pos == 0) {
      name = "Standard Tab";
    } else {
      name = "Custom Tab";
    }
    // The content id carries the raw position, so pos 1 gives "exercise_list_tab_1".
    tracker.trackItem("exercise_list_tab_" + pos, name, "tab", MapsKt.emptyMap());
  }

  /** Logs a view of the exercise list screen. */
  public void logExerciseListView() {
    tracker.setScreen("Exercise List");
  }
}
