/*
 * An image view that can draw a white arc over its picture. The arc's length follows a progress
 * fraction that is set from outside.
 */
package com.obraria.musiciankit.pearlets.garrator.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

internal class ProgressImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var progress: Float = 0f

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    /**
     * This is built before measurement and is reset on every draw.
     */
    private val bounds = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

    /**
     * This converts 4dp to pixels for the current screen density.
     */
    private val strokeWidth: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f, resources.displayMetrics
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Zero progress draws nothing at all, not even a dot.
        if (progress == 0f) {
            return
        }

        val inset = strokeWidth / 2f
        bounds.set(inset, inset, measuredWidth - inset, measuredHeight - inset)

        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth

        // The arc grows symmetrically from the bottom of the view and closes at full progress.
        val progressDegrees = progress * 180
        canvas.drawArc(
            bounds,
            90f - progressDegrees, progressDegrees * 2f, false, paint
        )
    }

    /**
     * The value is stored without clamping.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

}
