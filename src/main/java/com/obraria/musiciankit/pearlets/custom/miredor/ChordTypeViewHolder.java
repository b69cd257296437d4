/*
 * Row for a rest ("slur") item: a spinner of every RomanNumeral value that reads and writes the
 * item's slurDegree. Each pick is written straight into the shared ProgressionItem and reported
 * through adapter.notifyListener, which makes the activity regenerate the progression text and
 * refresh its menu.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

import app.core.ResourceIdGroup4;
import app.core.ResourceIdGroup5;
import app.music.theory.RomanNumeral;

class ChordTypeViewHolder extends ProgressionViewHolder
{
    private Spinner modeSpinner;

    public ChordTypeViewHolder(View itemView)
    {
        super(itemView);

        modeSpinner = itemView.findViewById(ResourceIdGroup4.resourceId12);
        if (modeSpinner != null)
        {
            // The spinner lists RomanNumeral.values() in declaration order, so a spinner position
            // equals the enum ordinal; bind relies on that when it selects by ordinal.
            ArrayAdapter<RomanNumeral> adapter = new ArrayAdapter<RomanNumeral>(itemView.getContext(),
                    android.R.layout.simple_spinner_item,
                    RomanNumeral.values());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            modeSpinner.setAdapter(adapter);
        }
    }

    static ChordTypeViewHolder create(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ChordTypeViewHolder(inflater.inflate(ResourceIdGroup5.resourceId7, parent, false));
    }

    @Override
    protected void bind(Context context, final ProgressionItem item, final ProgressionAdapter adapter, List items)
    {
        // Selecting by ordinal needs a non-null slurDegree on the item.
        modeSpinner.setSelection(item.slurDegree.ordinal());

        // A fresh listener is attached on every bind, so picks go to the item currently bound
        // rather than one from an earlier bind of this recycled holder.
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id)
            {
                item.slurDegree = (RomanNumeral) parent.getItemAtPosition(position);
                adapter.notifyListener();
            }

            @Override
            public void onNothingSelected(AdapterView parent)
            {
                adapter.notifyListener();
            }
        });
    }
}
