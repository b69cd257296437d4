/*
 * Draws a circular countdown ring into an offscreen bitmap, then copies that bitmap onto the
 * view's canvas. A caller passes total and passed milliseconds to updateCountdown, which sets the
 * elapsed fraction and the threshold for the final seconds, then requests a redraw. onDraw eases
 * the shown progress down toward its target. drawRing then paints the track and coloured wedges,
 * cuts out the centre and draws a marker circle. Past the threshold, the marker swells and shows
 * the remaining whole seconds. onMeasure must allocate the bitmap before the first draw.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.view

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.annotation.ColorInt
import theme.R
import app.util2.CommonUtils
import kotlin.math.ceil

class RoundProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

	/**
	 * Offscreen target that drawRing paints into; onMeasure sizes it to the measured view.
	 */
	private var bitmap: Bitmap? = null
	private var canvas: Canvas? = null
	private var totalMillis: Long = 0
	private var passedMillis: Long = 0
	private var targetProgress: Float = 0f
	/**
	 * Shown fraction: it rises at once to targetProgress but falls by at most 0.005 per draw.
	 */
	private var progress: Float = 0f
	/**
	 * Fraction of the countdown after which the marker grows and the digit appears.
	 */
	private var thresholdFraction: Float = 0f
	/**
	 * Current 0..1 step of the marker growth animation, advanced each time movingCircleRadius is
	 * read.
	 */
	private var movingFraction: Float = 0f
	private val progressRect = RectF()
	private var strokeWidth: Float = 0f
	private val progressPaint: Paint
	private val clearPaint: Paint
	private val textPaint: Paint
	private var startColor = Color.GREEN
	private var endColor = Color.RED
	private var secondsPerCycle: Int = 0
	@ColorInt private var trackColor = Color.parseColor("#EEEEEE")
	/**
	 * Reused one-char buffer and bounds, so drawing the digit allocates nothing per frame.
	 */
	private val digitBuffer = CharArray(1)
	private val textBounds = Rect()

	companion object {
		private val accelerateInterpolator: TimeInterpolator = AccelerateInterpolator()
		private val overshootInterpolator: TimeInterpolator = OvershootInterpolator()
	}

	init {
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
		val textSize: Float
		@ColorInt val textColor: Int
		val defaultStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
		val a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarView, 0, R.style.RoundProgressBarViewStyle)
		try {
			startColor = a.getColor(R.styleable.RoundProgressBarView_startColor, startColor)
			endColor = a.getColor(R.styleable.RoundProgressBarView_endColor, endColor)
			trackColor = a.getColor(R.styleable.RoundProgressBarView_trackColor, trackColor)
			// Defaults to 5 seconds when the attribute is absent.
			secondsPerCycle = a.getInteger(R.styleable.RoundProgressBarView_secondsPerCycle, 5)
			strokeWidth = a.getDimension(R.styleable.RoundProgressBarView_strokeSize, strokeWidth)
			// Text size falls back to the same 12dp value used for the stroke.
			textSize = a.getDimension(R.styleable.RoundProgressBarView_android_textSize, defaultStrokeWidth)
			textColor = a.getColor(R.styleable.RoundProgressBarView_android_textColor, Color.WHITE)
		} finally {
			a.recycle()
		}

		progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
		clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
		clearPaint.color = Color.TRANSPARENT
		// CLEAR mode zeroes pixels, which is how the centre hole is punched out of the bitmap.
		clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
		textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
		textPaint.color = textColor
		textPaint.textSize = textSize

		// Fixed values let the layout preview show a partly run ring with the digit visible.
		if (isInEditMode) {
			targetProgress = 0.6f
			progress = targetProgress
			thresholdFraction = 0.75f
		}
	}

	private fun drawRing(margin: Float) {
		val canvas = canvas ?: return

		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
		progressPaint.color = trackColor
		// Wedges start at the top (-90 degrees): the elapsed sweep takes the track colour and the
		// rest takes the blended colour, so progress 0.25 gives a 90 degree track wedge and a 270
		// degree coloured one.
		canvas.drawArc(progressRect, -90f, progress * 360f, true, progressPaint)
		@ColorInt val ringColor = blendColor(startColor, endColor, progress)
		progressPaint.color = ringColor
		canvas.drawArc(progressRect, -90 + progress * 360f, 360f - progress * 360f, true, progressPaint)

		val centerX = measuredWidth / 2.0f
		val centerY = measuredHeight / 2.0f

		// cut hole
		canvas.drawCircle(centerX, centerY, centerY - strokeWidth - margin, clearPaint)

		// draw little circle
		val circleInset = strokeWidth / 2f + margin
		// Middle of the ring band, where the start cap and the moving marker sit.
		val radius = centerX - circleInset
		canvas.save()
		canvas.translate(centerX, centerY)
		// After this rotation the x axis points up, so a point at (radius, 0) lies at the ring's
		// top.
		canvas.rotate(-90.0f)
		progressPaint.color = trackColor
		// A half-stroke circle in track colour rounds off the ring's starting edge.
		canvas.drawCircle(radius, 0.0f, strokeWidth / 2f, progressPaint)
		// Turns the axis to the boundary between the track and coloured wedges, where the marker
		// goes.
		canvas.rotate(progress * 360.0f)
		progressPaint.color = ringColor
		canvas.drawCircle(radius, 0.0f, movingCircleRadius, progressPaint)

		if (progress > thresholdFraction) {
			canvas.save()
			canvas.translate(radius, 0.0f)
			// Undoes both rotations, so the digit is drawn upright at the marker's centre.
			canvas.rotate(-progress * 360.0f + 90)

			// Remaining whole seconds, rounded up: a total of 10000 with 7300 passed leaves 2700
			// ms, drawn as 3.
			val digit = ceil(((totalMillis - passedMillis).toFloat() / 1000f).toDouble()).toInt()
			// The buffer holds one character, so one digit is drawn.
			digitBuffer[0] = (digit + 48).toChar()
			textPaint.getTextBounds(digitBuffer, 0, 1, textBounds)
			canvas.drawText(digitBuffer, 0, 1,
					(-textBounds.width() / 2).toFloat(),
					(textBounds.height() / 2).toFloat(),
					textPaint)

			canvas.restore()
		}

		// Every save is paired with a restore, so the next frame starts from an untransformed
		// canvas.
		canvas.restore()
	}

	@ColorInt
	private fun blendColor(@ColorInt colorStart: Int, @ColorInt colorEnd: Int, progress: Float): Int {
		// Progress goes through CommonUtils and then the accelerating curve, so the colour shifts
		// slowly at first and faster later.
		val t = CommonUtils.remap(CommonUtils.clamp(progress, 0.5f, 0.95f), 0.5f, 0.95f, 0.0f, 1.0f)
		@Suppress("NAME_SHADOWING") val progress = accelerateInterpolator.getInterpolation(t)
		return CommonUtils.blendColors(colorStart, colorEnd, progress)
	}

	// steps the moving circle's size toward its target on each frame
	private val movingCircleRadius: Float
		get() {
			// Full size past the threshold, none before it.
			val targetFraction = if (progress > thresholdFraction) 1.0f else 0.0f
			if (targetFraction > movingFraction) {
				// Steps of 0.053 per read take 19 draws to go from 0 to 1, and the clamp stops
				// exactly at the target.
				movingFraction += 0.053f
				if (movingFraction > targetFraction) {
					movingFraction = targetFraction
				}
			}
			if (targetFraction < movingFraction) {
				movingFraction -= 0.053f
				if (movingFraction < targetFraction) {
					movingFraction = targetFraction
				}
			}

			// At 0 the marker matches the half-stroke start cap; at 1 it spans 1.5 strokes, and
			// the overshoot curve briefly exceeds that while growing.
			return strokeWidth / 2 + strokeWidth * overshootInterpolator.getInterpolation(movingFraction)
		}

	fun updateCountdown(totalMillis: Long, passedMillis: Long) {
		this.totalMillis = totalMillis
		this.passedMillis = passedMillis
		// With 5 seconds per cycle and 20000 ms total this is 0.75, so the final 5 seconds count
		// as past the threshold.
		thresholdFraction = 1.0f - secondsPerCycle * 1000f / totalMillis.toFloat()
		targetProgress = (passedMillis / totalMillis.toFloat()).coerceIn(0f, 1f)
		// Progress only jumps forward here; decreases are eased in onDraw.
		if (progress < targetProgress) {
			progress = targetProgress
		}

		invalidate()
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		val margin = strokeWidth
		if (progress > targetProgress) {
			@Suppress("NAME_SHADOWING") val progress = progress
			// Falls by at most 0.005 per draw and never below the target.
			this.progress = targetProgress.coerceAtLeast(progress - 0.005f)
		}
		// The arcs are inset by one stroke width on every side.
		progressRect.set(margin, margin, measuredWidth - margin, measuredHeight - margin)
		drawRing(margin)

		// The bitmap must already exist from onMeasure; because the hole is transparent in it,
		// whatever lies behind the view shows through.
		canvas.drawBitmap(bitmap!!, 0f, 0f, null)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		// Only a size change reallocates the bitmap.
		if (bitmap == null || bitmap!!.width != measuredWidth || bitmap!!.height != measuredHeight) {
			val b = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
			canvas = Canvas(b)
			bitmap = b
		}
	}
}
