/*
 * Holds string ids as static ints: two fixed integers set in the static block and two entries read
 * from the imported R class.
 */
package app.resources8;

public abstract class StringResources
{
    public static int stringId1;
    public static int stringId2;
    
    static {
        StringResources.stringId1 = 2132017506;
        StringResources.stringId2 = 2132018449;
    }
    public static int ratioSubtitle = com.obraria.musiciankit.R.string.ratioSubtitle;
    public static int stringId = com.obraria.musiciankit.R.string.stringId;
}
