/*
 * Ties a tabbed screen layout's thirteen views to typed fields: the root plus twelve required
 * children such as the app bar, toolbar, tab strip, pager and floating button. inflate and
 * inflateInto build the layout without attaching it, optionally add it to a parent, and hand it to
 * bind, which looks up every child by id in a fixed order. If all are found they go to the private
 * constructor, with the root cast to LinearLayout; otherwise a NullPointerException names the
 * first id that was missing. getRoot returns the root.
 */
package app.layout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class TabbedScreenBinding implements ViewBinding {
    public final AppBarLayout appBar;
    public final LinearLayout bottomLayout;
    public final LinearLayout contentLayout;
    public final TextView footerView;
    public final ConstraintLayout headerLayout;
    public final TextView subtitleView;
    public final TextView titleView;
    public final MaterialToolbar toolbar;
    /**
     * Set from the view given to bind, which is cast to LinearLayout only when the binding is
     * constructed.
     */
    private final LinearLayout rootLayout;
    public final FloatingActionButton fab;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final ImageView iconView;

    /**
     * Parameters follow bind's lookup order, not the field order above, so a new view must go into
     * bind's constructor call at the matching position.
     */
    private TabbedScreenBinding(LinearLayout linearLayout, AppBarLayout appBarLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, FloatingActionButton floatingActionButton, ViewPager viewPager, TextView textView, TextView textView2, ConstraintLayout constraintLayout, TextView textView3, ImageView imageView, TabLayout tabLayout, MaterialToolbar materialToolbar) {
        this.rootLayout = linearLayout;
        this.appBar = appBarLayout;
        this.contentLayout = linearLayout2;
        this.bottomLayout = linearLayout3;
        this.fab = floatingActionButton;
        this.viewPager = viewPager;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.headerLayout = constraintLayout;
        this.footerView = textView3;
        this.iconView = imageView;
        this.tabLayout = tabLayout;
        this.toolbar = materialToolbar;
    }

    public static TabbedScreenBinding bind(View view) {
        // id is updated before each lookup and left as is when one returns null, so the final
        // throw names the first missing view; with the app bar and content layout found but the
        // bottom layout absent, id holds ViewIds.bottomLayout.
        int id = ViewIds.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = ViewIds.contentLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = ViewIds.bottomLayout;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout2 != null) {
                    id = ViewIds.fab;
                    FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
                    if (floatingActionButton != null) {
                        id = ViewIds.viewPager;
                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, id);
                        if (viewPager != null) {
                            id = ViewIds.titleView;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = ViewIds.subtitleView;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    id = ViewIds.headerLayout;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (constraintLayout != null) {
                                        id = ViewIds.footerView;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView3 != null) {
                                            id = ViewIds.iconView;
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (imageView != null) {
                                                id = ViewIds.tabLayout;
                                                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                                                if (tabLayout != null) {
                                                    id = ViewIds.toolbar;
                                                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                                                    if (materialToolbar != null) {
                                                        // The root is cast only here, after all twelve
                                                        // children were found, so a non-LinearLayout root
                                                        // with every child present fails with
                                                        // ClassCastException, while a missing child fails
                                                        // first with the NullPointerException below.
                                                        return new TabbedScreenBinding((LinearLayout) view, appBarLayout, linearLayout, linearLayout2, floatingActionButton, viewPager, textView, textView2, constraintLayout, textView3, imageView, tabLayout, materialToolbar);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored int id into
        // its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TabbedScreenBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and no attaching, inflateInto never touches viewGroup, and the root
        // gets no layout params from a parent.
        return inflateInto(layoutInflater, null, false);
    }

    public static TabbedScreenBinding inflateInto(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false stops the inflater from attaching; the view is added below only when
        // attachToParent is true, and in that case viewGroup must be non-null or addView throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(LayoutIds.tabbedScreen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
