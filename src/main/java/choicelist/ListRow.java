/*
 * Flat row record for the adapter. Its static factories build either a header that carries a
 * title, or an item that carries a Choice and its position, with the type chosen from the choice's
 * flags.
 */
package choicelist;

/**
 * Item in the list used by adapter.
 */
public class ListRow {

    // Header in the list
    public static ListRow ofHeader(String title) {
        ListRow header = new ListRow();
        header.type = TYPE_HEADER;
        header.title = title;
        return header;
    }

    public static ListRow ofItem(Choice choice, int position) {
        ListRow item = new ListRow();
        item.position = position;
        // fixed wins over flagged: a choice with both set gets TYPE_FIXED (2), flagged alone gives
        // 1, and neither gives 0.
        if (choice.fixed) {
            item.type = TYPE_FIXED;
        } else {
            item.type = choice.flagged ? TYPE_CHOICE_FLAGGED : TYPE_CHOICE;
        }
        item.item = choice;
        return item;
    }

    public static final int TYPE_CHOICE = 0;
    public static final int TYPE_CHOICE_FLAGGED = 1;
    public static final int TYPE_FIXED = 2;
    public static final int TYPE_HEADER = 3;

    public int type;
    public String title;
    public Choice item;

    // position in choices selection
    public int position;
}
