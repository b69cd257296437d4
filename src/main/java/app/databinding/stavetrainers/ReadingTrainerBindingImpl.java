/*
 * Concrete binding for the portrait reading trainer layout: it resolves views into a 13-slot
 * array, passes them to the base constructor and wires the two buttons to the presenter. Pending
 * work lives in one flag word guarded by this object's lock; invalidateAll and setViewModel set
 * bits and request a rebind, and executeBindings later attaches the click listeners, which forward
 * to the current viewModel through onItemClick.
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

public class ReadingTrainerBindingImpl extends ReadingTrainerBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 2 (root and both buttons) are not listed, so mapBindings finds them by binding
     * tag; no buttons id is listed either, which leaves that field null.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;
    private final android.view.View.OnClickListener positiveClickListener;
    private final android.view.View.OnClickListener negativeClickListener;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2 for the first
     * pass.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(ViewIds.appBar, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.frame, 5);
        sViewsWithIds.put(ViewIds.staveView, 6);
        sViewsWithIds.put(ViewIds.instrumentView, 7);
        sViewsWithIds.put(ViewIds.titleText, 8);
        sViewsWithIds.put(ViewIds.progress, 9);
        sViewsWithIds.put(ViewIds.hintText, 10);
        sViewsWithIds.put(ViewIds.container, 11);
        sViewsWithIds.put(ViewIds.subtitleText, 12);
    }

    public ReadingTrainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ReadingTrainerBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // bindings[2] becomes negativeButton and bindings[1] positiveButton; the null argument is
        // the buttons field.
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[3], // AppBarLayout
                (LinearLayout) bindings[11], // LinearLayout
                (Button) bindings[2], // Button
                (Button) bindings[1], // Button
                (ProgressBar) bindings[9], // ProgressBar
                (MKInstrumentView) bindings[7], // MKInstrumentView
                (FrameLayout) bindings[5], // FrameLayout
                (TextView) bindings[8], // TextView
                (TextView) bindings[12], // TextView
                (TextView) bindings[10], // TextView
                null, // LinearLayout
                (MKStaveView) bindings[6], // MKStaveView
                (MaterialToolbar) bindings[4] // MaterialToolbar
        );
        // Clears the binding tags that mapBindings read; setRootTag then records this binding on
        // the root view.
        negativeButton.setTag(null);
        positiveButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);

        // Position 2 is the nextExercise case of onItemClick and position 1 the showResults case.
        this.positiveClickListener = new PositionClickListener(this, 2);
        this.negativeClickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        // Any position other than 1 or 2 does nothing.
        switch (position) {
            case 1 :
                // callback via field
                if (viewModel != null) {
                    viewModel.showResults();
                }
                break;
            case 2 : {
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
        // Copying and zeroing under the lock means a setViewModel or invalidateAll arriving
        // mid-pass leaves its bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Bit 0x1 from setViewModel needs no work here, since the listeners read viewModel at
        // click time.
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
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers are notified under IntegerValues.DEFAULT_COUNT before the rebind is scheduled.
        notifyPropertyChanged(IntegerValues.DEFAULT_COUNT);
        super.requestRebind();
    }

    /**
     * Returns false for every id, so the presenter can only be set through setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
