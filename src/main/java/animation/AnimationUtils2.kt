/*
 * Builds a there-and-back property animation. A distance given in dp is converted to pixels, and
 * the named float property runs from zero to that value and then back to zero, one after the
 * other.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.TypedValue
import android.view.animation.DecelerateInterpolator

abstract class AnimationUtils2 {

    companion object {

        val primaryInterpolator = DecelerateInterpolator()
        val secondaryInterpolator = DecelerateInterpolator()
        private val duration = 200L

        /**
         * The direction argument must name a float property of target, because ObjectAnimator
         * looks it up by name. The millis value is split 20/80, so 500 gives 100 ms out and 400 ms
         * back.
         */
        fun createSequentialAnimator(context: Context, target: Any, parts: Float, direction: String, millis: Int): Animator {
            val metrics = context.resources.displayMetrics
            val start = parts
            // At screen density 2, a parts value of 8 becomes 16 px.
            val end = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, start, metrics)
            val duration = millis.toFloat()
            val set = AnimatorSet()
            val replace = ObjectAnimator.ofFloat(target, direction, 0f, end).apply { interpolator = secondaryInterpolator }
            val remove = ObjectAnimator.ofFloat(target, direction, end, 0f).apply { interpolator = primaryInterpolator }
            set.playSequentially(
                    replace.setDuration((duration * 0.2f).toLong()),
                    remove.setDuration((duration * 0.8f).toLong()))
            return set
        }
    }
}
