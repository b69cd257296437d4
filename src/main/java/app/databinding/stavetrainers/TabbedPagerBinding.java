/*
 * Holds references to an app bar with a toolbar, a tab strip and a view pager, which a subclass
 * fills from its layout.
 */
package app.databinding.stavetrainers;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {

  public final AppBarLayout appBar;
  public final TabLayout tabLayout;
  public final MaterialToolbar toolbar;
  public final ViewPager viewPager;

  /**
   * Arguments are stored by position. The tab layout comes before the toolbar here, even though
   * its id slot in the subclass is after the toolbar's.
   */
  protected TabbedPagerBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, TabLayout tabLayout, MaterialToolbar toolbar, ViewPager viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
