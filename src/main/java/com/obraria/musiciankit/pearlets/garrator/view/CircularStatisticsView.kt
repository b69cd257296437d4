/*
 * Shows a percentage as a circular progress ring with a centred text label and optional subtitle.
 * Colours, stroke width, minimum size, subtitle and starting percentage come from styled
 * attributes read once in the constructor. Setting percentage clamps the value, rewrites the label
 * and requests a redraw. onDraw then paints a full track circle with the progress arc on top.
 */
package com.obraria.musiciankit.pearlets.garrator.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.lifecycle.AnimationsKt.hide
import app.lifecycle.AnimationsKt.show
import com.obraria.musiciankit.pearlets.garrator.R
import kotlin.math.roundToInt

internal class CircularStatisticsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = R.attr.circularStatisticsViewStyle
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Out-of-range values are clamped before storing, so 150 becomes 100 and -5 becomes 0.
     */
    var percentage: Int = 0
        set(value) {
            field = when {
                value < 0 -> 0
                value > 100 -> 100
                else -> value
            }
            // The label shows the clamped value, not the raw value that was passed in.
            setPercentageValue(field)
            invalidate()
        }

    private val progressPaint: Paint
    private val trackPaint: Paint

    private val percentageText: TextView
    private val subtitle: TextView

    private val bounds = RectF()

    /**
     * Views must be looked up before percentage is assigned at the end, because its setter writes
     * to percentageText.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.statistics_view, this, true)

        percentageText = findViewById<TextView>(R.id.percentage)!!
        subtitle = findViewById<TextView>(R.id.subtitle)!!

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        val array = context.obtainStyledAttributes(attrs, R.styleable.CircularStatisticsView, defStyle, 0)
        try {
            progressPaint.color = array.getColor(R.styleable.CircularStatisticsView_progressColor, Color.GREEN)
            trackPaint.color = array.getColor(R.styleable.CircularStatisticsView_trackColor, Color.GRAY)

            val subtitle: String? = array.getString(R.styleable.CircularStatisticsView_subtitle)

            // Both paints get the same width, which onDraw relies on when it uses only the
            // progress stroke for the inset.
            val strokeWidth = array.getDimensionPixelSize(R.styleable.CircularStatisticsView_strokeWidth, 36)
            val size = array.getDimensionPixelSize(R.styleable.CircularStatisticsView_minSize, 36)
            minimumHeight = size
            minimumWidth = size

            progressPaint.strokeWidth = strokeWidth.toFloat()
            trackPaint.strokeWidth = strokeWidth.toFloat()

            progressPaint.strokeCap = Paint.Cap.ROUND
            progressPaint.style = Paint.Style.STROKE
            trackPaint.style = Paint.Style.STROKE

            setSubtitle(subtitle)

            // FrameLayout skips onDraw by default, so without this call the ring would never be
            // painted.
            setWillNotDraw(false)

            // getFraction multiplies a plain "%" value by base 1 and a "%p" value by pbase 2. For
            // example, "40%" gives 0.4 and then 40, while "40%p" gives 0.8 and then 80.
            percentage = (100f * array.getFraction(R.styleable.CircularStatisticsView_percentage, 1, 2, 0f)).roundToInt()
        } finally {
            array.recycle()
        }
    }

    private fun setPercentageValue(percentage: Int) {
        // Only the last character of the formatted string gets the suffix appearance.
        val string = SpannableString(resources.getString(R.string.percentage_format, percentage))
        string.setSpan(
            TextAppearanceSpan(context, R.style.PercentageSuffixTextAppearance), string.length - 1,
            string.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        percentageText.text = string
    }

    private fun setSubtitle(title: String?) {
        if (title != null) {
            subtitle.text = title
            show(percentageText)
        } else {
            hide(percentageText)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = measuredWidth / 2f
        val centerY = measuredHeight / 2f

        // Insetting by half the stroke keeps the whole stroke inside the view. The radius comes
        // from the width only.
        val inset = progressPaint.strokeWidth / 2f
        val radius = measuredWidth / 2f - inset
        val fraction = percentage.toFloat() / 100f
        bounds.set(inset, inset, measuredWidth - inset, measuredHeight - inset)
        canvas.drawCircle(centerX, centerY, radius, trackPaint)
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise. For example, 25
        // sweeps 90 degrees and ends at three o'clock.
        canvas.drawArc(bounds, -90f, 360f * fraction, false, progressPaint)
    }
}
