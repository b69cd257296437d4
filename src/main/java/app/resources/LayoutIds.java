/*
 * Holds layout resource ids as static int fields. The numbered entries are fixed integer literals,
 * and the named entries are read from the generated R class.
 */
package app.resources;

public abstract class LayoutIds {
    public static int layoutId1 = 2131558565;
    public static int layoutId2 = 2131558750;
    public static int layoutId3 = 2131558751;
    public static int layoutId4 = 2131558752;
    public static int layoutId5 = 2131558753;
    public static int layoutId6 = 2131558754;

    /**
     * These values come from R.layout, so they follow the resource table when it is rebuilt. The
     * numbered literals above stay fixed whatever the table holds.
     */
    public static int cardItem = com.obraria.musiciankit.R.layout.resources_card_item;
    public static int dividerRow = com.obraria.musiciankit.R.layout.divider_row;
    public static int itemDetail = com.obraria.musiciankit.R.layout.item_detail;
    public static int listScreen = com.obraria.musiciankit.R.layout.list_screen;
    public static int textItem = com.obraria.musiciankit.R.layout.resources_text_item;
    public static int thumbnailRow = com.obraria.musiciankit.R.layout.thumbnail_row;
}
