/*
 * Animates an MKInstrumentView from one scene to the next by changing its scroll position and its
 * overlay alpha together. captureStartValues and captureEndValues record both properties under the
 * two private keys. createAnimator reads those values back and builds one ObjectAnimator that
 * drives both properties at once. A view that is not an MKInstrumentView records no values, so it
 * gets no animator.
 */
package com.obraria.musiciankit.pearlets.fretboardtrainer

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.transition.Transition
import android.transition.TransitionValues
import android.util.AttributeSet
import android.view.ViewGroup
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import app.util2.Log2

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class FretboardTransition : Transition {

    companion object {
        private const val MK_FRETBOARD_SCROLL = "mk:fretboard:memento"
        private const val MK_FRETBOARD_ALPHA = "mk:fretboard:alpha"
    }

    constructor() : super()

    /**
     * This constructor allows the transition to be inflated from a transition resource.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun captureEndValues(transitionValues: TransitionValues) {
        val view = transitionValues.view as? MKInstrumentView ?: return
        // The same keys are read back in createAnimator, so both capture methods must store the
        // same keys.
        transitionValues.values[MK_FRETBOARD_SCROLL] = view.instrumentScroll
        transitionValues.values[MK_FRETBOARD_ALPHA] = view.overlaysAlpha
        Log2.logMessage("End scroll: ${transitionValues.values[MK_FRETBOARD_SCROLL]}")
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        val view = transitionValues.view as? MKInstrumentView ?: return
        transitionValues.values[MK_FRETBOARD_SCROLL] = view.instrumentScroll
        transitionValues.values[MK_FRETBOARD_ALPHA] = view.overlaysAlpha
        Log2.logMessage("Start scroll: ${transitionValues.values[MK_FRETBOARD_SCROLL]}")
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // A view missing from either scene is not animated.
        if (startValues == null || endValues == null) {
            return null
        }

        // The safe cast returns null when the start scene recorded no scroll. Once a start scroll
        // exists, the end values are cast directly without a check.
        val scrollStart = startValues.values[MK_FRETBOARD_SCROLL] as? Int ?: return null
        val scrollEnd = endValues.values[MK_FRETBOARD_SCROLL] as Int

        val alphaStart = startValues.values[MK_FRETBOARD_ALPHA] as Float
        val alphaEnd = endValues.values[MK_FRETBOARD_ALPHA] as Float

        // For example, a start of scroll 0 and alpha 0 with an end of scroll 240 and alpha 1
        // yields one animator that scrolls and fades in over the transition's duration.
        return ObjectAnimator.ofPropertyValuesHolder(startValues.view as MKInstrumentView,
                PropertyValuesHolder.ofFloat(MKInstrumentView.OVERLAYS_ALPHA, alphaStart, alphaEnd),
                PropertyValuesHolder.ofInt(MKInstrumentView.INSTRUMENT_SCROLL, scrollStart, scrollEnd)
        )
    }

}
