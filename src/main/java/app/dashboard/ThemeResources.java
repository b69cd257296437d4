/*
 * Two fixed literals, then two fields copied from R.style entries at class initialization.
 */
package app.dashboard;

import com.obraria.musiciankit.R;

public abstract class ThemeResources {
  public static int theme1=2132082996;

  public static int theme2=2132082997;

  public static int defaultProgressStyle = R.style.defaultProgressStyle;
  public static int smallGoalProgress = R.style.smallGoalProgress;
}
