package app.webkit.compat;

import androidx.webkit.internal.WebViewFeatureInternal;

public abstract class WebFeatureCompat {

  /**
   * The whole check is delegated to WebViewFeatureInternal.isSupported; nothing is cached or validated here.
   */
  public static boolean isFeatureSupported(String feature) {
    return WebViewFeatureInternal.isSupported(feature);
  }
}
