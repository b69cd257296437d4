/*
 * Holds layout ids as static ints: five numbered fields set to fixed integers in the static block,
 * and five item layouts read from the imported R class.
 */
package app.resources8;

public abstract class LayoutResources
{
    public static int layoutId1;
    public static int layoutId2;
    public static int layoutId3;
    public static int layoutId4;
    public static int layoutId5;
    
    static {
        LayoutResources.layoutId1 = 2131558506;
        LayoutResources.layoutId2 = 2131558716;
        LayoutResources.layoutId3 = 2131558719;
        LayoutResources.layoutId4 = 2131558720;
        LayoutResources.layoutId5 = 2131558722;
    }
    /**
     * These initializers run after the static block, in textual order, when the class is first
     * used.
     */
    public static int itemButton = com.obraria.musiciankit.R.layout.item_button;
    public static int itemChoice = com.obraria.musiciankit.R.layout.item_choice;
    public static int itemHeader = com.obraria.musiciankit.R.layout.item_header;
    public static int itemIcon = com.obraria.musiciankit.R.layout.item_icon;
    public static int itemText = com.obraria.musiciankit.R.layout.item_text;
}
