package choicelist;

import android.view.View;

public interface RowListener {
    void onItemClick(int position, Choice choice);
    /**
     * Takes no row arguments, because the button row carries no choice.
     */
    void onActionClick();
    /**
     * Opens the item menu for the given row.
     */
    void onItemMenu(View item, int position, Choice choice);
}
