package app.resources6;

/**
 * Generated Android attribute IDs (R.attr).
 */
public abstract class AttrIds {
    /**
     * Resource-build value, read at runtime because the field is non-final.
     */
    public static int sc_trophyNumber = 2131886083;
    public static int limitOption = com.obraria.musiciankit.R.plurals.limitOption;
}
