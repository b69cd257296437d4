/*
 * Draws a horizontally scrolling ruler of note labels that follows a changing pitch, with an
 * optional bar from the centre toward a target note. setPitchData stores the pitch, finds the two
 * neighbouring note indexes and their PitchUtils.b values, and updates colorProgress. onDraw then
 * shifts repeated copies of the scale bitmap by the pitch's fraction between those two values, one
 * bitmap width per note step. The label nearest the centre is drawn large, and its screen position
 * is stored for getLastKnownTextX and getLastKnownTextY. setTargetPitch chooses the note that the
 * indicator bar points to and is coloured against.
 */
package com.obraria.musiciankit.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.util.PitchUtils;

import notes.NoteNameFormatter;
import notes.StaveModel;

import music.NoteConverter;

import palette.ThemePalette;

import theme.ThemeAttrs;

public class SingingScale extends View {
	
	private Paint textPaint = new Paint();
	private float textSizeSmall;
	private float textSizeLarge;
	private float textPaddingDp;
	private float indicatorHeight;
	private Paint indicatorPaint = new Paint();
	private Rect textBounds = new Rect();
	private Bitmap scaleBitmap;
	/**
	 * Current pitch as set by setPitchData; zero or less suppresses the labels.
	 */
	private int pitchValue;
	/**
	 * Neighbouring note indexes around pitchValue, one apart; lowerNote labels the tile at the
	 * centre.
	 */
	private int lowerNote;
	private int upperNote;
	private double lowerFrequency;
	private double upperFrequency;
	private double targetPitch;
	private int targetPitchIndex;
	private boolean showIndicator;
	/**
	 * 0 when pitchValue sits on the target note, rising to 100 a full step away or when the target
	 * is not a neighbour; used as the blend percentage.
	 */
	private long colorProgress;
	private int lowColor;
	private int highColor;
	private NoteNameFormatter noteNameFormatter;
	
	public SingingScale(Context context, AttributeSet atts) {
		super(context, atts);
		
		init(context);
	}

	/**
	 * Linear mix of red and green by a 0 to 100 percentage, with blue always 0; progress 50
	 * between red 200 and red 0 gives red 100.
	 */
	private int blendColor(double progress, int colorFrom, int colorTo) {
        final int fromR = Color.red(colorFrom);
        final int fromG = Color.green(colorFrom);
        final int toR = Color.red(colorTo);
        final int toG = Color.green(colorTo);

        int red = fromR + (int)((toR - fromR) * progress / 100d);
        int green = fromG + (int)((toG - fromG) * progress / 100d);

        return Color.rgb(red, green, 0);
    }

	/**
	 * Example: if pitchValue lies 30% of the way from basePitch to PitchUtils.b(note + 1),
	 * colorProgress is 30 when lowerNote is the target and 70 when upperNote is.
	 */
	private void updateColorProgress(int note, double basePitch) {
        if (lowerNote == targetPitchIndex || upperNote == targetPitchIndex) {
            if (pitchValue < basePitch) {
                double nextPitch = PitchUtils.b(note - 1);
                // Negative below basePitch, as a percentage of the gap to the note below.
                colorProgress = -Math.round((basePitch - pitchValue) * 100.0 / (basePitch - nextPitch));
            } else {
                double nextPitch = PitchUtils.b(note + 1);
                colorProgress = Math.round((pitchValue - basePitch) * 100.0 / (nextPitch - basePitch));
            }
            // Below the base with the lower neighbour as target: the distance from the upper note
            // becomes distance from the target, e.g. -30 becomes 70.
            if (colorProgress < 0 && lowerNote == targetPitchIndex) {
                colorProgress += 100;
            }
            // Upper neighbour as target: a distance below the base gives the magnitude directly,
            // and a distance above turns into the distance remaining, e.g. 30 becomes 70.
            if (upperNote == targetPitchIndex) {
                if (colorProgress < 0) {
                    colorProgress = -colorProgress;
                } else {
                    colorProgress = 100 - colorProgress;
                }
            }
        } else {
            colorProgress = 100;
        }
    }

	/**
	 * Uses the paint's current text size, so it must be called after setTextSize.
	 */
	private int measureTextHalfWidth(String text) {
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		return (textBounds.right - textBounds.left ) / 2;
	}

	private void init(Context context) {

		targetPitch = 440;
		// Default target of 440 until setTargetPitch is called.
		targetPitchIndex = PitchUtils.a(targetPitch);

		scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scale);
		int textColor = ThemeAttrs.resolveColor(context, android.R.attr.textColorPrimary);

		// A paint object for drawing the note names
		textPaint.setColor(textColor);
		textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

