package app.webkit.compat;

import U2.k_2;

public abstract class WebFeatureCompat {

  /**
   * The whole check is delegated to k_2.b; nothing is cached or validated here.
   */
  public static boolean isFeatureSupported(String feature) {
    return k_2.b(feature);
  }
}
