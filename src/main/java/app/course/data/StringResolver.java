/*
 * Turns a section, an optional variant and a fallback name into text, through a string resource
 * named by the section with the variant appended.
 */
package app.course.data;

import android.content.Context;
import android.content.res.Resources;

public final class StringResolver {
    private final Context context;

    public StringResolver(Context context) {
        this.context = context;
    }

    public final String resolveString(String section, String variant, String name) {
        Resources resources = context.getResources();
        if (section != null) {
            String key = variant == null ? section : section + variant;
            int id = resources.getIdentifier(key, "string", context.getPackageName());
            // getIdentifier() returns 0 when there is no such resource
            if (id != 0) {
                return resources.getString(id);
            }
            // A missing resource yields the key itself, so section "intro" plus variant "A"
            // returns "introA"; name is used only when section is null.
            return key;
        }
        return name;
    }
}
