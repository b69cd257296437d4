/*
 * Draws a circular progress indicator whose arc color, track color and stroke width come from a
 * theme style and are loaded into three paints once, in init. Setting progress triggers a redraw.
 * Below 100, draw splits the circle into a progress arc and a track arc for the rest; at 100 or
 * more it fills a solid disc instead. Alpha and color filter go to all three paints so they stay
 * in step.
 */
package goalview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.dashboard.ArrayResources
import app.dashboard.ThemeResources

class CircularProgressDrawable(
    context: Context,
    style: Int = ThemeResources.defaultProgressStyle,
) : Drawable() {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val arcBounds = RectF()

    /**
     * Read as a percentage of a full turn, so 25 draws a quarter circle; each assignment
     * invalidates so the next draw shows it.
     */
    var progress: Int = 0
        set(value) {
            field = value
            invalidateSelf()
        }

    init {
        val typedArray = context.theme
            .obtainStyledAttributes(null, ArrayResources.circularProgress, 0, style)

        val primaryColor: Int
        val secondaryColor: Int
        val strokeWidth: Float

        try {
            primaryColor = typedArray.getColor(ArrayResources.circularProgressColor, Color.GREEN)
            secondaryColor = typedArray.getColor(ArrayResources.circularProgressTrackColor, Color.GRAY)

            // getDimension returns pixels, with 10 used when the style lacks the attribute.
            strokeWidth = typedArray.getDimension(ArrayResources.circularProgressStrokeWidth, 10f)
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            typedArray.recycle()
        }

        strokePaint.apply {
            color = primaryColor
            this.style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.ROUND // This draws rounded ends on the stroke
        }

        fillPaint.apply {
            color = primaryColor
            this.style = Paint.Style.FILL
        }

        trackPaint.apply {
            color = secondaryColor
            this.style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
        }
    }

    override fun draw(canvas: Canvas) {

        if (progress < 100) {
            // Calculate the arc's bounds within the given drawable bounds
            val inset = strokePaint.strokeWidth / 2f
            // With progress 25, progressFloat is 0.25: the progress arc starts at -90 degrees
            // (twelve o'clock) and sweeps 90, and the track starts where it ends, at 0, and sweeps
            // the remaining 270.
            val progressFloat = progress / 100f

            // The inset of half the stroke width keeps the stroke, which straddles its path,
            // inside the drawable; a width of 10 on 100x100 bounds gives an oval from 5 to 95.
            arcBounds.set(
                inset, inset,
                bounds.width() - inset, bounds.height() - inset
            )

            // Draw the background circle track
            canvas.drawArc(arcBounds, -90f + progressFloat * 360, (1 - progressFloat) * 360, false, trackPaint)

            // Draw the progress circle arc on top
            canvas.drawArc(arcBounds, -90f, progressFloat * 360, false, strokePaint)
        } else {
            // The radius is half the height, so on non-square bounds the disc fits the height
            // rather than the width.
            canvas.drawCircle(bounds.width() / 2f, bounds.height() / 2f, bounds.height() / 2f, fillPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
        trackPaint.alpha = alpha
        fillPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
        trackPaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Translucent because the paints are anti-aliased and can carry any alpha.
     */
    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
