/*
 * Draws a metronome: a base image, a stick with a sliding weight that swings once per beat, and a
 * row of beat bars along the bottom with the current beat highlighted. onMeasure sizes all three
 * vector drawables from the available height, and onDraw reuses those bounds sizes, so measuring
 * must happen before drawing. setBeat starts each swing from the current clock time. onDraw
 * computes the angle from the elapsed time and keeps requesting animation frames until the beat
 * duration has passed. A listener is told of each new finger-down unless touches are disabled.
 */
package com.obraria.musiciankit.views;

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

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obraria.musiciankit.R;

import settings.Highlighting;

import theory.TimeSignatureText;

import res.StyleAttrs;

public class MetronomeView extends View {

	private VectorDrawableCompat baseDrawable;
	private VectorDrawableCompat stickDrawable;
	private VectorDrawableCompat weightDrawable;
	private Drawable indicatorDrawable;
	private int indicatorMargin;
	private int indicatorInset;
	private int contentPadding;
	private int maxHeight;
	/**
	 * Wall-clock start of the current swing in milliseconds, set by restartBeatAnimation; onDraw
	 * compares the clock against this and beatEndMs to get progress.
	 */
	private long beatStartMs;
	private long beatEndMs;
	private int tempo = 80;
	private int beatIndex = 0;
	private int signature = TimeSignatureText.DEFAULT_SIGNATURE;
	/**
	 * Either 1 or -1; flipped on every beat so consecutive swings go to opposite sides.
	 */
	private int swingDirection = 1;
	private boolean animating = false;
	private PointDownListener pointDownListener;
	private boolean disableTouches;
	/**
	 * True from a reported ACTION_DOWN until the following UP or CANCEL, so one gesture notifies
	 * the listener only once.
	 */
	private boolean touchDown = false;

