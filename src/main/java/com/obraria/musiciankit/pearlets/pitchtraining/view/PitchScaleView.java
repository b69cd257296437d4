/*
 * Draws a pitch dial: a large circle whose centre lies below the view, so only its top cap shows,
 * with ticks, nearby note names, the current note, signal circles, a tappable icon and a coloured
 * arc on top. Callers push state through setPitch, setSignalStrength, setTargetPitch,
 * setLockupFraction and setNotDrawText, which store values and post a redraw. onDraw derives all
 * geometry from the measured size on each frame. setPitch turns the raw value into a note index
 * with bracketing neighbours, and a one-step index change restarts two PitchIndicator animations
 * that onDraw advances frame by frame. Touches go through a GestureDetector that reacts only
 * inside the icon's hit box.
 */
package com.obraria.musiciankit.pearlets.pitchtraining.view;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obraria.musiciankit.music.NoteNames;
import com.obraria.musiciankit.preferences.notes.PitchIndicatorState;
import com.obraria.musiciankit.preferences.notes.PitchSoundFactory;
import com.obraria.musiciankit.pearlets.pitchtraining.PitchTrainingAttrs;
import com.obraria.musiciankit.pearlets.pitchtraining.PitchTrainingDefaults;
import com.obraria.musiciankit.pearlets.pitchtraining.PitchTrainingDrawables;
import com.obraria.musiciankit.util.PitchUtils;
import com.obraria.musiciankit.views.util.theme.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class PitchScaleView extends View {

	/**
	 * Fired from onSingleTapUp when the tap lands inside the box tested by isTouchingIcon.
	 */
	public interface OnPitchTapListener {

		void onTap();
	}

	/**
	 * Carries notDrawText and the raw pitch across state saves; the Parcel constructor must read
	 * fields in the order writeToParcel writes them (byte, int, int), or later fields come back
	 * shifted.
	 */
	public static class PitchScaleViewSavedState extends BaseSavedState {
		public static final Parcelable.Creator<PitchScaleViewSavedState> CREATOR =
				new Parcelable.Creator<PitchScaleViewSavedState>() {
					public PitchScaleViewSavedState createFromParcel(Parcel in) {
						return new PitchScaleViewSavedState(in);
					}

					public PitchScaleViewSavedState[] newArray(int size) {
						return new PitchScaleViewSavedState[size];
					}
				};
		private boolean notDrawText;
		private int pitch;
		private int spareValue;

		PitchScaleViewSavedState(Parcel in) {
			super(in);
			this.notDrawText = in.readByte() == 1;
			this.pitch = in.readInt();
			this.spareValue = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeByte((byte) (notDrawText ? 1 : 0));
			out.writeInt(pitch);
			out.writeInt(spareValue);
		}

		/**
		 * Used when saving; onSaveInstanceState fills the fields after construction.
		 */
		PitchScaleViewSavedState(Parcelable parcelable) {
			super(parcelable);
		}
	}

	/**
	 * DecelerateInterpolator keeps no per-call state, so one static instance serves every view and
	 * indicator.
	 */
	private static final TimeInterpolator interpolator = new DecelerateInterpolator();

	private final Paint primaryTextPaint;
	private final Paint secondaryTextPaint;
	private final Paint arcPaint;

	private final Paint correctPaint;
	private final float padding;
	private final float tickOffset;
	private final float tickHalfHeight;

	private final float tickLength;
	private final float tickWidth;
	private final float arcWidth;
	/**
	 * 30° between adjacent notes; a tick is a tenth of that, so every tenth tick from the centre
	 * lands on a note position.
	 */
	private final float degreesPerPitch;
	private final float degreesPerTick;
	private final Rect textBounds = new Rect();
	private final RectF arcRect = new RectF();
	private final List<PitchIndicator> indicators = new ArrayList<>(2);
	private Drawable indicatorDrawable;
	private Paint clearPaint;
	private GestureDetector gestureDetector;
	private OnPitchTapListener listener;
	private Bitmap arcBitmap;
	private Canvas arcCanvas;
	/**
	 * currentPitch is the raw value last passed to setPitch; pitchIndex is PitchUtils.pitchToIndex
	 * of it and pitchFrequency is PitchUtils.indexToPitch of that index, the reference the scale's
	 * deflection is measured from.
	 */
	private int currentPitch;
	private double pitchFrequency;
	private boolean notDrawText;
	private Paint signalPaint;
	/**
	 * signalStrength is the latest level; signalRadius is a held peak that drawSignalCircles
	 * lowers toward it by signalRadiusStep each frame. Both act as fractions between the inner and
	 * outer circle radius.
	 */
	private float signalStrength;
	private float signalRadius;
	private float signalRadiusStep;
	/**
	 * Distance to the target note as a percentage of one note step, set in setPitch; 100 when the
	 * target is neither bracketing note.
	 */
	private long centsOffset;
	private int pitchIndex;
	/**
	 * Bracket around currentPitch, either (pitchIndex, pitchIndex + 1) or (pitchIndex - 1,
	 * pitchIndex), with reference values; onDraw divides the deviation by the gap on the relevant
	 * side.
	 */
	private double lowerBoundPitch;
	private double upperBoundPitch;
	private int lowerPitchIndex;
	private int upperPitchIndex;
	/**
	 * Half the height of a capital "A" in the primary paint, subtracted from the cap height so the
	 * top label fits.
	 */
	private float noteLabelHalfHeight;
	/**
	 * Formatted names keyed by note index; pitchIndicatorState is set only in the constructor, so
	 * cached strings match it.
	 */
	private SparseArray<char[]> noteNameCache = new SparseArray<>();
	/**
	 * At 0 the arc is plain grey; at 1 green wedges grown in from both ends cover it and the ring
	 * reaches full arcWidth thickness.
	 */
	private float lockupFraction = 0.f;
	private int targetPitchIndex;
	private PitchIndicatorState pitchIndicatorState;

	public PitchScaleView(Context context, AttributeSet attrs) {
		this(context, attrs, PitchTrainingDefaults.pitchScaleViewStyle);
	}

	public PitchScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		final Typeface semiBoldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				PitchTrainingAttrs.PitchScaleView, defStyleAttr, 0);
		final Rect textBounds = this.textBounds;

		final int primaryTextSize;
		final int primaryTextColor;
		final int secondaryTextSize;
		final int secondaryTextColor;
		final int pitchIndicatorIconSize;
		final int padding;
		final int tickOffset;
		final int tickHalfHeight;
		final int tickLength;
		final int tickWidth;
		final int arcWidth;
		final int correctPitchColor;
		final int signalColor;

		// Defaults are raw pixels, not dp; recycling in finally releases the TypedArray even if a
		// lookup throws.
		try {
			primaryTextSize = a.getDimensionPixelSize(PitchTrainingAttrs.PitchScaleView_primaryTextSize, 48);
			primaryTextColor = a.getColor(PitchTrainingAttrs.PitchScaleView_primaryTextColor, 0xFF000000);
			secondaryTextSize = a.getDimensionPixelSize(PitchTrainingAttrs.PitchScaleView_secondaryTextSize, 32);
			secondaryTextColor = a.getColor(PitchTrainingAttrs.PitchScaleView_secondaryTextColor,
					Color.parseColor("#4C000000"));
			pitchIndicatorIconSize = a.getDimensionPixelSize(PitchTrainingAttrs.PitchScaleView_iconSize, 48);
			padding = a.getDimensionPixelSize(PitchTrainingAttrs.PitchScaleView_padding, 0);
			tickOffset = a.getDimensionPixelSize(PitchTrainingAttrs.PitchScaleView_tickOffset, 16);
			tickHalfHeight = a.getDimensionPixelSize(PitchTrainingAttrs.PitchScaleView_tickHalfHeight, 2);
			tickLength = a.getDimensionPixelSize(PitchTrainingAttrs.PitchScaleView_tickLength, 8);
			tickWidth = a.getDimensionPixelSize(PitchTrainingAttrs.PitchScaleView_tickWidth, 1);

			arcWidth = a.getDimensionPixelSize(PitchTrainingAttrs.PitchScaleView_arcWidth, 2);
			correctPitchColor = a.getColor(PitchTrainingAttrs.PitchScaleView_correctPitchColor, 0xFF00FF00);
			signalColor = a.getColor(PitchTrainingAttrs.PitchScaleView_signalColor, 0xFF000000);
		} finally {
			a.recycle();
		}

		primaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		primaryTextPaint.setColor(primaryTextColor);
		primaryTextPaint.setTextSize(primaryTextSize);
		primaryTextPaint.setTypeface(semiBoldTypeface);

		secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		secondaryTextPaint.setColor(secondaryTextColor);
		secondaryTextPaint.setTextSize(secondaryTextSize);
		secondaryTextPaint.setTypeface(semiBoldTypeface);

		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setColor(secondaryTextColor);

		clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clearPaint.setColor(0x00000000);
		// SRC_IN multiplies the source by the destination alpha, so a fully transparent source
		// wipes whatever it covers on arcCanvas.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		correctPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		correctPaint.setColor(correctPitchColor);

		signalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		signalPaint.setColor(signalColor);
		// Alpha 10 of 255 keeps each circle faint; where the strength and peak circles overlap,
		// the tint doubles.
		signalPaint.setAlpha(10);

		this.padding = padding;
		this.tickOffset = tickOffset;
		this.tickHalfHeight = tickHalfHeight;

		this.tickLength = tickLength;
		this.tickWidth = tickWidth;
		this.arcWidth = arcWidth;

		degreesPerPitch = 30;
		degreesPerTick = degreesPerPitch / 10;

		VectorDrawableCompat d = VectorDrawableCompat.create(getResources(), PitchTrainingDrawables.pitchScaleIcon, null);
		if (d != null) {
			int c = ThemeColors.resolve(context, android.R.attr.textColorPrimary);
			// Pressed state tints the icon grey, otherwise the theme's primary text colour.
			d.setTintList(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
					new int[]{0xFF888888, c}));
			d.setBounds(0, 0, pitchIndicatorIconSize, pitchIndicatorIconSize);
			indicatorDrawable = d;
			indicatorDrawable.setCallback(this);
		}
		// Only the first character is measured (end index 1).
		primaryTextPaint.getTextBounds("A3", 0, 1, textBounds);
		noteLabelHalfHeight = textBounds.height() / 2.f;

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				final boolean touchingIcon = isTouchingIcon(e.getX(), e.getY());
				if (touchingIcon) {
					if (indicatorDrawable.setState(new int[]{android.R.attr.state_pressed})) {
						indicatorDrawable.invalidateSelf();
					}
				}
				return touchingIcon;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (isTouchingIcon(e.getX(), e.getY())) {
					if (listener != null) {
						listener.onTap();
					}
					return true;
				}
				return super.onSingleTapUp(e);
			}
		});

		pitchIndicatorState = PitchSoundFactory.create(context);
	}

	/**
	 * Repeats onDraw's icon-centre formulas, so both must change together. Distances are compared
	 * with the full icon width and height, giving a box twice the drawn size; before measurement
	 * all sizes are zero.
	 */
	private boolean isTouchingIcon(float x, float y) {
		final float padding = getMeasuredHeight() / 2.f - noteLabelHalfHeight - this.padding;
		final float centerX = getMeasuredWidth() / 2.f;
		final float centerY = getMeasuredHeight() - padding / 2.f + this.tickOffset;

		final float distanceX = Math.abs(x - centerX);
		final float distanceY = Math.abs(y - centerY);

		return distanceX < indicatorDrawable.getBounds().width()
				&& distanceY < indicatorDrawable.getBounds().height();
	}

	/**
	 * Called from setPitch with pitchIndex and pitchFrequency, while the comparisons use the raw
	 * field currentPitch. Example: reference 440, next note 466, raw 460 gives round(20 × 100 /
	 * 26) = 77; an upper target turns that into 100 − 77 = 23, a lower target keeps 77.
	 */
	private void updateCentsOffset(int currentPitch, double pitchFrequency) {
		if (lowerPitchIndex == targetPitchIndex || upperPitchIndex == targetPitchIndex) {
			centsOffset = 0;
			if (this.currentPitch < pitchFrequency) {
				double b = PitchUtils.indexToPitch(currentPitch - 1);
				centsOffset = -Math
						.round((pitchFrequency - this.currentPitch) * 100 / (pitchFrequency - b));
			} else {
				double b = PitchUtils.indexToPitch(currentPitch + 1);
				centsOffset = Math.round((this.currentPitch - pitchFrequency) * 100 / (b - pitchFrequency));
			}

			// A negative value means the raw value is below the reference; measured from a lower
			// target it becomes the distance above that note.
			if (centsOffset < 0 && lowerPitchIndex == targetPitchIndex) {
				centsOffset += 100;
			}
			// For an upper target, a negative value (raw below the reference, which is then the
			// upper note) already gives the distance once negated; a positive one leaves the rest
			// of the step.
			if (upperPitchIndex == targetPitchIndex) {
				if (centsOffset < 0) {
					centsOffset = -centsOffset;
				} else {
					centsOffset = 100 - centsOffset;
				}
			}
		} else {
			centsOffset = 100;
		}
	}

	/**
	 * Lets onDraw skip a static neighbour label whose note an unfinished indicator is drawing, so
	 * it isn't drawn twice.
	 */
	private boolean isIndicatorAtPitch(int pitch) {
		for (PitchIndicator i : indicators) {
			if (i.isFinished()) {
				continue;
			}
			if (i.toPitch == pitch || i.fromPitch == pitch) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rotation ends at relative index × 30 − currentAngle, the same slots onDraw uses for
	 * neighbour labels, and a -1 end maps to the top centre at double size. Example: fromPitch -1,
	 * toPitch 48, pitchIndex 49, currentAngle 0: rotation runs 0 to −30 and scale 2 to 1 along the
	 * decelerating curve.
	 */
	private void drawIndicator(Canvas canvas, float centerX, float centerY, float arcRadius,
			float currentAngle, PitchIndicator indicator) {
		float alpha = 1.f;
		float iconAlpha = 1.f;
		int lowerPitchIndex = indicator.fromPitch == -1 ? 0 : indicator.fromPitch - pitchIndex;
		int upperPitchIndex = indicator.toPitch == -1 ? 0 : indicator.toPitch - pitchIndex;

		float lowerTargetAngle = -90.f - currentAngle + lowerPitchIndex * degreesPerPitch;
		if (indicator.fromPitch == -1) {
			alpha = 2.f;
			lowerTargetAngle = -90.f;
		}
		float upperTargetAngle = -90.f - currentAngle + upperPitchIndex * degreesPerPitch;
		if (indicator.toPitch == -1) {
			iconAlpha = 2.f;
			upperTargetAngle = -90.f;
		}

		final float progress = indicator.progress;
		final float interpolation = interpolator.getInterpolation(progress);
		final float rotation = lowerTargetAngle + (upperTargetAngle - lowerTargetAngle) * interpolation
				+ 90.f;
		// Passed to drawNoteName as the text scale, not as transparency.
		final float angleAlpha = alpha + (iconAlpha - alpha) * interpolation;

		final int saveCount = canvas.save();

		canvas.translate(centerX, getMeasuredHeight() + centerY);
		canvas.rotate(rotation);
		drawNoteName(canvas, arcRadius, angleAlpha, indicator.toPitch == -1 ? pitchIndex : indicator.toPitch,
				secondaryTextPaint);

		canvas.restoreToCount(saveCount);

		// Progress advances once per drawn frame, so the animation moves only while onDraw keeps
		// posting redraws, which it does while any indicator is unfinished.
		indicator.step();
	}

	private void drawArcBackground(Canvas canvas, float halfHeight, float centerX, float centerY,
			float arcRadius) {
		// The arc is drawn into an offscreen bitmap so the transparent SRC_IN pass below clears
		// only the arc's own wedge, not the ticks and labels already on the view canvas. The
		// bitmap is created again whenever the size it needs changes.
		if (arcBitmap == null || arcBitmap.getWidth() != ((int) centerX) * 2
				|| arcBitmap.getHeight() != (int) halfHeight) {
			arcBitmap = Bitmap
					.createBitmap(((int) centerX) * 2, (int) halfHeight, Bitmap.Config.ARGB_8888);
			arcCanvas = new Canvas(arcBitmap);
		}
		arcCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

		final int arcSaveCount = arcCanvas.save();

		arcCanvas.translate(centerX, halfHeight + centerY);

		// textRadius is the arc's outer edge; acos(centerY / textRadius) is the half-angle from
		// vertical where that circle meets the bitmap's bottom edge, centerY above the centre.
		// Sectors use useCenter and are trimmed to a ring by the clear pass.
		final float textRadius = arcRadius - tickOffset - padding;
		final float arcStartAngle = (float) (Math.acos(centerY / textRadius) * 180 / Math.PI);
		// Ring thickness textRadius − arcClearRadius equals arcWidth × (1 + lockupFraction) / 2,
		// e.g. 4 px at 0 and 8 px at 1 for arcWidth 8.
		final float arcClearRadius = textRadius - arcWidth * 0.5f - arcWidth * 0.5f * lockupFraction;
		arcRect.set(-textRadius, -textRadius, textRadius, textRadius);
		// The grey wedge gives up arcStartAngle × lockupFraction at each end.
		arcCanvas.drawArc(arcRect, -90f - arcStartAngle + arcStartAngle * lockupFraction,
				2 * (arcStartAngle - arcStartAngle * lockupFraction), true, arcPaint);

		// Green wedges fill those given-up spans from each end, meeting at the top when
		// lockupFraction is 1.
		if (lockupFraction > 0) {
			arcCanvas.drawArc(arcRect, -90f - arcStartAngle, arcStartAngle * lockupFraction, true,
					correctPaint);
			arcCanvas
					.drawArc(arcRect, arcStartAngle + -90f - arcStartAngle * lockupFraction,
							arcStartAngle * lockupFraction,
							true,
							correctPaint);
		}

		arcRect.set(-arcClearRadius, -arcClearRadius, arcClearRadius, arcClearRadius);
		// The sweep from 180° to 360° passes straight up, so the whole upper half-disc inside
		// arcClearRadius turns transparent.
		arcCanvas.drawArc(arcRect, 180, 180, true, clearPaint);

		arcCanvas.restoreToCount(arcSaveCount);
		// Placing the bitmap halfHeight above the view bottom matches the translate that put the
		// circle centre at halfHeight + centerY in bitmap coordinates.
		canvas.drawBitmap(arcBitmap, 0.f, getMeasuredHeight() - halfHeight, null);
	}

	/**
	 * Expects the canvas at the circle centre, rotated by currentAngle so +x points at the current
	 * note. Long ticks span the whole tickOffset band, short ones tickLength from its inner edge.
	 * Loops stop near each horizontal: starting at −90 the first runs 31 times, ending 3° past
	 * horizontal.
	 */
	private void drawTicks(Canvas canvas, float arcRadius, float currentAngle) {
		final float tickStart = arcRadius - tickOffset;

		// Center tick
		canvas.drawRect(tickStart, -tickHalfHeight, arcRadius, tickHalfHeight, arcPaint);

		int saveCount = canvas.save();
		// Ticks turning clockwise, every tenth one is long
		int counter = 0;
		for (float i = currentAngle; i <= 0; i += degreesPerTick) {
			counter++;
			counter %= 10;

			canvas.rotate(degreesPerTick);
			if (counter == 0) {
				canvas.drawRect(tickStart, -tickHalfHeight, arcRadius, tickHalfHeight, arcPaint);
			} else {
				canvas.drawRect(tickStart, -(tickWidth), tickStart + tickLength, tickWidth, arcPaint);
			}
		}
		canvas.restoreToCount(saveCount);

		saveCount = canvas.save();
		// Ticks turning counter-clockwise
		counter = 0;
		for (float i = currentAngle; i >= -180; i -= degreesPerTick) {
			counter++;
			counter %= 10;

			canvas.rotate(-degreesPerTick);
			if (counter == 0) {
				canvas.drawRect(tickStart, -tickHalfHeight, arcRadius, tickHalfHeight, arcPaint);
			} else {
				canvas.drawRect(tickStart, -(tickWidth), tickStart + tickLength, tickWidth, arcPaint);
			}
		}
		canvas.restoreToCount(saveCount);
	}

	/**
	 * Places the label arcRadius + padding along the canvas's up direction; the half-width is
	 * multiplied by scale before translating so scaled text stays centred. The canvas is left
	 * translated and scaled, so callers restore it.
	 */
	private void drawNoteName(Canvas canvas, float arcRadius, float scale, int pitchIndex,
			Paint paint) {
		if (notDrawText) {
			return;
		}

		char[] c = noteNameCache.get(pitchIndex);
		if (c == null) {
			c = NoteNames.forIndex(pitchIndex).format(pitchIndicatorState).toCharArray();
			noteNameCache.put(pitchIndex, c);
		}
		paint.getTextBounds(c, 0, c.length, textBounds);
		canvas.translate(-textBounds.width() / 2.f * scale, -arcRadius - padding);

		if (scale != 1.0F) {
			canvas.scale(scale, scale);
		}
		canvas.drawText(c, 0, c.length, 0.f, 0.f, paint);
	}

	/**
	 * minRadius equals centerY, so level 0 gives a circle just touching the view's bottom edge and
	 * level 1 reaches textRadius, the arc's outer edge.
	 */
	private void drawSignalCircles(Canvas canvas, float padding, float centerX, float centerY,
			float arcRadius) {
		final int circleSaveCount = canvas.save();
		canvas.translate(centerX, getMeasuredHeight() + centerY);
		final float minRadius = arcRadius - padding;
		final float maxRadius = arcRadius - this.tickOffset - this.padding;
		final float strengthRadius = minRadius + (maxRadius - minRadius) * signalStrength;
		final float radius = minRadius + (maxRadius - minRadius) * signalRadius;
		canvas.drawCircle(0, 0, strengthRadius, signalPaint);
		canvas.drawCircle(0, 0, radius, signalPaint);
		// The step starts at 0.001 and grows 0.0005 per frame, so a drop from 1 to 0 takes about
		// 62 frames; redraws continue until the peak reaches signalStrength.
		if (signalRadius > signalStrength) {
			signalRadius -= signalRadiusStep;
			if (signalRadiusStep < 0.04) {
				signalRadiusStep += 0.0005;
			}
			if (signalRadius < signalStrength) {
				signalRadius = signalStrength;
			}
			ViewCompat.postInvalidateOnAnimation(this);
		}
		canvas.restoreToCount(circleSaveCount);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Signed deviation as a fraction of the gap to the bracketing note on that side: reference
		// 440, upper bound 466, currentPitch 453 gives 13 / 26 = 0.5, turning the scale by 15°.
		final double currentPitch = this.currentPitch;
		double distance;
		float intervalLength;
		if (currentPitch >= pitchFrequency) {
			distance = currentPitch - pitchFrequency;
			intervalLength = (float) (upperBoundPitch - pitchFrequency);
		} else {
			distance = -(pitchFrequency - currentPitch);
			intervalLength = (float) (pitchFrequency - lowerBoundPitch);
		}
		double deviation = distance / intervalLength;

		// Cap height; centerY places the circle centre below the view so the circle passes through
		// both bottom corners. Width 400 and cap 100 give centerY = (40000 − 10000) / 200 = 150
		// and arcRadius 250 = √(200² + 150²).
		final float padding = getMeasuredHeight() / 2.f - noteLabelHalfHeight - this.padding;
		final float centerX = getMeasuredWidth() / 2.f;
		final float centerY = (centerX * centerX - padding * padding) / (2 * padding);
		final float arcRadius = padding + centerY;

		final int saveCount = canvas.save();

		canvas.translate(centerX, getMeasuredHeight() + centerY);

		final float currentAngle = (float) (degreesPerPitch * deviation);
		final float angleWithOffset = -90.f - currentAngle;
		// −90° turns +x to point up; subtracting currentAngle shifts the whole scale against the
		// deviation.
		canvas.rotate(angleWithOffset);
		drawTicks(canvas, arcRadius, angleWithOffset);
		// Two neighbours each side; rotate(angle + 90) cancels the −90, leaving each label at i ×
		// 30 − currentAngle. Indices at or below 0 are skipped.
		for (int i = -2, count = 2; i <= count; i++) {
			if (i == 0) {
				continue;
			}
			final float angle = i * degreesPerPitch;
			final int toDraw = pitchIndex + i;
			if (isIndicatorAtPitch(toDraw) || toDraw <= 0) {
				continue;
			}
			canvas.save();
			canvas.rotate(angle + 90);
			drawNoteName(canvas, arcRadius, 1.f, toDraw, secondaryTextPaint);
			canvas.restore();
		}

		canvas.restoreToCount(saveCount);

		boolean animating = false;
		for (PitchIndicator indicator : indicators) {
			if (indicator.isFinished()) {
				continue;
			}
			animating = true;
			drawIndicator(canvas, centerX, centerY, arcRadius, currentAngle, indicator);
		}
		// While indicators run, the top centre is left to them; otherwise the current note is
		// drawn upright there in the primary paint.
		if (animating) {
			ViewCompat.postInvalidateOnAnimation(this);
		} else {
			final int primarySaveCount = canvas.save();
			canvas.translate(centerX, getMeasuredHeight() + centerY);
			drawNoteName(canvas, arcRadius, 1.f, pitchIndex, primaryTextPaint);
			canvas.restoreToCount(primarySaveCount);
		}

		drawSignalCircles(canvas, padding, centerX, centerY, arcRadius);

		final int iconSaveCount = canvas.save();
		// Half the cap height above the bottom plus tickOffset; isTouchingIcon uses the same
		// point.
		canvas.translate(centerX, getMeasuredHeight() - (padding / 2.f) + tickOffset);
		canvas.translate(-indicatorDrawable.getBounds().width() / 2,
				-indicatorDrawable.getBounds().height() / 2);
		indicatorDrawable.draw(canvas);
		canvas.restoreToCount(iconSaveCount);

		// Drawn last so the arc lies over everything else.
		drawArcBackground(canvas, padding, centerX, centerY, arcRadius);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof PitchScaleViewSavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		PitchScaleViewSavedState savedState = (PitchScaleViewSavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.notDrawText = savedState.notDrawText;
		// setPitch recomputes index, bracket and cents offset from the saved raw value.
		setPitch(savedState.pitch);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable parcelable = super.onSaveInstanceState();
		PitchScaleViewSavedState savedState = new PitchScaleViewSavedState(parcelable);

		savedState.notDrawText = this.notDrawText;
		savedState.pitch = this.currentPitch;

		return savedState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Clearing pressed state before the detector sees UP or CANCEL drops the grey tint even
		// when the gesture ends off the icon.
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (indicatorDrawable.setState(new int[0])) {
				indicatorDrawable.invalidateSelf();
			}
		}
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	/**
	 * Stored unchecked; drawArcBackground scales wedge angles and ring thickness by it.
	 */
	public void setLockupFraction(float lockupFraction) {
		this.lockupFraction = lockupFraction;
		ViewCompat.postInvalidateOnAnimation(this);
	}

	public void setNotDrawText(boolean notDrawText) {
		this.notDrawText = notDrawText;
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * The argument is stored as currentPitch, converted to a note index, and the bracket depends
	 * on which side of that note's reference it lies. updateIndicators needs the new pitchIndex
	 * and updateCentsOffset the new bracket, hence this order. Only a one-index change animates;
	 * larger jumps switch labels at once.
	 */
	public void setPitch(int pitchIndex) {
		this.currentPitch = pitchIndex;
		final int oldPitchIndex = this.pitchIndex;
		this.pitchIndex = PitchUtils.pitchToIndex(this.currentPitch);
		this.pitchFrequency = PitchUtils.indexToPitch(this.pitchIndex);
		if (oldPitchIndex != this.pitchIndex && Math.abs(this.pitchIndex - oldPitchIndex) == 1) {
			updateIndicators(oldPitchIndex);
		}
		if (this.pitchFrequency <= pitchIndex) {
			lowerPitchIndex = this.pitchIndex;
			lowerBoundPitch = this.pitchFrequency;
			upperPitchIndex = this.pitchIndex + 1;
			upperBoundPitch = PitchUtils.indexToPitch(this.pitchIndex + 1);
		} else {
			upperPitchIndex = this.pitchIndex;
			lowerPitchIndex = this.pitchIndex - 1;
			lowerBoundPitch = PitchUtils.indexToPitch(this.pitchIndex - 1);
			upperBoundPitch = this.pitchFrequency;
		}
		updateCentsOffset(this.pitchIndex, this.pitchFrequency);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	public void setPitchScaleViewListener(OnPitchTapListener listener) {
		this.listener = listener;
	}

	/**
	 * A level above the held peak lifts the peak immediately and resets its fall speed; lower
	 * levels let it sink frame by frame.
	 */
	public void setSignalStrength(float strength) {
		this.signalStrength = strength;
		if (strength > signalRadius) {
			signalRadius = strength;
			signalRadiusStep = 0.001f;
		}
		ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * centsOffset is recomputed from this index only on the next setPitch.
	 */
	public void setTargetPitch(double pitch) {
		targetPitchIndex = PitchUtils.pitchToIndex(pitch);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepting the icon lets its invalidateSelf calls, routed through the callback set in the
		// constructor, redraw this view.
		return who == indicatorDrawable || super.verifyDrawable(who);
	}

	/**
	 * The first call creates the pair; later calls reuse them. Each pairs one note, old or new,
	 * with the -1 sentinel that drawIndicator places at the top centre at double size.
	 */
	private void updateIndicators(int oldPitchIndex) {
		if (indicators.isEmpty()) {
			indicators.add(PitchIndicator.to(oldPitchIndex));
			indicators.add(PitchIndicator.from(pitchIndex));
		} else {
			indicators.get(0).restart(-1, oldPitchIndex);
			indicators.get(1).restart(pitchIndex, -1);
		}
	}
}
