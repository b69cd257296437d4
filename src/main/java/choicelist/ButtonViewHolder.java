/*
 * Row holder for an action button inflated from itemButton; binding ignores the row's content and
 * only wires a click to the listener's onActionClick.
 */
package choicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources8.LayoutResources;

import notation.drawable.BeamedNotesFactory;

public class ButtonViewHolder extends RowViewHolder {

    public static RowViewHolder create(Context context, ViewGroup parent) {
        View view =
                LayoutInflater.from(context).inflate(LayoutResources.itemButton, parent, false);

        return new ButtonViewHolder(view);
    }

    private ButtonViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Context context, BeamedNotesFactory drawableFactory, ListRow row, RowListener listener) {
        // Each bind enables the row and replaces its click listener, so a recycled holder does not
        // keep an earlier handler.
        itemView.setEnabled(true);
        itemView.setOnClickListener(view -> listener.onActionClick());
    }
}
