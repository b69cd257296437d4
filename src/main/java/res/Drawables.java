/*
 * Gathers the drawable ids of those screens as static int fields, each set to its generated
 * R.drawable id when the class is loaded, so callers can pass them wherever an int drawable id is
 * expected.
 */
package res;

/**
 * Drawable ids of the metronome, the rhythm buttons, the singing scale and the data-loading notifications.
 */
public abstract class Drawables {
  public static int errorIcon = R.drawable.error_icon;
  public static int metronomeBase = R.drawable.metronome_base;
  public static int metronomeBeatIndicator = R.drawable.metronome_beat_indicator;
  public static int metronomePendulum = R.drawable.metronome_pendulum;
  public static int metronomeWeight = R.drawable.metronome_weight;
  public static int noteIcon = R.drawable.note_icon;
  /**
   * Three states of the data-loading notification: done, error and in progress.
   */
  public static int notificationDone = R.drawable.notification_done;
  public static int notificationError = R.drawable.notification_error;
  public static int notificationProgress = R.drawable.notification_progress;
  public static int restBackground = R.drawable.rest_background;
  public static int restIcon = R.drawable.rest_icon;
  public static int singingScaleBackground = R.drawable.singing_scale_background;
}
