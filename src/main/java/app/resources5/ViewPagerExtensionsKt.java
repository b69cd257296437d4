package app.resources5;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.functions.Function1;

public abstract class ViewPagerExtensionsKt {

  /** Registers a page change listener that passes the page position to {@code callback}. */
  public static final void addOnPageSelectedListener(ViewPager pager, Function1 callback) {
    // Only onPageSelected forwards its position to callback; the other notifications are ignored.
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageScrollStateChanged(int value) {}

      @Override
      public void onPageSelected(int value) {
        callback.invoke(value);
      }
    });
  }
}
