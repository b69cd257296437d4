/*
 * A horizontal row that inflates two text lines and a switch into itself, with a tap anywhere on
 * the row toggling the switch. The initial texts and checked state come from XML attributes, and
 * the setters below change them later.
 */
package com.obraria.musiciankit.views.rows;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.obraria.musiciankit.R;

import styles.Styleable;

public class RowSwitchTwoLines extends LinearLayout {

    private final TextView primaryText;
    private final TextView secondaryText;
    private final Switch switchView;

    public RowSwitchTwoLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowSwitchTwoLines(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaching the inflated children to this row must come first, because the findViewById
        // lookups below search this row's own children.
        LayoutInflater.from(context).inflate(R.layout.row_switch_two_lines, this, true);

        setOrientation(HORIZONTAL);
        setClickable(true);

        primaryText = (TextView) findViewById(R.id.text1);
        secondaryText = (TextView) findViewById(R.id.text2);
        switchView = (Switch) findViewById(R.id.switch_view);

        // Toggling flips the current state, so a checked-change listener attached through
        // getSwitch also fires on row taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchView.toggle();
            }
        });

        // Attribute indices: 0 = checked, 1 = first line text, 2 = second line text
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.RowSwitchTwoLines);
        try {
            primaryText.setText(typedArray.getString(1));
            secondaryText.setText(typedArray.getString(2));
            // If the attribute is absent, the switch starts unchecked.
            switchView.setChecked(typedArray.getBoolean(0, false));
        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            typedArray.recycle();
        }
    }

    public Switch getSwitch() {
        return switchView;
    }

    public void setChecked(boolean isChecked) {
        switchView.setChecked(isChecked);
    }

    public void setText1(String text) {
        primaryText.setText(text);
    }

    public void setText2(String text) {
        secondaryText.setText(text);
    }
}
