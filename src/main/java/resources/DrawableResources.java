/*
 * Collects the achievement icon drawable ids as static ints, each taken from the generated
 * R.drawable id of the same name when the class loads.
 */
package resources;

import com.obraria.musiciankit.R;

public abstract class DrawableResources {
  public static int chordMasteryIcon = R.drawable.chord_mastery_icon;
  /**
   * Icons for the exercise-completion milestones, one per count in the name: 1, 10, 50, 100 and
   * 500; the fields are sorted by name, not by count.
   */
  public static int completeExercises100Icon = R.drawable.complete_exercises100_icon;
  public static int completeExercises10Icon = R.drawable.complete_exercises10_icon;
  public static int completeExercises1Icon = R.drawable.complete_exercises1_icon;
  public static int completeExercises500Icon = R.drawable.complete_exercises500_icon;
  public static int completeExercises50Icon = R.drawable.complete_exercises50_icon;
  /**
   * Icons for the consecutive-day milestones: 5, 10 and 30 days.
   */
  public static int consecutiveDays10Icon = R.drawable.consecutive_days10_icon;
  public static int consecutiveDays30Icon = R.drawable.consecutive_days30_icon;
  public static int consecutiveDays5Icon = R.drawable.consecutive_days5_icon;
  public static int drumMachineIcon = R.drawable.drum_machine_icon;
  public static int firstCustomExerciseIcon = R.drawable.first_custom_exercise_icon;
  /**
   * Mastery, ear and rhythm icons sit among the others in name order, not grouped by kind.
   */
  public static int intervalMasteryIcon = R.drawable.interval_mastery_icon;
  public static int perfectEarIcon = R.drawable.perfect_ear_icon;
  public static int rhythmMasteryIcon = R.drawable.rhythm_mastery_icon;
  public static int scaleMasteryIcon = R.drawable.scale_mastery_icon;
  public static int trainedEarIcon = R.drawable.trained_ear_icon;
  public static int trainedRhythmIcon = R.drawable.trained_rhythm_icon;
}
