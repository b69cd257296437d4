package interpolators

import android.view.animation.AccelerateDecelerateInterpolator

/** Ease-in-out timing: starts and ends slowly, fastest in the middle. */
class EaseInterpolator : AccelerateDecelerateInterpolator()
