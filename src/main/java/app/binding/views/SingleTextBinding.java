/*
 * Binds one String into a layout whose root is itself the TextView. setText stores the string and
 * sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and clears both bits
 * under the object's lock, and writes the text when either bit was set.
 */
package app.binding.views;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.assessment.ScoreLevels;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends SingleTextBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts =
            null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id: the single slot, bindings[0], is the root, which the
        // constructor casts to TextView.
        sViewsWithIds = null;
    }

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludedLayouts, sViewsWithIds));
    }
    private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // Clears the tag on the one located view before the root is tagged with this binding.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized(this) {
            // After construction the flags become 0x3 (0x2 from invalidateAll plus 0x1); either
            // bit alone is enough to trigger the write.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ScoreLevels.text);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a setText that arrives during the write
            // is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;

        // For example, flags of 0x1, 0x2 or 0x3 all pass this mask, and only 0 skips the write.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (ScoreLevels.text == variableId) {
            // A non-String value fails this cast with a ClassCastException; any other id returns
            // false.
            setText((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
