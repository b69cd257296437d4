/*
 * Row holder for a section heading: it inflates itemHeader, finds the header label once, and on
 * bind shows the row's title with no click handling.
 */
package choicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources8.LayoutResources;
import app.resources8.ViewResources;

import notation.drawable.BeamedNotesFactory;

public class HeaderViewHolder extends RowViewHolder {
    private final TextView label;

    private HeaderViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(ViewResources.header);
    }

    public static RowViewHolder create(Context context, ViewGroup parent) {
        View view =
                LayoutInflater.from(context).inflate(LayoutResources.itemHeader, parent, false);

        return new HeaderViewHolder(view);
    }

    @Override
    public void bind(Context context, BeamedNotesFactory drawableFactory, ListRow row, RowListener listener) {
        // Only title is read; ofHeader sets it, while item and position stay unset on header rows.
        label.setText(row.title);
    }
}
