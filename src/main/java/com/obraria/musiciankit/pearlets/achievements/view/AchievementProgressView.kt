/*
 * Draws achievement progress as two pie wedges filling the view's oval, with an icon over them.
 * The grey track wedge is centred on the top (270°) and the coloured progress wedge on the bottom
 * (90°). Styled attributes are read once in init. Later setters change the paints or drawable, but
 * only setProgress and setColorFilter request a redraw themselves.
 */
package com.obraria.musiciankit.pearlets.achievements.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.resource.refs.StyleableIds
import app.resources.DrawableIds

class AchievementProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val bounds = Rect()
    private val arcBounds = RectF()
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var progress = 0f
    private var drawable: Drawable? = null
    private var inset: Int = 0

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.AchievementProgressView)
        try {
            val defaultDrawable = a.getResourceId(
                StyleableIds.AchievementProgressView_icon,
                DrawableIds.ic_achievement_default
            )
            // Falls back to ic_achievement_default when the layout gives no icon attribute.
            this.drawable = VectorDrawableCompat.create(resources, defaultDrawable, null)

            inset = a.getDimensionPixelSize(StyleableIds.AchievementProgressView_iconInset, 0)
            progressPaint.color = a.getColor(StyleableIds.AchievementProgressView_progressColor, Color.GREEN)
            trackPaint.color = a.getColor(StyleableIds.AchievementProgressView_backgroundColor, Color.GRAY)
        } finally {
            // The TypedArray is recycled in finally, so it is released even if a lookup throws.
            a.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val progress = progress
        // The two angles always sum to 180, and each is doubled as a sweep, so the wedges tile
        // 360° while progress stays in 0..1. For example, 0.25 gives a progress sweep of 90°
        // starting at 45° and a track sweep of 270° starting at 135°.
        val progressAngle = progress * 180f
        val trackAngle = (1 - progress) * 180f

        arcBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // useCenter = true makes these closed wedges reaching the centre, not thin arcs.
        canvas.drawArc(arcBounds, 270f - trackAngle, 2f * trackAngle, true, trackPaint)
        canvas.drawArc(arcBounds, 90f - progressAngle, 2f * progressAngle, true, progressPaint)
        val d = drawable
        if (d != null) {
            // The icon is inset by the same amount on all four sides of the measured size, and is
            // drawn after the wedges so it sits on top.
            bounds.set(inset, inset, measuredWidth - inset, measuredHeight - inset)
            d.bounds = bounds
            d.draw(canvas)
        }
    }

    /**
     * This recolours the track wedge instead of the view's own background, and does not
     * invalidate.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        trackPaint.color = color
    }

    fun setColorFilter(colorFilter: ColorMatrixColorFilter?) {
        drawable?.colorFilter = colorFilter
        trackPaint.colorFilter = colorFilter
        progressPaint.colorFilter = colorFilter
        postInvalidateOnAnimation()
    }

    fun setDrawableResource(@DrawableRes resId: Int) {
        // A freshly created drawable carries no colour filter from an earlier setColorFilter call,
        // and no redraw is requested here.
        drawable = VectorDrawableCompat.create(resources, resId, null)
    }

    /**
     * The value is not clamped. Values outside 0..1 give negative or overlapping sweeps.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun setProgressColor(@ColorInt progressColor: Int) {
        progressPaint.color = progressColor
    }
}
