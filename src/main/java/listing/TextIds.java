package listing;

/**
 * Holder of resource ids by name.
 */
public abstract class TextIds {
    public static int exercise_stars_format = com.obraria.musiciankit.R.string.exercise_stars_format;
}
