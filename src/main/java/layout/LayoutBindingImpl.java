/*
 * Fills LayoutBinding's fields from an inflated layout. A static table gives each view ID a slot,
 * mapBindings fills a five-slot array from the root view, and the private constructor casts slots
 * 1 to 4 into the parent's fields and keeps slot 0 as the root LinearLayout. The layout has no
 * variables or observed fields, so binding only clears a dirty flag.
 */
package layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.resources9.ViewIds;

public class LayoutBindingImpl extends LayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until executeBindings
     * runs. invalidateAll sets it to 1 and executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout mboundView0;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indexes read in the private constructor. Slot 0 is not
        // in this table and is read as the root view.
        viewsWithIds.put(ViewIds.navHostContainer, 1);
        viewsWithIds.put(ViewIds.toolbar, 2);
        viewsWithIds.put(ViewIds.contentContainer, 3);
        viewsWithIds.put(ViewIds.bottomNavigation, 4);
    }

    public LayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private LayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order: bottom navigation from slot 4, content container
        // from 3, toolbar from 2, nav host container from 1.
        super(bindingComponent, root, 0, (BottomNavigationView) bindings[4], (FrameLayout) bindings[3], (Toolbar) bindings[2], (FrameLayout) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
