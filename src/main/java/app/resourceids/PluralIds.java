package app.resourceids;

/**
 * Holder of resource ids by name.
 */
public abstract class PluralIds {
    public static int bars = com.obraria.musiciankit.R.plurals.bars;
    public static int unitDeletionResult = com.obraria.musiciankit.R.plurals.unitDeletionResult;
}
