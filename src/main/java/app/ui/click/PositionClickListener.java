/*
 * Click listener bound to one position; each click passes that position and the clicked view to an
 * ItemClickCallback.
 */
package app.ui.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    final ItemClickCallback callback;
    final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is fixed at construction, so a view moved to a new position needs a new
        // listener to report it.
        callback.onItemClick(position, v);
    }
}
