package app.webkit.compat;

import U2.k_2;
import U2.l_2;
import U2.m_2;

import android.content.pm.PackageInfo;
import android.net.Uri;

public abstract class WebViewPackageCompat {

  public static PackageInfo getCurrentWebViewPackage() {
    return U2.b_2.a();
  }


  private static final Uri wildcardUri = Uri.parse("*");
  private static final Uri emptyUri = Uri.parse("");


  public static boolean isMultiProcessEnabled2() {
    // This single check guards the call. When it fails, the exception from k_2.a() is thrown, so
    // this method never returns false for that case.
    if (k_2.R.d()) {
      return getFactoryStatics().getStatics().isMultiProcessEnabled();
    } else {
      throw k_2.a();
    }
  }


  private static m_2 getFactoryStatics() {
    return l_2.d();
  }
}
