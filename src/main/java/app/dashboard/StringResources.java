/*
 * String ids as public, static, non-final ints: twenty-six fixed literals, two of them named today
 * and yesterday, then fields copied from R.string at class initialization. DateLabelFormatter
 * passes today and yesterday to Context.getString, so those two must keep naming string resources.
 */
package app.dashboard;

import com.obraria.musiciankit.R;

public abstract class StringResources {
  public static int string1=2132017250;

  public static int string2=2132017366;

  public static int string3=2132017397;

  public static int string4=2132017517;

  public static int string5=2132017536;

  public static int string6=2132017537;

  public static int string7=2132017541;

  public static int string8=2132017543;

  /**
   * Read by DateLabelFormatter.formatDate for delta 0; Context.getString throws
   * Resources.NotFoundException if the id names no string, so reassigning this field breaks every
   * today label.
   */
  public static int today=2132017549;

  /**
   * Same use in formatDate, for delta 1.
   */
  public static int yesterday=2132017550;

  public static int string11=2132017699;

  public static int string12=2132017700;

  public static int string13=2132017701;

  public static int string14=2132017702;

  public static int string15=2132017703;

  public static int string16=2132017715;

  public static int string17=2132017818;

  public static int string18=2132017844;

  public static int string19=2132018061;

  public static int string20=2132018467;

  public static int string21=2132018476;

  public static int string22=2132018477;

  public static int string23=2132018525;

  public static int string24=2132018526;

  public static int string25=2132018620;

  public static int string26=2132018621;

  /**
   * From here each field copies an R.string entry and keeps its spelling, including upper-case
   * names such as EXERCISES_LABEL and MINUTES_FORMAT.
   */
  public static int EXERCISES_LABEL = R.string.EXERCISES_LABEL;
  public static int LAST_WEEK = R.string.LAST_WEEK;
  public static int MINUTES_FORMAT = R.string.MINUTES_FORMAT;
  public static int POINTS_LABEL = R.string.POINTS_LABEL;
  public static int THIS_WEEK = R.string.THIS_WEEK;
  public static int TIME_LABEL = R.string.TIME_LABEL;
  public static int achievements_leaderboard_title = R.string.achievements_leaderboard_title;
  public static int clefs_card_text = R.string.clefs_card_text;
  public static int course_title = R.string.course_title;
  public static int daily_exercises_card_text = R.string.daily_exercises_card_text;
  public static int daily_exercises_card_title = R.string.daily_exercises_card_title;
  public static int daily_exercises_completed_text = R.string.daily_exercises_completed_text;
  public static int daily_exercises_completed_title = R.string.daily_exercises_completed_title;
  public static int day_unknown = R.string.day_unknown;
  public static int duration_format = R.string.duration_format;
  public static int exerciseSummary = R.string.exerciseSummary;
  public static int goalExercises = R.string.goalExercises;
  public static int goalMinutes = R.string.goalMinutes;
  public static int goalPoints = R.string.goalPoints;
  public static int goalSeconds = R.string.goalSeconds;
  public static int no_exercises = R.string.no_exercises;
  public static int pelleRelChannelName = R.string.pelleRelChannelName;
  /**
   * statisticsTitle also exists in IdResources as a view id, so qualify it with StringResources
   * when a string id is meant.
   */
  public static int statisticsTitle = R.string.statisticsTitle;
  public static int timestampFormat = R.string.timestampFormat;
}
