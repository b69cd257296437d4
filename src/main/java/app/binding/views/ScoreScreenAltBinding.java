/*
 * Locates the views of the score screen variant that has a top guideline and hands them to
 * ScoreScreenBindingBase. No variables are bound, so the views are looked up but never written.
 * Each id in sViewsWithIds fixes one slot of a 28-entry array filled by mapBindings, and slot 0 is
 * the root ConstraintLayout. The constructor passes those slots to the base in the base's
 * parameter order. mDirtyFlags exists only so that hasPendingBindings reports true between
 * invalidateAll and the next executeBindings.
 */
package app.binding.views;

import app.assessment.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScoreScreenAltBinding extends ScoreScreenBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts =
            null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each of slots 1 to 27 holds one id, and slot 0 is left for the root, which is why
        // mapBindings is asked for 28 entries. Changing a slot number here means changing the
        // matching cast in the constructor.
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.extra_label, 2);
        sViewsWithIds.put(ViewIds.rating_label, 3);
        sViewsWithIds.put(ViewIds.note_label, 4);
        sViewsWithIds.put(ViewIds.pitch_label, 5);
        sViewsWithIds.put(ViewIds.subtitle_label, 6);
        sViewsWithIds.put(ViewIds.time_label, 7);
        sViewsWithIds.put(ViewIds.rating_value_label, 8);
        sViewsWithIds.put(ViewIds.score_label, 9);
        sViewsWithIds.put(ViewIds.status_label, 10);
        sViewsWithIds.put(ViewIds.streak_label, 11);
        sViewsWithIds.put(ViewIds.title_label, 12);
        sViewsWithIds.put(ViewIds.hint_label, 13);
        sViewsWithIds.put(ViewIds.button_row, 14);
        sViewsWithIds.put(ViewIds.description_label, 15);
        sViewsWithIds.put(ViewIds.detail_label, 16);
        sViewsWithIds.put(ViewIds.action_row, 17);
        sViewsWithIds.put(ViewIds.share_icon, 18);
        sViewsWithIds.put(ViewIds.accuracy_label, 19);
        sViewsWithIds.put(ViewIds.count_label, 20);
        sViewsWithIds.put(ViewIds.result_card, 21);
        sViewsWithIds.put(ViewIds.rating_banner, 22);
        sViewsWithIds.put(ViewIds.next_button, 23);
        sViewsWithIds.put(ViewIds.retry_button, 24);
        sViewsWithIds.put(ViewIds.done_button, 25);
        sViewsWithIds.put(ViewIds.footer_row, 26);
        sViewsWithIds.put(ViewIds.top_guideline, 27);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ScoreScreenAltBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludedLayouts, sViewsWithIds));
    }
    private ScoreScreenAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 19
        // (accuracy_label) comes first, and slot 1 (the toolbar) comes third from last. This
        // layout has no bottom or middle guideline, so both are passed as null and those base
        // fields stay null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , null
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.obraria.musiciankit.pearlets.scorescreen.ratingbanner.RatingBannerView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[23]
            , (com.google.android.material.button.MaterialButton) bindings[24]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[26]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared here; the other 27 views were all found through their
        // ids.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves 0x1 in mDirtyFlags, so hasPendingBindings returns true until the first
        // executeBindings runs.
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
            // Any nonzero value would do here, because 0x1 only records that a pass is due.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a pass only clears the flags, and
        // hasPendingBindings then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