		// Get the appropriate sizes in actual pixels depending on the screen density
		textSizeSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics());
		textSizeLarge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28f, getResources().getDisplayMetrics());
		textPaint.setTextSize(textSizeSmall);
		textPaint.setAntiAlias(true);

		// Padding between the scale and the text
		textPaddingDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());

		indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());

		// Colours for the target pitch indicator
		ThemePalette theme = new ThemePalette(context);
		lowColor = theme.getLowColor();
		highColor = theme.getHighColor();

		// The formatter stays null in the layout editor, and onDraw skips labels there, so it is
		// not dereferenced in that case.
		if ( !isInEditMode() ) {
			noteNameFormatter = StaveModel.getNoteNameFormatter(getContext());
		}
		else {
			noteNameFormatter = null;
		}

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int start = getPaddingLeft();
		int width = getWidth() - getPaddingRight();
		int end = getHeight() - getPaddingBottom();
		float mid = (width - start) / 2 + start;

		// How many scale images on the left/right of the center
		int imagesAroundStart = (int) Math.ceil((double) mid / (double) scaleBitmap.getWidth()) + 1;
		double currentPos = pitchValue;
		// Fraction of the way from lowerFrequency to upperFrequency; 0.25 shifts every tile a
		// quarter of a bitmap width to the left.
		double progress = (currentPos - lowerFrequency) / (upperFrequency - lowerFrequency);

		canvas.save();
		float trans = (float)(-scaleBitmap.getWidth() * progress);
		canvas.translate(trans, 0);

		for (int i = -imagesAroundStart + 1; i < imagesAroundStart; i++) {
			float point = mid + scaleBitmap.getWidth() * i;
			canvas.drawBitmap(scaleBitmap, point, end - scaleBitmap.getHeight(), null);

			int pitch = lowerNote + i;
			if (!isInEditMode() && pitchValue > 0 && pitch > 0) { // Pitch can be negative sometimes

				// Find the correct note name
				String noteName = noteNameFormatter.formatNoteName(NoteConverter.toNote(pitch));
				// The octave digit is pitch/12 - 1, e.g. 60 gives 4.
				String pitchText = noteName + (pitch / 12 - 1);

				// Change the text size if needed
				boolean medium = i == 0 && progress < 0.5 || i == 1 && progress >= 0.5;
				textPaint.setTextSize(medium ? textSizeLarge : textSizeSmall);

				// Draw the text
				int halfWidth = measureTextHalfWidth(pitchText);
				// When dontDrawMiddle is set only the large label is skipped; its position is
				// still recorded below.
				if ((!dontDrawMiddle) || (!medium && dontDrawMiddle)) {
					canvas.drawText(pitchText, point - halfWidth, end - scaleBitmap.getHeight() - textPaddingDp, textPaint);
				}
				// Remember where the centre label is placed

				if (medium) {
					// Adds trans back so the stored coordinates are in view space, not in the
					// translated canvas.
					lastKnownTextX = (int) (point + trans - halfWidth);
					lastKnownTextY = (int) (end - scaleBitmap.getHeight() - textPaddingDp);
				}
			}
		}

		if (showIndicator && !isInEditMode()) {
			// At 100 or above the plain high colour is used without blending.
			int progressColor = (colorProgress < 100) ? blendColor(colorProgress, lowColor, highColor) : highColor;
			indicatorPaint.setColor(progressColor);

			// The canvas is still translated, so mid - trans is the view's centre on screen; the
			// bar runs from there to the target tile, or to the right edge when the target lies
			// beyond the drawn tiles.
			if (targetPitch > pitchValue) {
				int j = targetPitchIndex - lowerNote;
				if (j < imagesAroundStart) {
					canvas.drawRect(mid - trans, end - indicatorHeight, mid + j * scaleBitmap.getWidth(), end, indicatorPaint);
				}
				else {
					canvas.drawRect(mid - trans, end - indicatorHeight, width - trans, end, indicatorPaint);
				}
			}

			// Mirror case for a target below the current pitch, cut off at the left padding edge.
			if (targetPitch < pitchValue) {
				int j = lowerNote - targetPitchIndex;
				if ( j < imagesAroundStart ) {
					canvas.drawRect(mid - j * scaleBitmap.getWidth(), end - indicatorHeight, mid - trans, end, indicatorPaint);
				}
				else {
					canvas.drawRect(start - trans, end - indicatorHeight, mid - trans, end, indicatorPaint);
				}
			}

		}

		canvas.restore();
	}

	/**
	 * When true the centre label is not drawn.
	 */
	boolean dontDrawMiddle;
	/**
	 * Left baseline position of the centre label in view coordinates, from the last draw.
	 */
	int lastKnownTextX;
	int lastKnownTextY;

	public void setDontDrawMiddle(boolean dont) {
		this.dontDrawMiddle = dont;
		ViewCompat.postInvalidateOnAnimation(this);
	}
	/**
	 * Set the center pitch
	 */
	public void setPitchData(int pitch) {
		pitchValue = pitch;
		double _pitch = pitch;
		int note = PitchUtils.a(_pitch);
		double basePitch = PitchUtils.b(note);
		// Chooses the neighbour pair so the pitch lies between lowerFrequency, inclusive, and
		// upperFrequency.
		if ( basePitch <= _pitch ) {
			lowerNote = note;
			upperNote = note + 1;
			lowerFrequency = basePitch;
			upperFrequency = PitchUtils.b(upperNote);
		}
		else {
			upperNote = note;
			lowerNote = note - 1;
			lowerFrequency = PitchUtils.b(lowerNote);
			upperFrequency = basePitch;
		}
		// Needs the new lowerNote and upperNote, so it runs after they are set.
		updateColorProgress(note, basePitch);
		ViewCompat.postInvalidateOnAnimation(SingingScale.this);
	}
	
	public void setTargetPitch(double d) {
		targetPitch = d;
		// colorProgress is not recomputed here; it changes on the next setPitchData.
		targetPitchIndex = PitchUtils.a(d);
		ViewCompat.postInvalidateOnAnimation(SingingScale.this);
	}

	public int getLastKnownTextX() {
		return lastKnownTextX;
	}

	public int getLastKnownTextY() {
		return lastKnownTextY;
	}

	public void setShowIndicator(boolean showIndicator) {
		// Takes effect on the next redraw; there is no invalidate here.
		this.showIndicator = showIndicator;
	}
}
