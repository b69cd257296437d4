/*
 * Binding that shows a ListEntry's name and a formatted count label. setItem and invalidateAll set
 * bits in mDirtyFlags and request a rebind. Later, executeBindings takes and clears the flags
 * under the object's lock, and if bit 0x1 or 0x2 is set, writes both texts. The views come from
 * mapBindings over the root, which finds the button by id through sViewsWithIds.
 */
package ui.binding3;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.achievements.IdResources;
import app.achievements.LayoutConstants;
import app.achievements.StringResources;
import app.list.ListEntry;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemDetailBindingImpl extends ItemDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the button's view id to slot 3 of the array that mapBindings fills; the constructor
     * casts that slot to Button.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(IdResources.button, 3);
    }

    /**
     * Starts with every bit set, so the first render pass binds everything. Bit 0x1 marks a new
     * item; bit 0x2 is set by invalidateAll().
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRootView;

    public ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for four slots: the root at 0, the name and count texts at 1 and 2, and
        // the button at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);

        // Overwrites the initial all-ones flags with 2, so a new binding has exactly the
        // invalidate bit pending and hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and zeroes the flags in one synchronized block. A setItem that arrives during the
        // pass then sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ListEntry item = this.item;
        String textViewText = null;
        String countLabel = null;
        long entryCount = 0L;
        // After construction only bits 0x1 and 0x2 are ever set, so this test passes for both
        // setItem and invalidateAll. With a null item the name stays null and the count stays 0,
        // so the label is still formatted. For example, an item whose count is 5 formats
        // items_couter_label with the Long 5.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                textViewText = item.getName();
                entryCount = item.getCount();
            }
            final Resources resources = this.countText.getResources();
            countLabel = resources.getString(StringResources.items_couter_label, Long.valueOf(entryCount));
        }
        // Uses the same mask as above, so both texts are written together from the values computed
        // in the first block.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, textViewText);
            TextViewBindingAdapter.setText(this.countText, countLabel);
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
    public void setItem(ListEntry item) {
        // Stores the item before raising bit 0x1, then notifies observers of the item property and
        // requests a rebind. The views change only when executeBindings next runs.
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(LayoutConstants.item);
        super.requestRebind();
    }

}
