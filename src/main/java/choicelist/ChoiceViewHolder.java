/*
 * Row holder for a choice with an icon, title, ratio subtitle, checkbox and menu button. It builds
 * on IconViewHolder, whose bind sets the icon, activated state and click handling. It then fills
 * in the text and checkbox, and sends both the action button and a long press to the same
 * item-menu callback.
 */
package choicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import app.resources8.LayoutResources;
import app.resources8.StringResources;
import app.resources8.ViewResources;

import format.ratio.RatioFormatter;

import notation.drawable.BeamedNotesFactory;

public class ChoiceViewHolder extends IconViewHolder {

    private TextView title;
    private TextView subtitle;
    private CheckBox checkBox;

    private ImageButton actionButton;

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    private ChoiceViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(ViewResources.title);
        subtitle = itemView.findViewById(ViewResources.subtitle);
        checkBox = itemView.findViewById(ViewResources.checkBox);

        actionButton = itemView.findViewById(ViewResources.actionButton);
    }

    public static RowViewHolder create(Context context, ViewGroup parent) {
        View view =
                LayoutInflater.from(context).inflate(LayoutResources.itemChoice, parent, false);

        return new ChoiceViewHolder(view);
    }

    @Override
    public void bind(Context context, BeamedNotesFactory drawableFactory, ListRow row, RowListener listener) {
        super.bind(context, drawableFactory, row, listener);

        Choice choice = row.item;

        checkBox.setChecked(choice.selected);
        // Set after super.bind, which only changed clickability; this sets the row view's enabled
        // state on its own.
        itemView.setEnabled(choice.enabled);

        title.setText(choice.note.getTitle());
        // The subtitle comes from the ratioSubtitle string resource, with the ratio string built
        // from the unit's data bytes as its argument.
        subtitle.setText(context.getString(StringResources.ratioSubtitle
                , RatioFormatter.toRatioString(choice.note.getUnitDataBytes())));

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole row view, not the button, is passed as the menu's view.
                listener.onItemMenu(itemView, row.position, choice);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemMenu(itemView, row.position, choice);
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }
}
