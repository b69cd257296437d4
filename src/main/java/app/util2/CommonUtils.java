/*
 * Stateless helpers for clamping and remapping floats, blending colors, counting list matches,
 * closing streams and toggling view visibility.
 */
package app.util2;

import android.graphics.Color;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class CommonUtils 
{
	public interface ItemPredicate
	{
		boolean test(Object item);
	}

	public static float clamp(float value, float min, float max)
	{
		// If min exceeds max the result is always min; e.g. clamp(5, 0, 3) gives min(5, 3) = 3,
		// then max(0, 3) = 3.
		return Math.max(min, Math.min(value, max));
	}

	public static void closeQuietly(InputStream stream, String errorMessage)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException e)
			{
				Log2.logException(errorMessage, e);
			}
		}
	}

	public static int countMatching(List list, ItemPredicate pred)
	{
		int acc = 0;

		for (Object item : list)
		{
			if (pred.test(item))
			{
				acc++;
			}
		}

		return acc;
	}

	public static int blendColors(int from, int to, float ratio) {
		int r = Color.red(from);
		int g = Color.green(from);
		int b = Color.blue(from);
		// Blends each channel linearly and returns an opaque color, dropping alpha; e.g. a red of
		// 200 blended toward 100 at ratio 0.5 gives 150, truncated toward zero.
		return Color.rgb((int) (r + (Color.red(to) - r) * ratio), (int) (g + (Color.green(to) - g) * ratio),
				(int) (b + (Color.blue(to) - b) * ratio));
	}

	public static String nullToEmpty(String str) {
		return str != null ? str : "";
	}

	public static float remap(
			float inValue,
			float inMin,
			float inMax,
			float outMin,
			float outMax)
	{
		// Linear map; e.g. 5 in [0, 10] mapped to [0, 100] gives 50. Equal inMin and inMax divide
		// by zero, giving infinity or NaN.
		return outMin + (inValue - inMin) * (outMax - outMin) / (inMax - inMin);
	}

	public static void setViewVisible(boolean visible, View view)
	{
		if (visible)
		{
			view.setVisibility(View.VISIBLE);
		}
		else
		{
			view.setVisibility(View.GONE);
		}
	}

    public static abstract class TimeUnits
    {
		public static long millisToNanos(long millis)
		{
			// Overflows silently for inputs beyond about 9.2e12 milliseconds.
			return millis * 1000000;
		}

		public static long nanosToMillis(long nanos)
		{
			return nanos / 1000000;
		}
    }
}
