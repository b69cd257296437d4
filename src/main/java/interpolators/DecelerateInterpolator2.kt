package interpolators

import android.view.animation.DecelerateInterpolator

/** Decelerating timing with factor 2 (a stronger slow-down than the default factor 1). */
class DecelerateInterpolator2 : DecelerateInterpolator(2f)
