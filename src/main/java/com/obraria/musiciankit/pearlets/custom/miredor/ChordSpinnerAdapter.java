/*
 * Feeds a Spinner with chord units, labelling each with its title plus the subtitle in
 * parentheses. setItems replaces the content and refreshes the spinner. getView and
 * getDropDownView share getSpinnerView and differ only in the platform layout they inflate.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.course.model.CourseUnitDto;

import java.util.ArrayList;
import java.util.List;

class ChordSpinnerAdapter extends BaseAdapter
{
    private List items = new ArrayList();
    private Context context;

    public ChordSpinnerAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list show
     * only after another setItems call.
     */
    public void setItems(List list)
    {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every item must be a CourseUnitDto; the row id is the unit's numeric id.
        return ((CourseUnitDto) items.get(position)).getUnitId().getLongValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getSpinnerView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return getSpinnerView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View getSpinnerView(int position, View convertView, ViewGroup parent, int layout)
    {
        CourseUnitDto unit = (CourseUnitDto) items.get(position);

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            // The tag caches the text view, so a recycled row skips findViewById.
            convertView.setTag(convertView.findViewById(android.R.id.text1));
        }

        ((TextView) convertView.getTag()).setText(unit.getTitle()
                + (!TextUtils.isEmpty(unit.getSubtitle()) ? (" (" + unit.getSubtitle() + ")") : ""));

        // Title A with subtitle B is shown as "A (B)"; an empty or null subtitle gives just "A".
        return convertView;
    }
}
