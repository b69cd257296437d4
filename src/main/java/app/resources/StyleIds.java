/*
 * Holds numbered style ids as fixed int literals, plus theoryLabel, whose value is read from the
 * generated R class's string resources.
 */
package app.resources;

public abstract class StyleIds {
    public static int styleId1 = 2132017181;
    public static int styleId2 = 2132017182;
    public static int styleId3 = 2132017499;
    public static int styleId4 = 2132018108;
    public static int styleId5 = 2132018109;
    public static int styleId6 = 2132018110;
    public static int styleId7 = 2132018111;
    public static int theoryLabel = com.obraria.musiciankit.R.string.theoryLabel;
}
