/*
 * Holds the views of a layout with a bottom navigation bar, a toolbar and two frame containers as
 * public final fields, set once by the constructor, so callers can reach each view without looking
 * it up.
 */
package layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class LayoutBinding extends ViewDataBinding {

    public final BottomNavigationView bottomNavigation;

    public final FrameLayout contentContainer;

    public final FrameLayout navHostContainer;

    public final Toolbar toolbar;

    /**
     * The toolbar comes before navHostContainer in this parameter list, so subclasses must pass
     * the views in that order.
     */
    protected LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            BottomNavigationView bottomNavigation,
                            FrameLayout contentContainer, Toolbar toolbar,
                            FrameLayout navHostContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.contentContainer = contentContainer;
        this.navHostContainer = navHostContainer;
        this.toolbar = toolbar;
    }
}
