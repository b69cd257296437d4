/*
 * Draws a large goal as a vertical, centred layout that inflates an image-and-label row into
 * itself, with a circular progress drawable as the row's background. At construction it reads an
 * optional value, name and icon from XML attributes and applies them through the same setters
 * callers use. setPercent animates from the drawable's current progress to the target by calling
 * setProgress on each frame. setProgress updates the drawable and toggles the icon's enabled state
 * and the whole view's activated state.
 */
package com.obraria.musiciankit.pearlets.dashboard.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import app.dashboard.ArrayResources
import app.dashboard.LayoutResources
import app.binding2.ImageLabelRowBinding
import goalview.GoalDisplay
import goalview.CircularProgressDrawable

class GoalLargeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), GoalDisplay {

    /**
     * Inflating with attachToRoot true adds the row as a child of this layout before the binding
     * looks up its views.
     */
    private val binding: ImageLabelRowBinding = LayoutInflater.from(context).inflate(
            LayoutResources.image_label_row,
            this,
            true)
            .let { ImageLabelRowBinding.bind(it) }
    private val progressBackground: CircularProgressDrawable

    init {
        progressBackground = CircularProgressDrawable(context)
        binding.root.background = progressBackground

        // The TypedArray is recycled in finally, so it is released even if a setter throws.
        val attributes = context.obtainStyledAttributes(
                attrs, ArrayResources.GoalLargeView, defStyleAttr, 0)
        try {
            attributes.getString(ArrayResources.GoalLargeView_goalValue)?.let {
                setGoalValue(it)
            }

            attributes.getString(ArrayResources.GoalLargeView_goalName)?.let {
                setGoalName(it)
            }

            // Applied even when the attribute is missing, in which case the null clears the icon.
            val iconDrawable = attributes.getDrawable(ArrayResources.GoalLargeView_goalIcon)
            setGoalIconDrawable(iconDrawable)
        } finally {
            attributes.recycle()
        }

        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    override fun setGoalName(nameResId: Int) {
        binding.titleText.setText(nameResId)
    }

    override fun setGoalName(name: String) {
        binding.titleText.text = name
    }

    override fun setPercent(percent: Int) {
        // Starts at the current progress, so moving from 40 to 75 animates over 35 steps in 300
        // ms, slowing towards the end.
        val animation = ValueAnimator.ofInt(progressBackground.progress, percent)
                .apply {
                    addUpdateListener { setProgress(it.animatedValue as Int) }
                    interpolator = DecelerateInterpolator()
                    duration = 300L
                }

        animation.start()
    }

    fun setGoalIconDrawable(iconDrawable: Drawable?) {
        binding.icon.setImageDrawable(iconDrawable)
    }

    override fun setGoalValue(value: String) {
        binding.subtitleText.text = value
    }

    override fun setIconResource(iconResId: Int) {
        binding.icon.setImageResource(iconResId)
    }

    override fun setProgress(percent: Int) {
        progressBackground.progress = percent
        // The icon is disabled at 0, and the view becomes activated at 100 or more, for example
        // 120.
        binding.icon.isEnabled = percent > 0
        isActivated = percent >= 100
    }

}
