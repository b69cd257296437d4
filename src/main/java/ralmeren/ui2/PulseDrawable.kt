/*
 * Draws a faint circle whose radius follows a level input. setLevel maps the level to 0..1 and
 * only ever raises the stored pulse, while each draw lowers it and asks for another frame, so the
 * circle jumps out on high levels and eases back. Nothing is drawn, and levels are ignored, until
 * setActive(true), and each call to setActive resets the pulse to 0.
 */
package ralmeren.ui2

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.resource.refs.ColorIds
import androidx.core.content.res.ResourcesCompat
import java.util.Random

class PulseDrawable(context: Context) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val random = Random()

    private var pulseLevel: Double = 0.0
    private var active: Boolean = false
    private var startRadius: Float = 0.0f
    private var endRadius: Float = 100.0f

    init {
        paint.color =
            ResourcesCompat.getColor(
                context.resources,
                ColorIds.colorOverlay,
                null
            )

        // Set after the color because setting the color also replaces the alpha; 10 out of 255
        // keeps the overlay faint.
        paint.alpha = 10
    }

    fun setActive(active: Boolean) {
        this.active = active
        pulseLevel = 0.0

        invalidateSelf()
    }

    fun setLevel(level: Double) {

        if (!active) {
            return
        }

        // Maps levels 60..100 onto 0..1
        var pulseLevel = (level - 60.0) / 40.0
        // A level of 80 gives 0.5, anything below 60 clamps to 0, and anything above 100 clamps to
        // 1.
        if (pulseLevel < 0.0) pulseLevel = 0.0
        if (pulseLevel > 1.0) pulseLevel = 1.0
        // The pulse only rises here; it falls only in drawPulse.
        if (pulseLevel > this.pulseLevel) {
            this.pulseLevel = pulseLevel
        }

        invalidateSelf()
    }

    /**
     * The radius setters do not invalidate, so a change shows on the next draw.
     */
    fun setStartRadius(startRadius: Float) {
        this.startRadius = startRadius
    }

    fun setEndRadius(endRadius: Float) {
        this.endRadius = endRadius
    }

    fun drawPulse(canvas: Canvas) {

        if (!active) {
            return
        }

        val centerX = bounds.centerX()
        val centerY = bounds.centerY()

        // With radii 0 and 100, a pulse of 0.5 gives a radius of 50.
        val pulseRadius = startRadius + (endRadius - startRadius) * pulseLevel

        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            pulseRadius.toFloat(),
            paint
        )

        when {
            // Above 0.1 the pulse drops 0.02 per frame and requests another frame, so from 1.0 it
            // takes about 45 frames to get below 0.1.
            pulseLevel > 0.1 -> {
                pulseLevel -= 0.02

                invalidateSelf()
                return
            }

            // Below 0.08 the pulse creeps up 0.01 without invalidating, so it grows only when
            // something else triggers a redraw.
            pulseLevel < 0.08f -> {
                pulseLevel += 0.01
                return
            }

            else -> {
                // nextInt(4) yields 0 to 3, so the step is -0.001 to +0.002, a small jitter that
                // leans upward and does not invalidate either.
                val random = random.nextInt(4)

                pulseLevel += -0.001 + random * 0.001
            }
        }

    }

    override fun draw(canvas: Canvas) {
        drawPulse(canvas)
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Both are no-ops, so the paint keeps its own alpha and has no filter.
     */
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    companion object {
    }
}
