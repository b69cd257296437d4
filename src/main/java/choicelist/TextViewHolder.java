/*
 * Row holder for plain text: it inflates itemText, finds the title label once, and on bind shows
 * the row's title with no click handling.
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

public class TextViewHolder extends RowViewHolder {
    private final TextView label;

    private TextViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(ViewResources.title);
    }

    public static RowViewHolder create(Context context, ViewGroup parent) {
        View view =
                LayoutInflater.from(context).inflate(LayoutResources.itemText, parent, false);

        return new TextViewHolder(view);
    }

    @Override
    public void bind(Context context, BeamedNotesFactory drawableFactory, ListRow row, RowListener listener) {
        // Reads only title, which ListRow.ofHeader sets; item rows leave it null.
        label.setText(row.title);
    }
}
