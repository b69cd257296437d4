package app.resources7;

/**
 * Three mutable static style resource ids with consecutive literal values.
 */
public abstract class StyleIds {
    public static int styleId01 = 2132213770;
    public static int styleId02 = 2132213771;
    public static int styleId03 = 2132213772;
}
