package app.allevik;

/**
 * Drawable ids of the rhythm exercise's play/toggle buttons and the singing result icon.
 */
public abstract class ColorRes {
  public static int ICON_NOT_PRECISE = R.drawable.icon_not_precise;
  public static int first = R.drawable.first;
  public static int ic_play = R.drawable.ic_play;
  public static int ic_stop = R.drawable.ic_stop;
  public static int second = R.drawable.second;
}
