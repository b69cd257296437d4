/*
 * Binding that puts a stored string into one TextView. setLabel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. Later, executeBindings takes and clears the flags under the
 * lock and writes the label if bit 0x1 or 0x2 is set.
 */
package ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.achievements.LayoutConstants;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class LabelBindingImpl extends LabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 2; setLabel
     * then ORs in 1.
     */
    private long mDirtyFlags = -1L;

    public LabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for a single slot. Slot 0 is cast to the label TextView, and because sViewsWithIds
        // is null, no view is looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        this.labelText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a setLabel that arrives mid-pass sets
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String label = this.label;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setLabel(String label) {
        // Stores the label before raising bit 0x1, then notifies observers and requests a rebind;
        // the text updates in the next executeBindings.
        this.label = label;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(LayoutConstants.label);
        super.requestRebind();
    }

}
