package app.webkit.compat;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

import android.content.pm.PackageInfo;
import android.net.Uri;

public abstract class WebViewPackageCompat {

  public static PackageInfo getCurrentWebViewPackage() {
    return androidx.webkit.internal.ApiHelperForO.getCurrentWebViewPackage();
  }


  private static final Uri wildcardUri = Uri.parse("*");
  private static final Uri emptyUri = Uri.parse("");


  public static boolean isMultiProcessEnabled2() {
    // This single check guards the call. When it fails, the exception from WebViewFeatureInternal.getUnsupportedOperationException() is thrown, so
    // this method never returns false for that case.
    if (WebViewFeatureInternal.MULTI_PROCESS.isSupportedByWebView()) {
      return getFactoryStatics().getStatics().isMultiProcessEnabled();
    } else {
      throw WebViewFeatureInternal.getUnsupportedOperationException();
    }
  }


  private static WebViewProviderFactory getFactoryStatics() {
    return WebViewGlueCommunicator.getFactory();
  }
}
