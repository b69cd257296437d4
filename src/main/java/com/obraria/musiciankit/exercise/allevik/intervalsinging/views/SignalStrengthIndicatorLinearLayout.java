/*
 * Custom LinearLayout that shows a signal-strength readout, with all of that work forwarded to one
 * SignalStrengthHelper built around this view. The helper is created in the constructor and
 * initialised once inflation has added the children. It is told the new bounds after every layout
 * pass and drawn in each onDraw, after the layout's own drawing. The active flag and dB level set
 * from outside go straight to it.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging.views;

import signal.SignalStrengthHelper;
import signal.SignalStrengthIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SignalStrengthIndicatorLinearLayout extends LinearLayout implements SignalStrengthIndicator {

    private final SignalStrengthHelper helper;

    public SignalStrengthIndicatorLinearLayout(Context context, AttributeSet attrs) {
        // Passes 0 so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public SignalStrengthIndicatorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built here so the final field is set before any lifecycle callback can reach it.
        helper = new SignalStrengthHelper(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        helper.draw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        helper.init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        helper.updateBounds();
    }

    @Override
    public void setActive(boolean active) {
        helper.setActive(active);
    }

    @Override
    public void setDbLevel(double dbLevel) {
        helper.setDbLevel(dbLevel);
    }
}
