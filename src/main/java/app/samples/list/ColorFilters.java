package app.samples.list;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;

/**
 * Singleton holding the color filters shared by the list items.
 */
final class ColorFilters {

/**
 * Singleton instance.
 */
	public static final ColorFilters INSTANCE = new ColorFilters();
/**
 * Lighting color filter for packs that are not owned.
 */
	private static final LightingColorFilter lightingFilter = new LightingColorFilter(-10066330, 0);
/**
 * Grayscale color filter for deselected items.
 */
	private static final ColorMatrixColorFilter grayscaleFilter;

	/**
	 * Private so INSTANCE stays the only instance. Both filters are static and shared by every
	 * item view, so changing one changes every card that uses it.
	 */
	private ColorFilters() {
	}

	public final LightingColorFilter getLightingFilter() {
		return lightingFilter;
	}

	public final ColorMatrixColorFilter getGrayscaleFilter() {
		return grayscaleFilter;
	}

	static {
		ColorMatrix matrix = new ColorMatrix();
		// Zero saturation removes all color, leaving the pack image in gray.
		matrix.setSaturation(0.0F);
		grayscaleFilter = new ColorMatrixColorFilter(matrix);
	}
}
