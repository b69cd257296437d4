/*
 * Draws a morph between two stave objects, driven by a transition value where 0 is the start and 1
 * is the end. setStaves links the start stave to the end stave as its target. setTransitionValue
 * then pushes progress into the start stave only. onDraw draws the start stave at every value
 * except exactly 1, where the end stave takes over. Both staves are resized on every measure and
 * size change, and while a stave rests complete at either end, each draw posts the next frame.
 */
package com.obraria.musiciankit.pearlets.home.morphingstave;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public final class MorphingStaveView extends View {

    private MorphStave startStave;
    private MorphStave endStave;
    private float transitionValue;


    public MorphingStaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaves(new DefaultStave(context), new DefaultStave(context));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is true only when the view rests exactly at an endpoint whose stave reports
        // complete. Any value in between, such as 0.5, gives false, so scrubbing never starts the
        // frame loop.
        boolean animate = (transitionValue == 0 && startStave.isComplete())
                || (transitionValue == 1 && endStave.isComplete());
        // This uses exact float equality: 0.999 still draws the start stave.
        MorphStave currentStave = transitionValue == 1 ? endStave : startStave;
        currentStave.setAnimating(animate);
        currentStave.draw(canvas);

        if (animate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width is always twice the height and the width spec is ignored; a height of 100 px gives
        // 200x100.
        setMeasuredDimension(height * 2, height);
        startStave.setSize(getMeasuredWidth(), getMeasuredHeight());
        endStave.setSize(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        startStave.setSize(w, h);
        endStave.setSize(w, h);
    }

    public void setTransitionValue(float value) {
        transitionValue = value;
        startStave.setProgress(value);

        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setStaves(MorphStave startStave, MorphStave endStave) {
        this.startStave = startStave;
        this.endStave = endStave;

        // Before the first measure, both measured sizes are 0, so the staves start at 0x0 until
        // onMeasure or onSizeChanged runs.
        this.startStave.setSize(getMeasuredWidth(), getMeasuredHeight());
        endStave.setSize(getMeasuredWidth(), getMeasuredHeight());

        // Progress goes to 0 before the target is set and is then restored to the current
        // transition value, all inside the preparing flag.
        this.startStave.setPreparing(true);
        this.startStave.setProgress(0);
        this.startStave.setTarget(endStave);
        this.startStave.setProgress(transitionValue);
        this.startStave.setPreparing(false);
    }
}
