/*
 * Drawable ids as public, static, non-final ints: eleven fixed literals, then eleven fields copied
 * from R.drawable entries at class initialization. Several field names differ from the R name they
 * read, such as icGoalExercises from ic_goal_exercises, so search by the R name when tracing one.
 */
package app.dashboard;

import com.obraria.musiciankit.R;

public abstract class DrawableResources {
  public static int drawable1=2131230972;

  public static int drawable2=2131231034;

  public static int drawable3=2131231035;

  public static int drawable4=2131231041;

  public static int drawable5=2131231052;

  public static int drawable6=2131231053;

  public static int drawable7=2131231054;

  public static int drawable8=2131231058;

  public static int drawable9=2131231059;

  public static int drawable10=2131231089;

  public static int drawable11=2131231330;

  public static int chevron_right = R.drawable.chevron_right;
  public static int icGoalExercises = R.drawable.ic_goal_exercises;
  public static int icGoalPoints = R.drawable.ic_goal_points;
  public static int icGoalTime = R.drawable.ic_goal_time;
  public static int magic_button = R.drawable.magic_button;
  public static int rhythm_training = R.drawable.rhythm_training;
  public static int school = R.drawable.school;
  public static int settingsIcon = R.drawable.settings_icon;
  public static int statisticsIcon = R.drawable.statistics_icon;
  public static int target = R.drawable.target;
  /**
   * theory shares its name with ColorResources.theory but holds a drawable id, so the class
   * qualifier decides which kind is read.
   */
  public static int theory = R.drawable.theory;
}
