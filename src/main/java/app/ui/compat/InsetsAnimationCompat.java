/*
 * Builds a platform WindowInsetsAnimation from an insets type mask, an interpolator and a duration
 * in milliseconds.
 */
package app.ui.compat;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsAnimationCompat {
	public static WindowInsetsAnimation newInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
		return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
	}
}
