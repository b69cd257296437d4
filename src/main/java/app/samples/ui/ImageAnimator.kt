/*
 * Runs two ImageView animations. One is a saturation fade that moves an image between grayscale
 * and full color. The other flips a lock indicator: it shrinks the indicator, swaps its drawable
 * while small, and grows it back. Both start immediately and keep no state between calls.
 */
package app.samples.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import app.common.CommonDrawables
import app.resource.refs.DrawableRefs

object ImageAnimator {

    fun animateGrayscale(imageView: ImageView, selected: Boolean) {
        // This starting saturation holds only until the first update, which sets it from the
        // animator; selected runs 0 to 1 (gray to color) and unselected runs 1 to 0, over 300 ms.
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(if (selected) 0.0f else 1.0f)

        val colorAnimator = ValueAnimator()
        if (selected) {
            colorAnimator.setFloatValues(0f, 1f)
        } else {
            colorAnimator.setFloatValues(1f, 0f)
        }
        colorAnimator.duration = 300
        colorAnimator.addUpdateListener { animation -> applySaturation(colorMatrix, imageView, animation) }
        colorAnimator.start()
    }


    fun animateIndicator(indicator: ImageView, checked: Boolean) {
        // Scale down to small width as first animation.
        val scaleDownIndicator = ObjectAnimator.ofPropertyValuesHolder(
            indicator,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.1f),
            PropertyValuesHolder.ofFloat(View.ROTATION, 0.0f, 180.0f))

        scaleDownIndicator.duration = 100
        // The drawable is swapped when the shrink ends, at 0.1 scale and 180 degrees, so the
        // change is hardly visible.
        scaleDownIndicator.addListener(ResetImageListener(indicator, checked))

        // Scale up back to normal size as last animation.
        val scaleUpIndicator = ObjectAnimator.ofPropertyValuesHolder(
            indicator,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.1f, 1.0f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.1f, 1.0f),
            PropertyValuesHolder.ofFloat(View.ROTATION, 180.0f, 0.0f))

        // The overshoot makes the indicator grow slightly past full size before settling; the
        // whole sequence lasts 100 + 250 = 350 ms.
        scaleUpIndicator.interpolator = OvershootInterpolator()
        scaleUpIndicator.duration = 250

        val animatorSetIndicator = AnimatorSet()
        animatorSetIndicator.playSequentially(scaleDownIndicator, scaleUpIndicator)
        animatorSetIndicator.start()
    }

    private fun applySaturation(
        colorMatrix: ColorMatrix, imageView: ImageView, animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        colorMatrix.setSaturation(value)
        // A new filter is built on each frame so the view receives the matrix's current
        // saturation.
        val colorFilter = ColorMatrixColorFilter(colorMatrix)
        imageView.colorFilter = colorFilter
    }

    class ResetImageListener(private val imageView: ImageView, private val selected: Boolean) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // A checked value of true shows the lock drawable; false shows the open lock.
            imageView.setImageResource(if (selected) CommonDrawables.lock else DrawableRefs.lockOpen)
        }
    }

}
