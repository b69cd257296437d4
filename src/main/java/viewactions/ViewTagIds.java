/*
 * Supplies the two resource ids used as view tag keys. View.setTag with a key requires an id
 * declared in resources.
 */
package viewactions;

public abstract class ViewTagIds {
    public static int listenersTag;
    public static int flagTag;

    static {
        listenersTag = R.id.listeners_tag;
        flagTag = R.id.flag_tag;
    }
}
