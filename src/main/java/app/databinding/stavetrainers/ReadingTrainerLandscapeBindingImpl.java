/*
 * Concrete binding for the landscape reading trainer layout, differing from the portrait one in
 * its 14 slots: the buttons row is resolved at slot 9 and the progress bar moves to slot 13.
 * Flags, listeners and click routing follow the same scheme: bits set by invalidateAll or
 * setViewModel under the object's lock, a rebind that attaches both button listeners when bit 0x2
 * is set, and onItemClick forwarding clicks to whatever presenter is current.
 */
package app.databinding.stavetrainers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.PositionClickListener;
import com.obraria.musiciankit.pearlets.stavetrainers.reading.ExercisePresenter;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.obraria.musiciankit.views.stave.MKStaveView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import app.resources7.IntegerValues;
import app.resources7.ViewIds;

public class ReadingTrainerLandscapeBindingImpl extends ReadingTrainerBinding
        implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 3 to 13; slot 0 (the root) and slots 1 and 2 (the buttons) are found by
     * mapBindings through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;
    private final android.view.View.OnClickListener negativeClickListener;
    private final android.view.View.OnClickListener positiveClickListener;
    /**
     * A value of -1 sets every bit until invalidateAll in the constructor replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(ViewIds.appBar, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.frame, 5);
        sViewsWithIds.put(ViewIds.staveView, 6);
        sViewsWithIds.put(ViewIds.instrumentView, 7);
        sViewsWithIds.put(ViewIds.titleText, 8);
        sViewsWithIds.put(ViewIds.buttons, 9);
        sViewsWithIds.put(ViewIds.hintText, 10);
        sViewsWithIds.put(ViewIds.container, 11);
        sViewsWithIds.put(ViewIds.subtitleText, 12);
        sViewsWithIds.put(ViewIds.progress, 13);
    }

    public ReadingTrainerLandscapeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ReadingTrainerLandscapeBindingImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
        // Positional: bindings[2] is the negative button, bindings[1] the positive one, and
        // bindings[9] fills the buttons field that the portrait binding leaves null.
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[3], // AppBarLayout
                (LinearLayout) bindings[11], // LinearLayout
                (Button) bindings[2], // Button
                (Button) bindings[1], // Button
                (ProgressBar) bindings[13], // ProgressBar
                (MKInstrumentView) bindings[7], // MKInstrumentView
                (FrameLayout) bindings[5], // FrameLayout
                (TextView) bindings[8], // TextView
                (TextView) bindings[12], // TextView
                (TextView) bindings[10], // TextView
                (LinearLayout) bindings[9],
                (MKStaveView) bindings[6], // MKStaveView
                (MaterialToolbar) bindings[4] // MaterialToolbar
        );
        negativeButton.setTag(null);
        positiveButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);

        // Position 1 routes to showResults and position 2 to nextExercise in onItemClick, matching
        // the portrait binding.
        this.negativeClickListener = new PositionClickListener(this, 1);
        this.positiveClickListener = new PositionClickListener(this, 2);

        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        // A null viewModel makes a click a no-op, as does any position other than 1 or 2.
        switch (position) {
            case 1: {
                // callback via field
                if (viewModel != null) {
                    viewModel.showResults();
                }
                break;
            }
            case 2: {
                // callback via field
                if (viewModel != null) {
                    viewModel.nextExercise();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and zeroing the field in one locked step keeps bits set concurrently
        // by setViewModel for the following pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only 0x2, set by invalidateAll, triggers listener wiring; 0x1 from setViewModel is
        // simply cleared because clicks look up viewModel when they happen.
        if ((dirtyFlags & 0x2L) != 0) {
            this.negativeButton.setOnClickListener(negativeClickListener);
            this.positiveButton.setOnClickListener(positiveClickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit remains, including the 0x1 left by setViewModel before its rebind
        // runs.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ExercisePresenter Model) {
        this.viewModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers under IntegerValues.DEFAULT_COUNT, then schedules executeBindings
        // through requestRebind.
        notifyPropertyChanged(IntegerValues.DEFAULT_COUNT);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * False because no observable fields are tracked; the local field count passed to the base is
     * 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
