/*
 * Row holding the add-chord and add-rest buttons at the end of the progression list. The
 * constructor tints both button icons with the theme accent color. bind wires their clicks to
 * ProgressionAdapter.addChord and addRest, which insert a new row just before this one.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.List;

import app.core.ResourceIdGroup4;
import app.core.ResourceIdGroup5;

class ActionsViewHolder extends ProgressionViewHolder
{
    private ImageButton addChordButton;
    private ImageButton addRestButton;

    public ActionsViewHolder(View itemView)
    {
        super(itemView);

        addChordButton = itemView.findViewById(ResourceIdGroup4.resourceId2);
        addRestButton = itemView.findViewById(ResourceIdGroup4.resourceId5);
        if (addChordButton != null)
        {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // resolveAttribute with resolveRefs true leaves the color's resource id in
            // typedValue.resourceId, which getColor turns into a color value; if the attribute
            // does not resolve, the icons keep their own colors.
            if (theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, typedValue, true))
            {
                int color = itemView.getContext().getResources().getColor(typedValue.resourceId);
                // SRC_IN keeps each icon's shape and paints it solidly in the accent color; one
                // filter instance serves both drawables.
                PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                addChordButton.getDrawable().setColorFilter(filter);
                addRestButton.getDrawable().setColorFilter(filter);
            }

        }
    }

    static ActionsViewHolder create(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ActionsViewHolder(inflater.inflate(ResourceIdGroup5.resourceId5, parent, false));
    }

    @Override
    protected void bind(Context context, ProgressionItem item, ProgressionAdapter adapter, List items)
    {
        addChordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adapter.addChord();
            }
        });
        addRestButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adapter.addRest();
            }
        });
        // canUndo requires, among other things, that the row just above this one is a chord, so a
        // rest is only offered right after a chord.
        addRestButton.setVisibility(adapter.canUndo() ? View.VISIBLE : View.GONE);
    }
}
