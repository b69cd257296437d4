/*
 * Holds color ids as static ints: two fixed integers set in the static block and two tint entries
 * read from the imported R class.
 */
package app.resources8;

public abstract class ColorResources
{
    public static int firstColor;
    public static int secondColor;
    
    static {
        ColorResources.firstColor = 2131100507;
        ColorResources.secondColor = 2131100508;
    }
    public static int activeTint = com.obraria.musiciankit.R.color.activeTint;
    public static int inactiveTint = com.obraria.musiciankit.R.color.inactiveTint;
}
