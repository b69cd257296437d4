package app.webkit.compat;

import androidx.webkit.internal.ApiHelperForQ;
import androidx.webkit.internal.WebSettingsAdapter;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import android.webkit.WebSettings;

public abstract class WebSettingsCompat {

  // Uses the framework API when available, otherwise the WebView provider's adapter.
  public static void setForceDarkMode(final WebSettings settings, final int mode) {
    // The framework path is tried first, so the provider adapter is only reached when the
    // framework path is unavailable.
    final androidx.webkit.internal.ApiFeature.Q feature = WebViewFeatureInternal.FORCE_DARK;
    if (feature.isSupportedByFramework()) {
      ApiHelperForQ.setForceDark(settings, mode);
    } else if (feature.isSupportedByWebView()) {
      getProvider(settings).setForceDark(mode);
    } else {
      // Neither path applies, so the exception from WebViewFeatureInternal.getUnsupportedOperationException() is thrown instead of ignoring the
      // mode.
      throw WebViewFeatureInternal.getUnsupportedOperationException();
    }
  }

  private static WebSettingsAdapter getProvider(final WebSettings webSettings) {
    return WebViewGlueCommunicator.getCompatConverter().convertSettings(webSettings);
  }
}
