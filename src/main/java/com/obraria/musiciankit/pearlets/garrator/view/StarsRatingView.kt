/*
 * A horizontal row of star images where the first N are tinted as active. Every child of the
 * inflated layout counts as a star. Colours and the starting count come from styled attributes.
 * Setting stars re-marks each child's activated state, and a shared colour state list turns that
 * state into a tint.
 */
package com.obraria.musiciankit.pearlets.garrator.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.ImageViewCompat
import com.obraria.musiciankit.pearlets.garrator.R

internal class StarsRatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.starsRatingViewStyle) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Every child must be an ImageView, or the cast in the constructor throws.
     */
    private val starViews: List<ImageView>

    /**
     * The value is not clamped. Zero or negative activates no stars, and a value at or above the
     * child count activates all of them.
     */
    var stars: Int = 0
        set(value) {
            field = value
            updateStars()
        }

    init {

        LayoutInflater.from(context).inflate(R.layout.stars_rating_content, this, true)
        orientation = HORIZONTAL

        val activatedColor: Int
        val defaultColor: Int
        val initialStars: Int

        val array = context.obtainStyledAttributes(attrs, R.styleable.StarsRatingView, defStyleAttr, 0)
        try {
            activatedColor = array.getColor(R.styleable.StarsRatingView_activatedColor, Color.GREEN)
            defaultColor = array.getColor(R.styleable.StarsRatingView_defaultColor, Color.GRAY)
            initialStars = array.getInt(R.styleable.StarsRatingView_stars, 0)
        } finally {
            array.recycle()
        }

        val colorStates = intArrayOf(activatedColor, defaultColor)
        // The first matching state wins. The empty set matches everything, so it must come after
        // the activated entry to act as the default.
        val stateArray = arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf())
        val colorState = ColorStateList(stateArray, colorStates)

        starViews = (0 until childCount).asSequence().map {
            getChildAt(it) as ImageView
        }.toList()

        starViews.forEach {
            ImageViewCompat.setImageTintList(it, colorState)
        }

        // This is assigned only after starViews exists, because the setter iterates over it.
        stars = initialStars
    }

    private fun updateStars() {
        var index = 0

        // For example, with 5 children and stars set to 3, indices 0 to 2 are activated and
        // indices 3 and 4 are not.
        starViews.forEach {
            it.isActivated = index++ < stars
        }

        invalidate()
    }

}
