/*
 * Row for a chord item with two spinners: the scale degree, and the chord unit taken from the
 * adapter's available chords. bind first mirrors the item's current values into the spinners. It
 * then installs listeners that write user picks back into the item and call
 * adapter.notifyListener. With no chords available the chord spinner is disabled and gets no
 * listener.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.List;

import app.core.ResourceIdGroup4;
import app.core.ResourceIdGroup5;
import app.course.model.CourseUnitDto;
import app.music.theory.RomanNumeral;

class ChordViewHolder extends ProgressionViewHolder
{
    private Spinner degreeSpinner;
    private Spinner chordSpinner;

    public ChordViewHolder(View itemView)
    {
        super(itemView);

        degreeSpinner = itemView.findViewById(ResourceIdGroup4.resourceId12);
        chordSpinner = itemView.findViewById(ResourceIdGroup4.resourceId11);

        if (degreeSpinner != null)
        {
            // bind selects degree positions by RomanNumeral ordinal, so this adapter's order has
            // to follow the enum's.
            degreeSpinner.setAdapter(new ProgressionSpinnerAdapter(itemView.getContext()));
        }
    }

    static ChordViewHolder create(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ChordViewHolder(inflater.inflate(ResourceIdGroup5.resourceId6, parent, false));
    }

    @Override
    protected void bind(Context context, ProgressionItem item, ProgressionAdapter adapter, List items)
    {
        degreeSpinner.setSelection(item.degree.ordinal());

        // items here is the adapter's list of chord units, not the progression rows.
        if (items.isEmpty())
        {
            chordSpinner.setEnabled(false);
        }
        else
        {
            chordSpinner.setEnabled(true);
            // The chord adapter is built once per holder and reused on every later bind.
            if (chordSpinner.getAdapter() == null)
            {
                ChordSpinnerAdapter chordAdapter = new ChordSpinnerAdapter(context);
                chordAdapter.setItems(items);
                chordSpinner.setAdapter(chordAdapter);
            }

            CourseUnitDto chord = item.getChord();

            if (chord != null)
            {
                // positionOf maps the unit id to its index in the chord list, which is also this
                // spinner's order because both were filled from the same list; an unknown id falls
                // back to position 0.
                chordSpinner.setSelection(adapter.positionOf(chord));
            }
            else
            {
                // An item without a chord takes the first available one, so text formatting and
                // saving later find a chord on it.
                item.chord = (CourseUnitDto) items.get(0);
                chordSpinner.setSelection(0);
            }

            chordSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView parent, View view, int position, long id)
                {
                    item.chord = (CourseUnitDto) parent.getItemAtPosition(position);
                    adapter.notifyListener();
                }

                @Override
                public void onNothingSelected(AdapterView parent)
                {
                    adapter.notifyListener();
                    item.chord = null;
                }
            });
        }

        degreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id)
            {
                item.degree = (RomanNumeral) parent.getItemAtPosition(position);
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
