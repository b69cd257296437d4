package app.webkit.compat;

import U2.f_2;
import U2.j_2;
import U2.k_2;
import U2.l_2;

import android.webkit.WebSettings;

public abstract class WebSettingsCompat {

  // Uses the framework API when available, otherwise the WebView provider's adapter.
  public static void setForceDarkMode(final WebSettings settings, final int mode) {
    // The framework path is tried first, so the provider adapter is only reached when the
    // framework path is unavailable.
    final U2.a_2.h_2 feature = k_2.S;
    if (feature.c()) {
      f_2.a(settings, mode);
    } else if (feature.d()) {
      getProvider(settings).a(mode);
    } else {
      // Neither path applies, so the exception from k_2.a() is thrown instead of ignoring the
      // mode.
      throw k_2.a();
    }
  }

  private static j_2 getProvider(final WebSettings webSettings) {
    return l_2.c().a(webSettings);
  }
}
