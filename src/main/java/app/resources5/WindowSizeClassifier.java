package app.resources5;

import app.resource.refs.StringIds;

/** Maps a value to one of three resource ids, using the thresholds 40 and 80. */
public final class WindowSizeClassifier {
  public static final WindowSizeClassifier INSTANCE = new WindowSizeClassifier();

  private WindowSizeClassifier() {}

  public final int windowSizeClass(int widthDp) {
    // Example: 80 and above gives stringError, 40 to 79 gives stringWarning, below 40 gives
    // stringHelp.
    if (widthDp >= 80) {
      return StringIds.stringError;
    }
    if (widthDp >= 40) {
      return StringIds.stringWarning;
    }
    return StringIds.stringHelp;
  }
}
