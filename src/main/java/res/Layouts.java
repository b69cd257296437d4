package res;

/**
 * Holder of resource ids by name.
 */
public abstract class Layouts {
    public static int activityAbout = com.obraria.musiciankit.R.layout.activity_about;
    public static int rhythmPatternBuilder = com.obraria.musiciankit.R.layout.rhythm_pattern_builder;
}
