/*
 * Animates the switch from a singing exercise's answer view to its results view. The constructor
 * turns two sp text sizes and an offset into pixels once. show() changes view visibility and hands
 * ResultsRevealRunnable to run after the results step is laid out, because the runnable reads
 * measured sizes and positions. The runnable places the first label over the scale's text and then
 * plays six animations together. When the set ends, ResultsHideListener hides the overlay, while
 * ColorUpdater blends the label's text color as an ObjectAnimator drives it.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.annotation.Keep
import ui.binding2.SingingExerciseBinding
import app.colorblind.ColorBlindPalette
import interpolators.DecelerateInterpolator2
import interpolators.EaseInterpolator
import app.ui.compat.LayoutListeners
import app.util2.CommonUtils
import com.obraria.musiciankit.exercise.allevik.intervalsinging.IntervalSingingAnswer as SingingAnswer

class SingingResultTransition(context: Context, private val binding: SingingExerciseBinding) {

    /**
     * Ratio of the 28sp size to the 40sp size, used to shrink the first label so it matches the
     * scale's smaller text.
     */
    private val scaleRatio: Float
    /**
     * 6sp in pixels, subtracted from the first label's starting X.
     */
    private val offsetPx: Float

    init {
        val fromTextSize = 28f
        val toTextSize = 40f
        val offset = 6f

        val fromPxSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fromTextSize, context.resources.displayMetrics)
        val toPxSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toTextSize, context.resources.displayMetrics)
        offsetPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, offset, context.resources.displayMetrics)

        // Both sizes use the same sp conversion, so the ratio is 28/40 = 0.7 on any screen; for
        // example, a factor of 2 gives 56/80.
        scaleRatio = fromPxSize / toPxSize
    }

    fun show(context: Context, answer: SingingAnswer) {

        // The bottom panel is INVISIBLE rather than GONE, so it keeps its space in the layout.
        binding.bottomPanel.visibility = View.INVISIBLE
        binding.overlay.visibility = View.VISIBLE
        binding.resultsStep.visibility = View.VISIBLE

        // do animation once views are laid out
        LayoutListeners.runOnLayout(binding.resultsStep, ResultsRevealRunnable(binding.resultsStep, this, context, answer))
    }

    /**
     * Clears the overlay only when the whole reveal set has ended. It reaches the private binding
     * through the outer instance.
     */
    class ResultsHideListener(private val transition: SingingResultTransition) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            transition.binding.overlay.visibility = View.INVISIBLE
        }
    }

    class ResultsRevealRunnable(private val view: View,
                                private val transition: SingingResultTransition,
                                private val context: Context,
                                private val answer: SingingAnswer) : Runnable {
        /**
         * Reads the scale's last known text position, so it depends on running after layout.
         */
        override fun run() {
            val animatorSet = AnimatorSet()
            val binding = transition.binding

            // hide the texts until they fade in
            binding.captionText.alpha = 0f
            binding.titleText.alpha = 0f

            // place the first label over the scale's text
            binding.singingScale.setDontDrawMiddle(true)
            val offsetPx = transition.offsetPx
            val scaleRatio = transition.scaleRatio
            val textLeftPos = binding.singingScale.lastKnownTextX + binding.singingScale.left
            // For example, a text Y of 120, a scale top of 400, a height of 100 and a ratio of 0.7
            // give 120 + 400 - 70 = 450, truncated to an Int.
            val textTopPos = (binding.singingScale.lastKnownTextY + binding.singingScale.top -
                    binding.singingScale.measuredHeight * scaleRatio).toInt()

            // The translation is relative to the label's laid-out position, which the label
            // animates back to at translation 0.
            binding.firstLabel.translationX = textLeftPos - binding.firstLabel.left - offsetPx
            binding.firstLabel.translationY = (textTopPos - binding.firstLabel.top).toFloat()
            // The label starts at 0.7 scale, visually the 28sp size, and grows to its full 40sp
            // size.
            binding.firstLabel.scaleX = scaleRatio
            binding.firstLabel.scaleY = scaleRatio

            // 1) hide second label
            val secondLabelAnimator = ObjectAnimator.ofFloat(binding.secondLabel, View.ALPHA, 1f, 0f).apply {
                duration = 150
            }

            // 2) hide listen button
            val listenButtonAnimator = AnimatorSet()
            binding.listenButton.apply {
                listenButtonAnimator.playTogether(
                    ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 0f),
                    ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 0f),
                    ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
                )
                // The interpolator and duration set on this AnimatorSet apply to all three child
                // animators.
                listenButtonAnimator.interpolator = EaseInterpolator()
                listenButtonAnimator.duration = 150
            }

            // 3) slide the scale down
            val scaleAnimator = ObjectAnimator.ofFloat(
                binding.singingScale,
                View.TRANSLATION_Y,
                0f,
                binding.singingScale.measuredHeight.toFloat()
            ).apply {
                // The scale slides down by its own measured height, moving out of its slot.
                duration = 150
                interpolator = DecelerateInterpolator2()
            }

            // 4) show description
            val captionAnimator = ObjectAnimator.ofFloat(
                binding.captionText,
                View.ALPHA,
                0f, 1f
            ).apply {
                    duration = 150
                    // The 100 ms delay lets the 150 ms hide animations get underway before the
                    // caption fades in.
                    startDelay = 100
            }

            // 5) move first label
            val palette = ColorBlindPalette(context)
            val start = Color.BLACK
            // An incorrect answer ends on descText and a correct one on labelText, both starting
            // from black.
            val end = if (!answer.isCorrect) {
                palette.descText
            } else {
                palette.labelText
            }

            // setup animation between colors
            val colorUpdater = transition.ColorUpdater(start, end)

            val labelAnimator = AnimatorSet()
            // The start values are read from the translation and scale set above, so those
            // assignments must come first.
            labelAnimator.playTogether(
                ObjectAnimator.ofFloat(
                    binding.firstLabel,
                    View.TRANSLATION_X,
                    binding.firstLabel.translationX,
                    0f
                ),
                ObjectAnimator.ofFloat(
                    binding.firstLabel,
                    View.TRANSLATION_X,
                    binding.firstLabel.translationX,
                    0f
                ),
                ObjectAnimator.ofFloat(
                    binding.firstLabel, View.TRANSLATION_Y,
                    binding.firstLabel.translationY, 0f
                ),
                ObjectAnimator.ofFloat(
                    binding.firstLabel, View.SCALE_X,
                    binding.firstLabel.scaleX, 1f
                ),
                ObjectAnimator.ofFloat(
                    binding.firstLabel, View.SCALE_Y,
                    binding.firstLabel.scaleY, 1f
                ),
                ObjectAnimator.ofFloat(colorUpdater, "value", 0f, 1f)
            )
            labelAnimator.duration = 150
            labelAnimator.startDelay = 100

            // 6) show explanation
            val titleAnimator: ObjectAnimator
            // When the title is invisible, a zero-length 0-to-0 animator keeps it hidden while the
            // set still gets a title animator.
            if (binding.titleText.visibility == View.INVISIBLE) {
                titleAnimator = ObjectAnimator.ofFloat(
                    binding.titleText,
                    View.ALPHA,
                    0f, 0f
                ).apply {
                    duration = 0
                }
            } else {
                titleAnimator = ObjectAnimator.ofFloat(
                    binding.titleText,
                    View.ALPHA,
                    0f, 1f
                ).apply {
                    duration = 150
                    // The 250 ms delay equals the label's 100 ms delay plus its 150 ms duration,
                    // so the title fades in after the label settles.
                    startDelay = 250
                }
            }

            // start animation
            animatorSet.playTogether(
                secondLabelAnimator,
                listenButtonAnimator,
                captionAnimator,
                labelAnimator,
                scaleAnimator,
                titleAnimator
            )
            // The longest child is the title at 250 + 150 = 400 ms, so the overlay hides after
            // about 400 ms.
            animatorSet.addListener(ResultsHideListener(transition))
            animatorSet.start()
        }

    }

    /**
     * Declared inner so it can reach the outer instance's binding.
     */
    inner class ColorUpdater(private val colorFrom: Int, private val colorTo: Int) {

        @Keep
        fun setValue(percent: Float) {
            // percent runs from 0 to 1 over the label animation, moving the color from colorFrom
            // to colorTo.
            val mixedColor = CommonUtils.blendColors(colorFrom, colorTo, percent)
            binding.firstLabel.setTextColor(mixedColor)
        }

    }

}
