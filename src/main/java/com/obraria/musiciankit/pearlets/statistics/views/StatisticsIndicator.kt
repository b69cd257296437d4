/*
 * Draws a horizontal bar split into a correct-coloured part and an incorrect-coloured part, with
 * the correct count in white at the left end and the incorrect count at the right end. setCorrect
 * and setIncorrect store each count and its text, then measure that text with the shared
 * textPaint. draw reads these fields to size the two rectangles and place both labels. Colours
 * come from ColorBlindPalette, and init converts the text size and padding from sp and dp once.
 */
package com.obraria.musiciankit.pearlets.statistics.views

import app.colorblind.ColorBlindPalette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class StatisticsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val correctPaint: Paint = Paint()
    private val incorrectPaint: Paint = Paint()
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Scratch rect reused by both setters, so it only ever holds the bounds of the text measured
     * last; each setter copies the needed size out at once.
     */
    private val textBounds: Rect = Rect()

    private var correctText: String = ""
    private var incorrectText: String = ""

    /**
     * Height of the correct label only, yet it is used to centre both labels vertically.
     */
    private var textHeight: Float = 0f
    /**
     * Width of the incorrect label only, used to right-align that label.
     */
    private var textWidth: Float = 0f

    private var textPadding: Float = 0f

    private var correctCount: Int = 0
    private var incorrectCount: Int = 0

    init {
        val palette = ColorBlindPalette(context)
        correctPaint.color = palette.getLabelText()
        incorrectPaint.color = palette.getDescText()

        val textSizeInSp = 16F
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSizeInSp,
            resources.displayMetrics
        )

        textPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8F,
            resources.displayMetrics
        )
        textPaint.color = Color.WHITE
        textPaint.textSize = textSize

        // Called after textSize is set so the zero labels are measured at the final size, filling
        // the texts, textHeight and textWidth before the first draw.
        setCorrect(0)
        setIncorrect(0)
    }

    // splits the bar by the ratio of correct to incorrect answers, half and half when there are none
    override fun draw(canvas: Canvas) {
        val correctWidth: Float
        val incorrectWidth: Float
        val total = correctCount + incorrectCount
        if (total > 0) {
            // Example: 3 correct and 1 incorrect on a 400 px view gives 3 / 4 × 400 = 300, so the
            // correct part spans 0–300 and the incorrect part spans 300–400.
            correctWidth = correctCount.toFloat() / total.toFloat() * measuredWidth
            // Despite its name, this is the right edge of the second rectangle, which reaches the
            // full measured width in both branches.
            incorrectWidth = measuredWidth.toFloat()
        } else {
            correctWidth = measuredWidth.toFloat() * 0.5F
            incorrectWidth = measuredWidth.toFloat()
        }
        canvas.drawRect(0F, 0F, correctWidth, measuredHeight.toFloat(), correctPaint)
        canvas.drawRect(
            correctWidth,
            0F,
            incorrectWidth,
            measuredHeight.toFloat(),
            incorrectPaint
        )
        // Puts the baseline half the text height below the vertical centre so the glyphs sit
        // roughly centred; a 48 px view with 20 px text gives a baseline of 34.
        val textBaseline = measuredHeight / 2F + textHeight / 2
        canvas.drawText(
            correctText,
            textPadding,
            textBaseline,
            textPaint
        )
        canvas.drawText(
            incorrectText,
            measuredWidth.toFloat() - textPadding - textWidth,
            textBaseline,
            textPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Calls the companion's getDefaultSize rather than View's, so AT_MOST specs are handled as
        // described there.
        val width = Companion.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = Companion.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun setCorrect(correct: Int) {
        correctCount = correct

        // measure text height for correct total
        val correctText = correct.toString()
        this.correctText = correctText
        textPaint.getTextBounds(correctText, 0, correctText.length, textBounds)
        textHeight = (textBounds.bottom - textBounds.top).toFloat()
    }

    fun setIncorrect(incorrect: Int) {
        incorrectCount = incorrect

        // calculate width for incorrect total
        val incorrectText = incorrect.toString()
        this.incorrectText = incorrectText
        textPaint.getTextBounds(incorrectText, 0, incorrectText.length, textBounds)
        textWidth = (textBounds.right - textBounds.left).toFloat()
    }

    companion object {
        /**
         * Under AT_MOST this returns the smaller of the suggested minimum and the spec size, so an
         * AT_MOST spec of 500 with a minimum of 0 measures 0. EXACTLY returns the spec size and
         * UNSPECIFIED returns the suggested minimum.
         */
        private fun getDefaultSize(size: Int, measureSpec: Int): Int {
            var result = size
            val specMode = View.MeasureSpec.getMode(measureSpec)
            val specSize = View.MeasureSpec.getSize(measureSpec)

            when (specMode) {
                View.MeasureSpec.UNSPECIFIED -> result = size
                View.MeasureSpec.AT_MOST -> result = size.coerceAtMost(specSize)
                View.MeasureSpec.EXACTLY -> result = specSize
                else -> result = 0
            }
            return result
        }
    }
}
