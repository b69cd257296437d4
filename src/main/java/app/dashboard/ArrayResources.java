/*
 * Holds three three-entry int arrays and, for each, three index fields 0, 1 and 2 that line up
 * with the array sharing their name prefix; for example circularProgressTrackColor, 2, picks the
 * third entry of circularProgress. Every field is public, static and non-final.
 */
package app.dashboard;

public abstract class ArrayResources {
  /**
   * An unassigned static int defaults to 0, so circularProgressColor, GoalLargeView_goalIcon and GoalSmallView_goalIcon all hold 0.
   */
  public static int circularProgressColor;

  public static int circularProgressStrokeWidth=1;

  public static int circularProgressTrackColor=2;

  public static int GoalLargeView_goalIcon;

  public static int GoalLargeView_goalName=1;

  public static int GoalLargeView_goalValue=2;

  public static int GoalSmallView_goalIcon;

  public static int GoalSmallView_goalName=1;

  public static int GoalSmallView_goalValue=2;

  public static int[] circularProgress={2130968983,2130968984,2130968985};

  public static int[] GoalLargeView={2130969178,2130969179,2130969180};

  public static int[] GoalSmallView={2130969194,2130969195,2130969196};
}
