/*
 * Locates the views of the score screen variant that has bottom and middle guidelines and passes
 * them to ScoreScreenBindingBase. No variables are bound, so after construction the binding only
 * carries the view references. Ids map to fixed slots in a 29-entry array from mapBindings, and
 * slot 0 is the root. The slot numbers differ from the other variant: for example, hint_label is
 * slot 28 here but slot 13 there, so the two maps cannot be swapped. mDirtyFlags only feeds
 * hasPendingBindings; invalidateAll sets it and executeBindings clears it.
 */
package app.binding.views;

import app.assessment.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.pearlets.scorescreen.ratingbanner.RatingBannerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class ScoreScreenBinding extends ScoreScreenBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 1 to 28, so mapBindings needs an array of 29, with slot 0 kept for the
        // root.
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
        sViewsWithIds.put(ViewIds.bottom_guideline, 13);
        sViewsWithIds.put(ViewIds.middle_guideline, 14);
        sViewsWithIds.put(ViewIds.button_row, 15);
        sViewsWithIds.put(ViewIds.description_label, 16);
        sViewsWithIds.put(ViewIds.detail_label, 17);
        sViewsWithIds.put(ViewIds.action_row, 18);
        sViewsWithIds.put(ViewIds.share_icon, 19);
        sViewsWithIds.put(ViewIds.accuracy_label, 20);
        sViewsWithIds.put(ViewIds.count_label, 21);
        sViewsWithIds.put(ViewIds.rating_banner, 22);
        sViewsWithIds.put(ViewIds.result_card, 23);
        sViewsWithIds.put(ViewIds.retry_button, 24);
        sViewsWithIds.put(ViewIds.next_button, 25);
        sViewsWithIds.put(ViewIds.done_button, 26);
        sViewsWithIds.put(ViewIds.footer_row, 27);
        sViewsWithIds.put(ViewIds.hint_label, 28);
    }

    private final ConstraintLayout mRootView;
    /**
     * -1L has every bit set, the same value as 0xffffffffffffffffL in the other bindings. The
     * constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ScoreScreenBinding(final DataBindingComponent bindingComponent,
                              final View root) {
        // Maps the views once, at construction; the private constructor only casts and stores what
        // this array holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludedLayouts, sViewsWithIds));
    }

    private ScoreScreenBinding(final DataBindingComponent bindingComponent, final View root,
                               final Object[] bindings) {
        // Order follows the base constructor's parameters. topGuideline gets null because this map
        // has no top guideline id, so ScoreScreenBindingBase.topGuideline is null for this layout.
        super(bindingComponent, root, 0 /* local fields count */
            , (TextView) bindings[20] /* accuracy_label */
            , (TextView) bindings[21] /* count_label */
            , (LinearLayout) bindings[18] /* action_row */
            , (MaterialButton) bindings[26] /* done_button */
            , (TextView) bindings[16] /* description_label */
            , (TextView) bindings[17] /* detail_label */
            , (MaterialCardView) bindings[23] /* result_card */
            , (Guideline) bindings[13] /* bottom_guideline */
            , (Guideline) bindings[14] /* middle_guideline */
            , null /* top_guideline */
            , (TextView) bindings[28] /* hint_label */
            , (TextView) bindings[2] /* extra_label */
            , (TextView) bindings[4] /* note_label */
            , (TextView) bindings[5] /* pitch_label */
            , (RatingBannerView) bindings[22] /* rating_banner */
            , (ImageView) bindings[19] /* share_icon */
            , (MaterialButton) bindings[25] /* next_button */
            , (MaterialButton) bindings[24] /* retry_button */
            , (LinearLayout) bindings[15] /* button_row */
            , (TextView) bindings[3] /* rating_label */
            , (TextView) bindings[8] /* rating_value_label */
            , (TextView) bindings[9] /* score_label */
            , (TextView) bindings[10] /* status_label */
            , (TextView) bindings[11] /* streak_label */
            , (TextView) bindings[6] /* subtitle_label */
            , (TextView) bindings[7] /* time_label */
            , (Toolbar) bindings[1] /* toolbar */
            , (TextView) bindings[12] /* title_label */
            , (LinearLayout) bindings[27] /* footer_row */
        );
        // bindings[0] is the root, cast to ConstraintLayout; a root of another type would fail
        // here with a ClassCastException.
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x1 with a rebind requested; that rebind pass clears them again.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No variables are declared, so there is nothing to bind, and clearing the flags under the
        // lock is enough to end the pending state.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so it sees the latest value set by
        // invalidateAll or executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass as due; no bit carries a specific meaning here.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
