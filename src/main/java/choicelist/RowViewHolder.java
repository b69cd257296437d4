/*
 * Base holder for the list rows; each subclass fills its views from a ListRow in bind and wires
 * events to a RowListener.
 */
package choicelist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notation.drawable.BeamedNotesFactory;

public abstract class RowViewHolder extends RecyclerView.ViewHolder {
    RowViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Context context, BeamedNotesFactory drawableFactory, ListRow row, RowListener listener);
}
