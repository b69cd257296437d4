/*
 * Row holder that shows a choice as a drawable built from its unit data. The drawable is tinted by
 * selection and faded when the choice is disabled, and the row is clickable only when the choice
 * is enabled. ChoiceViewHolder calls this bind first and adds its text on top.
 */
package choicelist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import app.resources8.ColorResources;
import app.resources8.LayoutResources;
import app.resources8.ViewResources;

import notation.drawable.BeamedNotesFactory;

public class IconViewHolder extends RowViewHolder {
    private ImageView iconView;

    /**
     * Both tints are built once per holder from color resources; SRC_IN paints the tint color over
     * the icon's own pixels and keeps its shape.
     */
    private PorterDuffColorFilter inactiveTint;
    private PorterDuffColorFilter activeTint;

    IconViewHolder(View itemView) {
        super(itemView);

        iconView = itemView.findViewById(ViewResources.icon);

        Resources resources = itemView.getResources();
        inactiveTint = new PorterDuffColorFilter(
                ResourcesCompat.getColor(resources, ColorResources.inactiveTint, null), PorterDuff.Mode.SRC_IN);
        activeTint = new PorterDuffColorFilter(
                ResourcesCompat.getColor(resources, ColorResources.activeTint, null), PorterDuff.Mode.SRC_IN);
    }

    public static RowViewHolder create(Context context, ViewGroup parent) {
        View view =
                LayoutInflater.from(context).inflate(LayoutResources.itemIcon, parent, false);

        return new IconViewHolder(view);
    }

    @Override
    public void bind(Context context, BeamedNotesFactory drawableFactory, ListRow row, RowListener listener) {
        Choice choice = row.item;
        itemView.setActivated(choice.selected);

        // Layouts without an icon view skip the drawable work but still get activation and click
        // handling.
        if (iconView != null) {

            Drawable drawable = drawableFactory.create(choice.note.getUnitDataBytes());
            if (choice.selected) {
                iconView.setColorFilter(activeTint);
            } else {
                iconView.setColorFilter(inactiveTint);
            }

            if (!choice.enabled) {
                // Alpha 80 of 255 leaves a disabled choice about a third opaque; enabled choices
                // are reset to fully opaque.
                drawable.setAlpha(80);
            } else {
                drawable.setAlpha(255);
            }

            iconView.setImageDrawable(drawable);
        }

        // Both branches are needed because holders are recycled: a disabled row must drop any
        // listener that an earlier enabled bind set.
        if (choice.enabled) {
            itemView.setClickable(true);
            itemView.setOnClickListener(view -> listener.onItemClick(row.position, choice));

        } else {
            itemView.setOnClickListener(null);
            // This has to come after setOnClickListener, which marks the view clickable even when
            // given null.
            itemView.setClickable(false);
        }
    }
}
