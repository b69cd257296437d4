/*
 * Makes a RelativeLayout act as a SignalStrengthView and mirrors the LinearLayout variant call for
 * call. Setters and the draw, inflation-finished and layout callbacks all go to a
 * SignalStrengthDelegate that is built with this view.
 */
package com.obraria.musiciankit.exercise.allevik.singing.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import signal.SignalStrengthDelegate;
import signal.SignalStrengthView;

public class SignalStrengthIndicatorRelativeLayout extends RelativeLayout implements SignalStrengthView {

    private final SignalStrengthDelegate indicator;


    /**
     * This is the constructor XML inflation uses. A defStyleAttr of zero means no theme attribute
     * supplies default styling.
     */
    public SignalStrengthIndicatorRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalStrengthIndicatorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicator = new SignalStrengthDelegate(this);
    }

    @Override
    public void setActive(boolean active) {
        indicator.setActive(active);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Children are drawn after onDraw returns, so anything the delegate draws sits under the
        // relative layout's children.
        indicator.draw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicator.onInflated();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        indicator.onLayoutChanged();
    }

    @Override
    public void setDbLevel(double level) {
        indicator.setDbLevel(level);
    }

}
