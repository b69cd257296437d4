package app.exercise;

import com.obraria.musiciankit.model.EntityId;

import v3.AnalyticsTracker;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

public final class ExerciseTracker {

  private final AnalyticsTracker tracker = new AnalyticsTracker();

  /** Logs the selection of an exercise and whether it is a custom one. */
  public void logCustomExercise(EntityId id, String name, boolean isCustom) {
    tracker.selectContent(id.toString(), name, "exercise",
        CollectionsKt.listOf(TuplesKt.to("is_custom", String.valueOf(isCustom))));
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
    AnalyticsTracker.selectContent$default(tracker, "exercise_list_tab_" + pos, name, "tab", null, 8, null);
  }

  /** Logs a view of the exercise list screen. */
  public void logExerciseListView() {
    tracker.logScreen("Exercise List");
  }
}
