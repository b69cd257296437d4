/*
 * Animates a toolbar's background color between two scene states. It records the color from a
 * ColorDrawable, or the default color of a MaterialShapeDrawable's fill, under one property key.
 * createAnimator returns a 0-to-1 ValueAnimator only when both the start and end colors are
 * present. Each frame blends the two colors and writes the result to the end view's background.
 */
package app.transition.toolbar

import android.animation.Animator
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable

public class ToolbarColorTransition : Transition() {
    override fun getTransitionProperties(): Array<String> {
        return TRANSITION_PROPERTIES
    }

    /**
     * Each frame's color depends only on the animated fraction, so seeking to any point gives a
     * consistent color.
     */
    override fun isSeekingSupported(): Boolean {
        return true
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureToolbarColor(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureToolbarColor(transitionValues)
    }

    /**
     * Any other background records nothing, and a MaterialShapeDrawable with no fill records null;
     * either way createAnimator returns null and no animation runs.
     */
    private fun captureToolbarColor(transitionValues: TransitionValues) {
        val drawable = transitionValues.view.getBackground()
        if (drawable is ColorDrawable) {
            val values = transitionValues.values
            values.put(PROP_COLOR, drawable.getColor())
        } else if (drawable is MaterialShapeDrawable) {
            val values = transitionValues.values
            values.put(PROP_COLOR, drawable.getFillColor()?.getDefaultColor())
        }
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        val startColor: Int?
        val endColor: Int?
        if (startValues != null) {
            // The safe cast turns a missing or null entry into null, which skips the animation.
            startColor = startValues.values[PROP_COLOR] as? Int
            if (startColor != null && endValues != null) {
                endColor = endValues.values[PROP_COLOR] as? Int
                if (endColor != null) {
                    val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                    // Both colors are captured once here, and each update reads only the current
                    // fraction.
                    animator.addUpdateListener(AnimatorUpdateListener({ animation: ValueAnimator ->
                        applyToolbarColorFrame(startColor, endColor, endValues, animation)
                    }))
                    return animator
                }
            }
        }

        return null
    }

    private fun applyToolbarColorFrame(
        startColor: Int,
        endColor: Int,
        endValues: TransitionValues,
        animation: ValueAnimator
    ) {
        val f = animation.getAnimatedValue() as Float
        // Blends each ARGB channel; at f = 0.5 between 0xFF000000 and 0xFFFFFFFF each channel is
        // truncated to 0x7F, giving 0xFF7F7F7F.
        val interpolatedColor = ColorUtils.blendARGB(startColor, endColor, f)
        val drawable = endValues.view.getBackground()
        if (drawable is ColorDrawable) {
            val colorDrawable = drawable
            // mutate() keeps the new color from spreading to other drawables that share this
            // drawable's constant state.
            endValues.view.setBackground(colorDrawable.mutate())
            colorDrawable.setColor(interpolatedColor)
        } else if (drawable is MaterialShapeDrawable) {
            drawable.setFillColor(
                ColorStateList.valueOf(
                    interpolatedColor
                )
            )
            endValues.view.setBackground(drawable)
        } else {
            // A background of any other kind is replaced by a new ColorDrawable on every frame.
            endValues.view.setBackground(ColorDrawable(interpolatedColor))
        }
    }

    companion object {
        private const val PROP_COLOR: String = "android:recolorToolbar:color"
        private val TRANSITION_PROPERTIES: Array<String> = arrayOf(PROP_COLOR)
    }
}
