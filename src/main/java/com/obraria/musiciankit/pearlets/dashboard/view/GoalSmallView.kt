/*
 * Draws a small goal as a vertical, centred layout around an inflated image-and-label item.
 * Progress is shown by a themed circular progress drawable placed behind the icon. Its optional
 * value, name and icon come from XML attributes read once at construction. setPercent animates
 * from the drawable's current progress to the target through setProgress. setProgress updates the
 * drawable and sets the icon's enabled state and activated state; the container's own states are
 * not changed.
 */
package com.obraria.musiciankit.pearlets.dashboard.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.dashboard.ArrayResources
import app.dashboard.LayoutResources
import app.dashboard.ThemeResources
import app.binding2.ImageLabelItemBinding
import goalview.GoalDisplay
import goalview.CircularProgressDrawable

class GoalSmallView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), GoalDisplay {

    private val binding: ImageLabelItemBinding = LayoutInflater.from(context).inflate(
            LayoutResources.image_label_item,
            this,
            true)
            .let { ImageLabelItemBinding.bind(it) }

    private val progressBackground: CircularProgressDrawable

    init {
        // Built with the smallGoalProgress theme attribute and set as the icon's background rather
        // than the root's, so the ring sits around the icon only.
        progressBackground = CircularProgressDrawable(context, ThemeResources.smallGoalProgress).also {
            binding.icon.background = it
        }
        // The TypedArray is released in finally even when a setter throws.
        val attributes = context.obtainStyledAttributes(
                attrs, ArrayResources.GoalSmallView, defStyleAttr, 0)
        try {
            attributes.getString(ArrayResources.GoalSmallView_goalValue)?.let {
                setGoalValue(it)
            }

            attributes.getString(ArrayResources.GoalSmallView_goalName)?.let {
                setGoalName(it)
            }

            // A missing icon attribute yields null, which leaves the icon image empty.
            val iconDrawable = attributes.getDrawable(ArrayResources.GoalSmallView_goalIcon)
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
        // Without an explicit interpolator the ValueAnimator default applies, easing in and out;
        // going from 0 to 60 takes 300 ms.
        val animation = ValueAnimator.ofInt(progressBackground.progress, percent)
                .apply {
                    addUpdateListener { setProgress(it.animatedValue as Int) }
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
        // The icon is enabled once progress is above 0 and activated at 100 or more, so 99 leaves
        // it enabled but not activated.
        binding.icon.isEnabled = percent > 0
        binding.icon.isActivated = percent >= 100
    }

}
