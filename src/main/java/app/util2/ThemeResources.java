/*
 * Resolves colors, color state lists, the locale and text appearance from a context's resources
 * and theme.
 */
package app.util2;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Locale;

public abstract class ThemeResources
{
    public static int getColor2(Context context, int resId, Resources.Theme theme)
    {
        return context.getResources().getColor(resId, theme);
    }

    public static int getThemeColor(Context context, int attr, int defaultColor)
    {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs true, a nonzero resourceId means the attribute pointed at a color
        // resource, which is loaded; otherwise the resolved data is returned as the color.
        if(theme.resolveAttribute(attr, typedValue, true))
            return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
        else
            return defaultColor;
    }

    public static ColorStateList getColorStateList2(Context context, int resId, Resources.Theme theme)
    {
        return context.getResources().getColorStateList(resId, theme);
    }

    public static int getThemeDefaultColor(Context context, int attr, Resources.Theme theme)
    {
        TypedValue typedValue = new TypedValue();
        if(context.getTheme().resolveAttribute(attr, typedValue, true))
        {
            // An inline value is returned only if its type lies in the color integer range; any
            // other inline value, a missing state list or an unresolved attribute yields black.
            if(typedValue.resourceId == 0)
                return typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : Color.BLACK;
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, typedValue.resourceId);
            if(colorStateList != null)
                return colorStateList.getDefaultColor();
        }

        return Color.BLACK;
    }

    public static Locale getLocale(Context context)
    {
        // Takes the first locale of the configuration's locale list, the user's top preference.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static void applyTextAppearance(TextView textView, int resId)
    {
        textView.setTextAppearance(resId);
    }
}
