package res;

/**
 * Holder of resource ids by name.
 */
public abstract class Drawables {
    public static int errorIcon = com.obraria.musiciankit.R.drawable.error_icon;
    public static int metronomeBase = com.obraria.musiciankit.R.drawable.metronome_base;
    public static int metronomeBeatIndicator = com.obraria.musiciankit.R.drawable.metronome_beat_indicator;
    public static int metronomePendulum = com.obraria.musiciankit.R.drawable.metronome_pendulum;
    public static int metronomeWeight = com.obraria.musiciankit.R.drawable.metronome_weight;
    public static int noteIcon = com.obraria.musiciankit.R.drawable.note_icon;
    public static int notificationDone = com.obraria.musiciankit.R.drawable.notification_done;
    public static int notificationError = com.obraria.musiciankit.R.drawable.notification_error;
    public static int notificationProgress = com.obraria.musiciankit.R.drawable.notification_progress;
    public static int restBackground = com.obraria.musiciankit.R.drawable.rest_background;
    public static int restIcon = com.obraria.musiciankit.R.drawable.rest_icon;
    public static int singingScaleBackground = com.obraria.musiciankit.R.drawable.singing_scale_background;
}
