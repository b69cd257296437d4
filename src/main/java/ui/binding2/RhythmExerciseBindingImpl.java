/*
 * Concrete binding for the rhythm exercise layout. Its constructor maps the view tree into a
 * 16-slot array through sViewsWithIds, casts the slots into the base fields, and resets the tags
 * of the views it keeps. It then registers itself on the root and schedules a first bind. Model
 * changes and invalidation set bits in mDirtyFlags. executeBindings consumes those bits under the
 * lock and writes the title, subtitle and two visibilities derived from the model.
 */
package ui.binding2;

import app.allevik.BindingFields;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RhythmExerciseBindingImpl extends RhythmExerciseBinding  {

    /**
     * No included layouts are handed to mapBindings; slot 6 is bound as a ButtonRowBinding by the
     * constructor itself.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table used by mapBindings. Indexes 0 to 5 do not appear; the constructor
        // reads those slots and resets the tags of the views found there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.allevik.ViewIds.topContent, 6);
        sViewsWithIds.put(app.allevik.ViewIds.valueStave, 7);
        sViewsWithIds.put(app.allevik.ViewIds.toggleMetronome, 8);
        sViewsWithIds.put(app.allevik.ViewIds.exerciseControlContainer, 9);
        sViewsWithIds.put(app.allevik.ViewIds.buttonsRoot, 10);
        sViewsWithIds.put(app.allevik.ViewIds.transcribedNoteName, 11);
        sViewsWithIds.put(app.allevik.ViewIds.playRhythmButton, 12);
        sViewsWithIds.put(app.allevik.ViewIds.metronomeView, 13);
        sViewsWithIds.put(app.allevik.ViewIds.rhythmDuration, 14);
        sViewsWithIds.put(app.allevik.ViewIds.controlPanel, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    /**
     * The count 16 sizes the array for slots 0 through 15.
     */
    public RhythmExerciseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * A null slot 6 yields a null buttons field instead of an exception from
     * ButtonRowBinding.bind. The other casts throw ClassCastException when a view has another
     * class. Passing 0 means ViewDataBinding tracks no observable fields.
     */
    private RhythmExerciseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[6] != null ? ButtonRowBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.FrameLayout) bindings[10]
            , (com.obraria.musiciankit.exercise.views.ControlPanelView) bindings[15]
            , (com.obraria.musiciankit.exercise.views.ExerciseControlContainer) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.obraria.musiciankit.exercise.views.rhythm.MetronomeView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (com.obraria.musiciankit.exercise.views.rhythm.RhythmicStave) bindings[7]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each captured view has its tag reset to null after being read from the array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rhythmBpm.setTag(null);
        this.rhythmDuration.setTag(null);
        this.subOptions.setTag(null);
        this.topContent.setTag(null);
        // The root keeps a reference to this binding through setRootTag; invalidateAll marks
        // everything dirty and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which the 0x3 mask in executeBindings matches,
                // forcing a full rewrite of the bound views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only the viewModel id and casts the value, which throws ClassCastException for a
        // wrong type; any other id returns false.
        if (BindingFields.viewModel == variableId) {
            setViewModel((rhythm.exercise.RhythmResultViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to react to.
        return false;
    }

    @Override
    public void setViewModel(@Nullable rhythm.exercise.RhythmResultViewModel ViewModel) {
        // Stores the model first, then ORs 0x1 under the lock, so an earlier 0x2 still survives
        // until the next bind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingFields.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags in one locked step means updates made during this method
        // request a new pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        rhythm.exercise.RhythmResultViewModel viewModel = mViewModel;

        java.lang.String viewModelTitle = null;
        int viewModelIsVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSubtitle = null;
        boolean viewModelIsVisible = false;
        int viewModelIsVisibleViewGONEViewVISIBLE = 0;

        // Model getters run only when bit 0x1 or 0x2 was pending; a null model leaves title and
        // subtitle null and isVisible false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                    // read viewModel.isVisible
                    viewModelIsVisible = viewModel.isVisible();
                }
            // The 0x4/0x8/0x10/0x20 bits mark the chosen isVisible branch; later code checks only
            // 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsVisible) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.isVisible ? View.VISIBLE : View.GONE
                viewModelIsVisibleViewVISIBLEViewGONE = ((viewModelIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isVisible ? View.GONE : View.VISIBLE
                viewModelIsVisibleViewGONEViewVISIBLE = ((viewModelIsVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Title goes to rhythmBpm and subtitle to rhythmDuration, both only when a relevant bit
        // was set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rhythmBpm, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rhythmDuration, viewModelSubtitle);
            this.subOptions.setVisibility(viewModelIsVisibleViewGONEViewVISIBLE);
            this.topContent.setVisibility(viewModelIsVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
