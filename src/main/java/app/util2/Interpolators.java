/*
 * Shared animation interpolators, each created once and reused by all callers.
 */
package app.util2;

import androidx.core.view.animation.PathInterpolatorCompat;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class Interpolators
{
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * PathInterpolatorCompat takes the two control points of a cubic Bézier curve running from (0,
     * 0) to (1, 1).
     */
    public static final Interpolator easeOutQuart = PathInterpolatorCompat.create(0.165f, 0.84f, 0.44f, 1f);
    public static final Interpolator easeInOutSine = PathInterpolatorCompat.create(0.645f, 0.045f, 0.355f, 1f);
}
