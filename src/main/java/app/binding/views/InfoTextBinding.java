/*
 * Binds one StatisticsElement to a small ConstraintLayout. setInfo stores the element and marks it
 * dirty. executeBindings then copies its answer unit name into titleLabel and its question unit
 * name into valueLabel, and hides titleLabel when the element is correct. All changes go through
 * the mDirtyFlags bitmask, which is guarded by the object's lock: setters set bits and request a
 * rebind, and executeBindings takes the bits and clears them. The constructor ends with
 * invalidateAll, so the first pass writes the views even before any element is set.
 */
package app.binding.views;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.assessment.ScoreLevels;
import app.assessment.ViewIds;

import app.scorescreen.StatisticsElement;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class InfoTextBinding extends InfoTextBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts =
            null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only icon_view is found through its id, and it lands in slot 3 of the bindings array;
        // mapBindings fills the other three slots without this map.
        sViewsWithIds.put(ViewIds.icon_view, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public InfoTextBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a four-slot array (indices 0 to 3) and hands it to the private
        // constructor, which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewsWithIds));
    }
    private InfoTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags on the views that mapBindings placed without an id; iconView was found
        // by id, so its tag is left alone.
        this.titleLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.valueLabel.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x2, so the first executeBindings writes the views even while info
        // is still null.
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
    public void setInfo(StatisticsElement info) {
        this.info = info;
        synchronized(this) {
            // Or-ing in 0x1 keeps any pending 0x2 from invalidateAll, so right after construction
            // the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ScoreLevels.info);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step. A setInfo that runs while the views
        // are being written sets a fresh bit and is bound on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoAnswerUnitName = null;
        int infoIsCorrectViewGONEViewVISIBLE = 0;
        java.lang.String infoQuestionUnitName = null;
        boolean infoIsCorrect = false;
        app.scorescreen.StatisticsElement info = this.info;

        // The mask 0x3 covers both a new info (0x1) and a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null info all three reads are skipped. Both labels then get null text,
                // and infoIsCorrect stays false, so titleLabel is VISIBLE.
                if (info != null) {
                    // read info.answerUnitName
                    infoAnswerUnitName = info.getAnswerUnitName();
                    // read info.questionUnitName
                    infoQuestionUnitName = info.getQuestionUnitName();
                    // read info.isCorrect
                    infoIsCorrect = info.isCorrect();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(infoIsCorrect) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read info.isCorrect ? View.GONE : View.VISIBLE
                infoIsCorrectViewGONEViewVISIBLE = ((infoIsCorrect) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleLabel, infoAnswerUnitName);
            this.titleLabel.setVisibility(infoIsCorrectViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.valueLabel, infoQuestionUnitName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
        flag 2 (0x4L): info.isCorrect ? View.GONE : View.VISIBLE
        flag 3 (0x8L): info.isCorrect ? View.GONE : View.VISIBLE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false. A value that is not a StatisticsElement fails the cast with
        // a ClassCastException.
        if (ScoreLevels.info == variableId) {
            setInfo((StatisticsElement) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and there is never a
        // field change to handle.
        return false;
    }
}
