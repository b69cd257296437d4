/*
 * Holds three fixed literals, then three fields read from R.plurals, not R.style, despite the
 * class name.
 */
package app.dashboard;

import com.obraria.musiciankit.R;

public abstract class StyleResources {
  public static int style1=2131886085;

  public static int style2=2131886086;

  public static int style3=2131886090;

  public static int exercise_count = R.plurals.exercise_count;
  public static int minutes = R.plurals.minutes;
  public static int seconds = R.plurals.seconds;
}
