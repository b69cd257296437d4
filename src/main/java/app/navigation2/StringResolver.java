package app.navigation2;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resolves strings from a context.
 *
 * If {@code prefix} is non-null, looks up the string resource named {@code prefix + suffix}
 * (or {@code prefix} alone when {@code suffix} is null) and returns its text. If no such
 * resource exists, the looked-up name itself is returned. If {@code prefix} is null,
 * {@code name} is returned.
 */
public final class StringResolver {
  private final Context context;

  public StringResolver(Context context) {
    this.context = context;
  }

  public final String resolveString(String prefix, String suffix, String name) {
    Resources resources = context.getResources();
    if (prefix != null) {
      if (suffix != null) {
        // Example: prefix "title_" with suffix "home" looks up the resource named "title_home".
        prefix = prefix + suffix;
      }
      // getIdentifier returns 0 when no resource matches
      int identifier = resources.getIdentifier(prefix, "string", context.getPackageName());
      if (identifier != 0) {
        prefix = resources.getString(identifier);
      }
      // An unknown name is returned as-is, never null, so callers always get text.
      return prefix;
    }
    // Suffix is ignored when prefix is null.
    return name;
  }
}
