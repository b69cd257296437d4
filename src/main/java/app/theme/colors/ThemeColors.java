/*
 * Static helpers that resolve color theme attributes and combine colors. Attribute lookups go
 * through MaterialAttributes and then toColor, which prefers a color resource reference over raw
 * data. The lookup variants differ in what happens when an attribute does not resolve: some throw,
 * some return null and some fall back to a default.
 */
package app.theme.colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ThemeColors {

    /**
     * Scales the color's existing alpha rather than replacing it. For example, a color alpha of
     * 200 with alpha 128 gives 200 * 128 / 255 = 100 after integer division.
     */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    public static int getColorOrDefault(Context context, int attr, int defaultColor) {
        Integer color = resolveThemeColor(context, attr);
        return color != null ? color : defaultColor;
    }

    public static int resolveColor(Context context, int attr, String name)
    {
        return toColor(context, MaterialAttributes.resolveTypedValueOrThrow(context, attr, name));
    }

    public static int getThemeColor(View view, int attr) {
        return toColor(view.getContext(), MaterialAttributes.resolveTypedValueOrThrow(view, attr));
    }

    public static int getViewColorOrDefault(View view, int attr, int defaultColor) {
        Context context = view.getContext();
        return getColorOrDefault(context, attr, defaultColor);
    }

    public static Integer resolveThemeColor(Context context, int attr) {
        final TypedValue value = MaterialAttributes.resolve(context, attr);
        return value != null ? toColor(context, value) : null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value == null) {
            return null;
        } else if (value.resourceId != 0) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        } else {
            return value.data != 0 ? ColorStateList.valueOf(value.data) : null;
        }
    }

    public static boolean isLightColor(int color)
    {
        // Color 0, which is fully transparent black, is never reported as light. Any other color
        // counts as light when its relative luminance is above 0.5.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    // Composites the overlay color on top of the background color.
    public static  int overlayColor(int backgroundColor, int overlayColor) {
        return ColorUtils.compositeColors(overlayColor, backgroundColor);
    }

    public static int blendColors(
            int color1,
            int color2,
            float factor)
    {
        // Scales color2's alpha by factor and composites the result over color1. With an opaque
        // color2 and a factor of 0.5, the overlay alpha is Math.round(127.5) = 128.
        return overlayColor(color1, ColorUtils.setAlphaComponent(color2, Math.round((float)Color.alpha(color2) * factor)));
    }

    public static final int blendThemeColors(View view, int attr1, int attr2, float factor) {
        return blendColors(getThemeColor(view, attr1), getThemeColor(view, attr2), factor);
    }

    private static int toColor(Context context, TypedValue value) {
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
