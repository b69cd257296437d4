/*
 * Forwards this RelativeLayout's drawing, inflation-finished and layout callbacks, and the
 * SignalStrengthIndicator setters, to a StaveModel built around this view; it mirrors the
 * LinearLayout variant apart from its base class.
 */
package com.obraria.musiciankit.pearlets.exercise.allevik.singing.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import signalstrength.SignalStrengthIndicator;
import signalstrength.StaveModel;

public class SignalStrengthIndicatorRelativeLayout extends RelativeLayout implements SignalStrengthIndicator {

    /**
     * The model is given this view when the field initialises, before either constructor body
     * runs.
     */
    private final StaveModel delegate = new StaveModel(this);

    public SignalStrengthIndicatorRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalStrengthIndicatorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layout's own drawing runs first, so anything the model draws is painted over it.
        super.onDraw(canvas);
        delegate.draw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        delegate.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout positions its children here, so the model is notified only after child
        // bounds are final.
        super.onLayout(changed, l, t, r, b);
        delegate.onLayout();
    }

    @Override
    public void setDbLevel(double db) {
        delegate.setDbLevel(db);
    }

    @Override
    public void setActive(boolean active) {
        delegate.setActive(active);
    }
}
