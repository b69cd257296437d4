/*
 * Binds a NameValuePair into a LinearLayout holding two TextViews: the name goes to firstLabel and
 * the value to secondLabel. setData stores the pair and sets bit 0x1, and invalidateAll sets bit
 * 0x2. executeBindings reads and clears the bits under the lock, then writes both labels if either
 * bit was set. The constructor's final invalidateAll makes the first pass write the labels even
 * with no pair set.
 */
package app.binding.views;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.assessment.ScoreLevels;

import app.scorescreen.NameValuePair;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TwoLineBinding extends TwoLineBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts =
            null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is located by id. All three slots come from mapBindings, with the root at 0 and
        // the labels at 1 and 2.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public TwoLineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
    }
    private TwoLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on all three located views, then tags the root with this binding.
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public void setData(NameValuePair data) {
        this.data = data;
        synchronized(this) {
            // Right after construction the flags become 0x3; after a completed pass a new setData
            // leaves just 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ScoreLevels.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together keeps a setData made during the write for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataValue = null;
        app.scorescreen.NameValuePair data = this.data;
        java.lang.String dataName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null pair leaves both strings null, so both labels are written with null text
                // instead of keeping their old values.
                if (data != null) {
                    // read data.value
                    dataValue = data.getValue();
                    // read data.name
                    dataName = data.getName();
                }
        }
        // Both labels are always written together, so a changed name alone still rewrites the
        // value label.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.firstLabel, dataName);
            TextViewBindingAdapter.setText(this.secondLabel, dataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (ScoreLevels.data == variableId) {
            // A value that is not a NameValuePair fails this cast with a ClassCastException; any
            // other id returns false.
            setData((NameValuePair) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and nothing changes
        // here.
        return false;
    }
}