	public MetronomeView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.peMetronomeViewDefault);
	}

	public MetronomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		baseDrawable = VectorDrawableCompat.create(getResources(), R.drawable.metronome_base, null);
		indicatorDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.metronome_indicator_selector, null);
		stickDrawable = VectorDrawableCompat.create(getResources(), R.drawable.metronome_stick1, null);
		weightDrawable = VectorDrawableCompat.create(getResources(), R.drawable.metronome_weight1, null);

		// Color index 1 tints the base, stick and weight; index 0 becomes the pressed background
		// color. The array is recycled in finally even if reading fails.
		TypedArray arr = context.obtainStyledAttributes(attrs, StyleAttrs.metronomeView, defStyle, 0);
        int baseTint, rippleColor;
		try {
			baseTint = arr.getColor(1, Color.BLACK);
			rippleColor = arr.getColor(0, Color.BLACK);
            baseDrawable.setTint(baseTint);
            stickDrawable.setTint(baseTint);
            weightDrawable.setTint(baseTint);
		} finally {
			arr.recycle();
		}

		indicatorMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
		indicatorInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
		contentPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
		maxHeight = getResources().getDimensionPixelSize(R.dimen.tappable_metronome_max_height);

		setClickable(true);
		// With highlight type NONE the view gets no background, otherwise a plain pressed-state
		// color; both are skipped in the layout editor.
		boolean noHighlight = Highlighting.HighlightOptions.HighlightType.NONE == Highlighting.HighlightOptions.getHighlightType(getContext());
		if ( !isInEditMode() ) {
			if (noHighlight) {
				setBackgroundResource(0);
			} else {
				setBackground( createPressedDrawable(rippleColor) );
			}
		}
	}

	/**
	 * For tempo 80 in a signature whose note value is 4, the swing lasts 750 ms; the direction
	 * flips here, before onDraw reads it.
	 */
	private void restartBeatAnimation() {
		long duration = getBeatDurationMs();
		beatStartMs = System.currentTimeMillis();
		beatEndMs = beatStartMs + duration;
		animating = true;
		swingDirection *= -1;
	}

	/**
	 * The empty state set matches any state, so it is added after the pressed state or it would
	 * always be chosen.
	 */
	private StateListDrawable createPressedDrawable(int rippleColor) {
		ColorDrawable pressed = new ColorDrawable(rippleColor);
		ColorDrawable normal = new ColorDrawable(0);
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{ android.R.attr.state_pressed }, pressed);
		selector.addState(new int[]{ }, normal);
		return selector;
	}

	private void notifyPointDown(MotionEvent event) {
		if (this.pointDownListener != null) {
			// Passes the event's down time rather than the current time.
			this.pointDownListener.onPointDown(event.getDownTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With touches disabled, events still get the default handling but there is no listener
		// call and no touchDown bookkeeping.
		if (this.disableTouches)
			return super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN && !this.touchDown) {
			this.touchDown = true;
			this.notifyPointDown(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			this.touchDown = false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int start = ViewCompat.getPaddingStart(this);
		int end = getWidth() - ViewCompat.getPaddingEnd(this);
		// Horizontal centre of the padded content area.
		int width = (end - start) / 2 + start;

		canvas.save();
		// Centres the base horizontally at the top padding, using the bounds sized in onMeasure.
		int posX = width - baseDrawable.getBounds().width()/2;
		canvas.translate(posX, getPaddingTop());
		baseDrawable.draw(canvas);
		canvas.restore();

		canvas.save();
		// Pivot of the stick: the horizontal centre, 0.76 of the base height down; the rotation
		// below turns about this point.
		canvas.translate(width, baseDrawable.getBounds().height()*0.76f);
		if (animating) {
			long time = System.currentTimeMillis();
			// Fraction of the beat elapsed; once it reaches 1 the animation stops and the stick is
			// drawn upright.
			float progress = (float)(time-beatStartMs) / (float)(beatEndMs-beatStartMs);
			if (progress < 1F) {
				float angle = pendulumAngle(progress, swingDirection);
				canvas.rotate(angle);
			} else {
				animating = false;
				canvas.rotate(0);
			}
		}
		int stickWidth = stickDrawable.getBounds().width();
		int stickHeight = stickDrawable.getBounds().height();
		// Tempo 308 gives offset 0, tempo 30 gives the full stick height, tempo 80 gives about
		// 0.82 of it.
		int offset = (int) ((float)stickHeight * ((float)(308-tempo) / 278f) ); // lower tempo moves the weight further up the stick
		int boundHeight = weightDrawable.getBounds().height();
		int boundWidth = weightDrawable.getBounds().width();
		// Keeps the width and height set in onMeasure and only moves the weight so its bottom sits
		// offset pixels above the pivot.
		weightDrawable.setBounds(-boundWidth/2, -boundHeight - offset, boundWidth/2, 0 - offset);
		stickDrawable.setBounds(-stickWidth/2, -stickHeight, stickWidth/2, 0);
		stickDrawable.draw(canvas);
		weightDrawable.draw(canvas);
		canvas.restore();

		int count = TimeSignatureText.getBeatCount(signature);
		// Content width split evenly, e.g. 300 px over 3 beats gives 100 px bars, each inset by
		// indicatorInset on both sides and indicatorMargin tall above the bottom padding.
		int segment = (end - start) / count;

		for (int i=0; i<count; i++) {
			// Only the bar at beatIndex gets state_selected; the negative attribute marks the
			// others as unselected.
			indicatorDrawable.setState(new int[]{ i == beatIndex ? android.R.attr.state_selected : -android.R.attr.state_selected});
			indicatorDrawable.setBounds(start + indicatorInset, getHeight() - getPaddingBottom() - indicatorMargin, start + segment - indicatorInset, getHeight() - getPaddingBottom());
			indicatorDrawable.draw(canvas);
			start += segment;
		}

		if (animating) {
			// Keeps redrawing every frame until progress reaches 1 and clears animating.
			ViewCompat.postInvalidateOnAnimation(MetronomeView.this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height wanted when unconstrained: content capped at maxHeight plus the paddings and the
		// indicator row.
		int desiredHeight = maxHeight + contentPadding + getPaddingTop() + getPaddingBottom() + indicatorMargin;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		//Measure Width
		if (widthMode == MeasureSpec.EXACTLY) {
			//Must be this size
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			width = widthSize;
		} else {
			//Be whatever you want
			width = getSuggestedMinimumWidth();
		}

		//Measure Height
		if (heightMode == MeasureSpec.EXACTLY) {
			//Must be this size
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			height = heightSize;
		} else {
			//Be whatever you want
			height = desiredHeight;
		}

		// Space left for the base after the paddings and indicator row, capped at maxHeight.
		int drawableH = height - contentPadding - getPaddingTop() - getPaddingBottom() - indicatorMargin;
		int h = drawableH > maxHeight ? maxHeight : drawableH;
		float ratio = baseDrawable.getIntrinsicHeight() / (float)baseDrawable.getIntrinsicWidth();
		// Base width follows its intrinsic aspect ratio, e.g. intrinsic 100x200 with h 300 gives
		// 150x300.
		baseDrawable.setBounds(0, 0, (int)(h/ratio), (int)h);

		// Stick and weight use the same scale as the base so the parts stay in proportion.
		float scale = h / (float) baseDrawable.getIntrinsicHeight();
		stickDrawable.setBounds(0, 0, (int) (stickDrawable.getIntrinsicWidth() * scale), (int) (stickDrawable.getIntrinsicHeight() * scale));
		weightDrawable.setBounds(0, 0, (int) (weightDrawable.getIntrinsicWidth() * scale), (int) (weightDrawable.getIntrinsicHeight() * scale));

		// The reported height shrinks to the capped content, so an EXACTLY or AT_MOST height
		// larger than needed is not used in full.
		height = h + contentPadding + getPaddingTop() + getPaddingBottom() + indicatorMargin;

		//MUST CALL THIS
		setMeasuredDimension(width, height);
	}

	public long getBeatDurationMs() {
		// Quarter-note beat length scaled by 4 over the note value: tempo 120 with note value 8
		// gives 250 ms.
		return (long)((60d / (double) tempo) * 1000d * (4d / (double)TimeSignatureText.getNoteValue(signature) ));
	}

	public void setBeat(int index) {
		// Compared with the loop counter in onDraw; a value outside 0 to count-1 highlights no
		// bar.
		beatIndex = index;
		restartBeatAnimation();
		ViewCompat.postInvalidateOnAnimation(MetronomeView.this);
	}

	public void setOnPointDownListener(PointDownListener l) {
		this.pointDownListener = l;
	}

	public void setDisableTouches(boolean disableTouches) {
		this.disableTouches = disableTouches;
		// Also makes the view non-clickable so the pressed background does not show.
		setClickable(!disableTouches);
	}

	public void setTempo(int tempo) {
		// Read on the next draw and the next setBeat; it does not invalidate by itself.
		this.tempo = tempo;
	}

	public void setSignature(int signature) {
		this.signature = signature;
		ViewCompat.postInvalidateOnAnimation(MetronomeView.this);
	}

	private static float pendulumAngle(float progress, int dir) {
		// Zero at progress 0 and 1 and largest at progress 0.5: dir 1 reaches -45 degrees, dir -1
		// reaches +45.
		return (float)( Math.sin( progress * Math.PI ) * -45d * dir);
	}

	/**
	 * Receives the MotionEvent down time of each new touch gesture.
	 */
	public static interface PointDownListener {
		void onPointDown(long timeMs);
	}
}
