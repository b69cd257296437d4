package app.ui.compat;

import android.view.ViewGroup;

/**
 * Static wrappers over the relative margin accessors. Start and end follow the layout direction,
 * not left and right.
 */
public abstract class MarginCompat {

	/**
	 * Get the end margin in pixels.
	 *
	 * @param params Layout params to read
	 * @return The layout param margin end in pixels.
	 */
	public static int getMarginEnd(final ViewGroup.MarginLayoutParams params) {
		return params.getMarginEnd();
	}

	/**
	 * Get the start margin in pixels.
	 *
	 * @param params Layout params to read
	 * @return The layout param margin start in pixels.
	 */
	public static int getMarginStart(final ViewGroup.MarginLayoutParams params) {
		return params.getMarginStart();
	}

	/**
	 * Set the end margin in pixels.
	 *
	 * @param params    Layout params to modify
	 * @param marginEnd The end margin to set in pixels.
	 */
	public static void setMarginEnd(final ViewGroup.MarginLayoutParams params, final int marginEnd) {
		// Once the layout direction is resolved, a relative margin set here takes precedence over
		// any left or right margin.
		params.setMarginEnd(marginEnd);
	}

	/**
	 * Set the start margin in pixels.
	 *
	 * @param params      Layout params to modify
	 * @param marginStart The start margin to set in pixels.
	 */
	public static void setMarginStart(final ViewGroup.MarginLayoutParams params, final int marginStart) {
		params.setMarginStart(marginStart);
	}
}
