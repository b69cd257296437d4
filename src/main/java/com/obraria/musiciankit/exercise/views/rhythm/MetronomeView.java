/*
 * Draws a metronome: a base image, a pendulum with a sliding weight that swings once per beat, and
 * a row of bars along the bottom, one per beat of the bar, with the current beat selected. setBeat
 * records the current beat and starts a swing whose length comes from tempo and signature. onDraw
 * computes the swing angle from wall-clock time and keeps requesting frames until the swing ends.
 * onMeasure must run before drawing because it scales all three vector drawables to the available
 * height. Touch handling reports the time of each first finger down to an optional listener and
 * shows a pressed background colour.
 */
package com.obraria.musiciankit.exercise.views.rhythm;

import app.settings.AppPrefs;

import androidx.core.view.ViewCompat;

import app.allevik.Dimens;
import res.Drawables;

import app.resource.refs.AttrIds;
import app.resource.refs.StyleableIds;

import app.rhythm.BarTimingKt;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class MetronomeView extends View {
    private VectorDrawableCompat baseDrawable;
    private Drawable beatIndicator;
    /**
     * Wall-clock milliseconds bounding the current swing, set by restartBeatAnimation.
     */
    private long lastBeatTime;
    private long nextBeatTime;
    private VectorDrawableCompat pendulumDrawable;
    private OnPointDownListener pointDownListener;
    private int signature;
    private VectorDrawableCompat weightDrawable;
    private boolean animating = false;
    /**
     * Either 1 or -1; it is flipped each beat so successive swings go to opposite sides.
     */
    private int swingDirection = 1;
    private boolean touchDown = false;
    /**
     * Zero-based index of the highlighted bar, compared with the loop index in onDraw.
     */
    private int beat = 0;
    private int tempo = 80;
    private int indicatorInset = 0;
    private int bottomPadding = 0;
    private int topMargin = 0;
    /**
     * Cap in pixels on the base height, applied by onMeasure.
     */
    private int maxPendulumHeight = 0;
    private boolean touchDisabled = false;

    public interface OnPointDownListener {
        void onPointDown(long downTime);
    }

    /**
     * The swing lasts one beat from now; flipping the direction here makes each setBeat swing the
     * other way.
     */
    private void restartBeatAnimation() {
        long beatLength = getBeatDurationMs();
        this.lastBeatTime = System.currentTimeMillis();
        this.nextBeatTime = this.lastBeatTime + beatLength;
        this.animating = true;
        this.swingDirection *= -1;
    }

    /**
     * StateListDrawable uses the first matching entry, so the pressed colour must be added before
     * the empty state set, which matches every state.
     */
    private StateListDrawable createBeatBackground(int baseColor) {
        ColorDrawable pressed = new ColorDrawable(baseColor);
        ColorDrawable normal = new ColorDrawable(Color.TRANSPARENT);
        StateListDrawable backgroundDrawable = new StateListDrawable();
        backgroundDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        backgroundDrawable.addState(new int[0], normal);
        return backgroundDrawable;
    }

    private void notifyPointDown(MotionEvent event) {
        if (this.pointDownListener != null) {
            this.pointDownListener.onPointDown(event.getDownTime());
        }
    }

    /**
     * Half a sine wave over the swing: 0 degrees at the start and end, peak 45 at the midpoint,
     * signed by direction. Example: position 0.5 with direction 1 gives -45 degrees.
     */
    private static float computeSwingAngle(float animationPos, int swingDirection) {
        double radianProgress = animationPos * Math.PI;
        return (float) ((-45.0d) * Math.sin(radianProgress) * swingDirection);
    }

    public MetronomeView(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.attrIcon);
    }

    /**
     * Reads the tint for base, pendulum and weight plus the pressed background colour from styled
     * attributes, each defaulting to black; the TypedArray is recycled even if reading throws.
     */
    public MetronomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.signature = BarTimingKt.DEFAULT_SIGNATURE;
        this.baseDrawable = VectorDrawableCompat.create(getResources(), Drawables.metronomeBase, null);
        this.beatIndicator = ResourcesCompat.getDrawable(getResources(), Drawables.metronomeBeatIndicator, null);
        this.pendulumDrawable = VectorDrawableCompat.create(getResources(), Drawables.metronomePendulum, null);
        this.weightDrawable = VectorDrawableCompat.create(getResources(), Drawables.metronomeWeight, null);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrGroupLabelL, defStyleAttr, 0);
        int backgroundColor;
        try {
            int tintColor = a.getColor(StyleableIds.enumLevelTwo, Color.BLACK);
            backgroundColor = a.getColor(StyleableIds.arrayIndexM0, Color.BLACK);
            this.baseDrawable.setTint(tintColor);
            this.pendulumDrawable.setTint(tintColor);
            this.weightDrawable.setTint(tintColor);
        } finally {
            a.recycle();
        }
        this.bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
        this.indicatorInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        this.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        this.maxPendulumHeight = getResources().getDimensionPixelSize(Dimens.metronomeMaxHeight);
        // Clickable so the view receives the full touch sequence and shows the pressed background.
        setClickable(true);
        // With the visual type NONE no background is set, so taps show no colour; the layout
        // editor gets neither background.
        boolean simpleVisual = AppPrefs.RhythmPrefs.getRhythmVisualType(getContext()) == AppPrefs.RhythmPrefs.VisualType.NONE;
        if (!isInEditMode()) {
            if (simpleVisual) {
                setBackgroundResource(0);
            } else {
                Drawable backgroundDrawable = createBeatBackground(backgroundColor);
                setBackground(backgroundDrawable);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.touchDisabled) {
            return super.dispatchTouchEvent(event);
        }
        // Reports only the first down of a gesture; touchDown is cleared on up or cancel.
        // While touches are disabled, touchDown is not updated.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !this.touchDown) {
            this.touchDown = true;
            notifyPointDown(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.touchDown = false;
        }
        // Every event still goes through the standard dispatch, so click and pressed-state
        // handling keep working.
        return super.dispatchTouchEvent(event);
    }

    public long getBeatDurationMs() {
        // Milliseconds per beat, scaled by the signature's denominator relative to a quarter note:
        // tempo 80 in x/4 gives 750, in x/8 gives 375. Tempo 0 gives infinity, which the cast
        // turns into Long.MAX_VALUE.
        double beatDuration = ((60.0d / this.tempo) * 1000.0d) * (4.0d / BarTimingKt.denominator(this.signature));
        return (long) beatDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = ViewCompat.getPaddingStart(this);
        int right = getWidth() - ViewCompat.getPaddingEnd(this);
        int innerWidth = right - left;
        int centerX = left + (innerWidth / 2);
        // Centres the base horizontally; its width was fixed in onMeasure.
        int baseXPos = centerX - (this.baseDrawable.getBounds().width() / 2);
        canvas.save();
        canvas.translate(baseXPos, getPaddingTop());
        this.baseDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        // Pivot of the pendulum, at the centre and 76% down the base's height; everything drawn
        // until restore rotates about it.
        canvas.translate(centerX, this.baseDrawable.getBounds().height() * 0.76f);
        if (this.animating) {
            long t = System.currentTimeMillis();
            // Progress 0..1 through the current beat from wall-clock time; reaching 1 ends the
            // swing and leaves the pendulum upright.
            float animationPos = ((float) (t - this.lastBeatTime)) / ((float) (this.nextBeatTime - this.lastBeatTime));
            if (animationPos < 1.0f) {
                float angle = computeSwingAngle(animationPos, this.swingDirection);
                canvas.rotate(angle);
            } else {
                this.animating = false;
                canvas.rotate(0.0f);
            }
        }
        int pendulumWidth = this.pendulumDrawable.getBounds().width();
        int pendulumHeight = this.pendulumDrawable.getBounds().height();
        // The weight sits higher on the pendulum for slower tempos
        int weightOffset = (int) (pendulumHeight * ((308 - this.tempo) / 278.0f));
        int weightWidth = this.weightDrawable.getBounds().width();
        int weightHeight = this.weightDrawable.getBounds().height();
        // Sizes were read from the bounds set in onMeasure before these calls, so re-centring
        // around the pivot keeps the scaled size; both drawables extend upward from y 0.
        this.weightDrawable.setBounds((-weightWidth) / 2, (-weightHeight) - weightOffset, weightWidth / 2, 0 - weightOffset);
        this.pendulumDrawable.setBounds((-pendulumWidth) / 2, -pendulumHeight, pendulumWidth / 2, 0);
        this.pendulumDrawable.draw(canvas);
        this.weightDrawable.draw(canvas);
        canvas.restore();
        int barCount = BarTimingKt.numerator(this.signature);
        // Integer division, so the numerator must be positive and leftover pixels stay empty at
        // the right. Example: 301 px over 4 beats gives bars of 75 px.
        int barWidth = innerWidth / barCount;
        int startX = left;
        for (int i = 0; i < barCount; i++) {
            if (i == this.beat) {
                this.beatIndicator.setState(new int[]{android.R.attr.state_selected});
            } else {
                // The negated attribute marks the unselected state for every other bar.
                this.beatIndicator.setState(new int[]{-android.R.attr.state_selected});
            }
            // Each bar is bottomPadding tall at the bottom of the content area and is shrunk by
            // indicatorInset on both sides.
            this.beatIndicator.setBounds(this.indicatorInset + startX, (getHeight() - getPaddingBottom()) - this.bottomPadding, (startX + barWidth) - this.indicatorInset, getHeight() - getPaddingBottom());
            this.beatIndicator.draw(canvas);
            startX += barWidth;
        }
        // Keeps redrawing frame by frame until a draw finds the swing finished.
        if (this.animating) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = this.maxPendulumHeight + this.topMargin + getPaddingTop() + getPaddingBottom() + this.bottomPadding;
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // EXACTLY or AT_MOST takes the offered size; UNSPECIFIED uses the desired height.
        int height = heightSpecMode == View.MeasureSpec.EXACTLY || heightSpecMode == View.MeasureSpec.AT_MOST ? heightSpecSize : desiredHeight;
        // Space left for the base after margins and paddings, capped at maxPendulumHeight.
        int baseHeight = (((height - this.topMargin) - getPaddingTop()) - getPaddingBottom()) - this.bottomPadding;
        if (baseHeight > this.maxPendulumHeight) {
            baseHeight = this.maxPendulumHeight;
        }
        float imageAspectRatio = (float) this.baseDrawable.getIntrinsicHeight() / this.baseDrawable.getIntrinsicWidth();
        // Width follows the base image's intrinsic aspect ratio; pendulum and weight get the same
        // scale so the parts stay aligned.
        int baseWidth = (int) (baseHeight / imageAspectRatio);
        this.baseDrawable.setBounds(0, 0, baseWidth, baseHeight);
        float drawableScaleRatio = (float) baseHeight / this.baseDrawable.getIntrinsicHeight();
        this.pendulumDrawable.setBounds(0, 0, (int) (this.pendulumDrawable.getIntrinsicWidth() * drawableScaleRatio), (int) (this.pendulumDrawable.getIntrinsicHeight() * drawableScaleRatio));
        this.weightDrawable.setBounds(0, 0, (int) (this.weightDrawable.getIntrinsicWidth() * drawableScaleRatio), (int) (this.weightDrawable.getIntrinsicHeight() * drawableScaleRatio));
        // Height is rebuilt from the capped base height, so it can be smaller than the offered
        // size.
        setMeasuredDimension(width, baseHeight + this.topMargin + getPaddingTop() + getPaddingBottom() + this.bottomPadding);
    }

    public void setBeat(int beat) {
        this.beat = beat;
        // Each beat restarts the swing from the current time, even mid-swing.
        restartBeatAnimation();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public boolean getDisableTouches() {
        return this.touchDisabled;
    }

    public int getSignature() {
        return this.signature;
    }

    public int getTempo() {
        return this.tempo;
    }

    public void setDisableTouches(boolean disableTouches) {
        this.touchDisabled = disableTouches;
        // Also made unclickable, so no pressed background appears.
        setClickable(!disableTouches);
    }

    public void setOnPointDownListener(OnPointDownListener pointDownListener) {
        this.pointDownListener = pointDownListener;
    }

    public void setSignature(int timeSignature) {
        // Packed signature, decoded by BarTimingKt.numerator for the bar count and by denominator
        // for the beat length.
        this.signature = timeSignature;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setTempo(int bpm) {
        // No redraw is requested; the new tempo shows in the weight position and beat length on
        // the next draw or setBeat.
        this.tempo = bpm;
    }
}
