/*
 * Binds the note symbol panel, fifteen image views in a linear layout, and turns each tap into a
 * call on the presenter. Each image view gets the click listener with its own number, and onClick
 * maps that number to a value: ids 1 to 6 add a byte directly, ids 7 to 11 add a rest value from
 * NoteUtils, and ids 12 to 15 add a predefined group. The presenter comes in through
 * setNoteListener, which the phone and tablet editor bindings call while they bind, and is read at
 * click time. Bit 2 from invalidateAll is the only flag that makes executeBindings do visible
 * work.
 */
package app.ui.noteeditor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obraria.musiciankit.views.AspectRatioFittingImageView;

import app.callback.ClickListener;
import app.model.RhythmDictationPresenter;
import music.NoteUtils;

public class SymbolPickerPanelBinding extends NoteEditorPanelBinding implements ClickListener.ClickHandler {
    
    /**
     * Null because this layout has no included layouts; all sixteen views come from the layout's
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no views are looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener10;
    private final View.OnClickListener clickListener11;
    private final View.OnClickListener clickListener12;
    private final View.OnClickListener clickListener13;
    private final View.OnClickListener clickListener14;
    private final View.OnClickListener clickListener15;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener8;
    private final View.OnClickListener clickListener9;
    /**
     * Bit 1 is set by setNoteListener and bit 2 by invalidateAll; executeBindings acts only on bit
     * 2.
     */
    private long dirtyFlags;

    private final AspectRatioFittingImageView imageView1;
    private final AspectRatioFittingImageView imageView10;
    private final AspectRatioFittingImageView imageView11;
    private final AspectRatioFittingImageView imageView12;
    private final AspectRatioFittingImageView imageView13;
    private final AspectRatioFittingImageView imageView14;
    private final AspectRatioFittingImageView imageView15;
    private final AspectRatioFittingImageView imageView2;
    private final AspectRatioFittingImageView imageView3;
    private final AspectRatioFittingImageView imageView4;
    private final AspectRatioFittingImageView imageView5;
    private final AspectRatioFittingImageView imageView6;
    private final AspectRatioFittingImageView imageView7;
    private final AspectRatioFittingImageView imageView8;
    private final AspectRatioFittingImageView imageView9;
    private final LinearLayout rootLayout;

    public SymbolPickerPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: slot 0 is the root layout and slots 1 to 15 are the image views, each
        // numbered by its slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SymbolPickerPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means this binding observes no fields.
        super(bindingComponent, root, 0);
        // Starts with all bits set; invalidateAll at the end of the constructor replaces this with
        // 2.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once mapBindings has used it.
        this.rootLayout.setTag(null);
        this.imageView1 = (AspectRatioFittingImageView) bindings[1];
        this.imageView1.setTag(null);
        this.imageView10 = (AspectRatioFittingImageView) bindings[10];
        this.imageView10.setTag(null);
        this.imageView11 = (AspectRatioFittingImageView) bindings[11];
        this.imageView11.setTag(null);
        this.imageView12 = (AspectRatioFittingImageView) bindings[12];
        this.imageView12.setTag(null);
        this.imageView13 = (AspectRatioFittingImageView) bindings[13];
        this.imageView13.setTag(null);
        this.imageView14 = (AspectRatioFittingImageView) bindings[14];
        this.imageView14.setTag(null);
        this.imageView15 = (AspectRatioFittingImageView) bindings[15];
        this.imageView15.setTag(null);
        this.imageView2 = (AspectRatioFittingImageView) bindings[2];
        this.imageView2.setTag(null);
        this.imageView3 = (AspectRatioFittingImageView) bindings[3];
        this.imageView3.setTag(null);
        this.imageView4 = (AspectRatioFittingImageView) bindings[4];
        this.imageView4.setTag(null);
        this.imageView5 = (AspectRatioFittingImageView) bindings[5];
        this.imageView5.setTag(null);
        this.imageView6 = (AspectRatioFittingImageView) bindings[6];
        this.imageView6.setTag(null);
        this.imageView7 = (AspectRatioFittingImageView) bindings[7];
        this.imageView7.setTag(null);
        this.imageView8 = (AspectRatioFittingImageView) bindings[8];
        this.imageView8.setTag(null);
        this.imageView9 = (AspectRatioFittingImageView) bindings[9];
        this.imageView9.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // Each listener's id matches its field number and, through executeBindings, the image view
        // with the same number, so a tap on imageView9 reaches onClick as id 9. Creation order
        // does not matter.
        this.clickListener15 = new ClickListener(this, 15);
        this.clickListener13 = new ClickListener(this, 13);
        this.clickListener14 = new ClickListener(this, 14);
        this.clickListener11 = new ClickListener(this, 11);
        this.clickListener12 = new ClickListener(this, 12);
        this.clickListener9 = new ClickListener(this, 9);
        this.clickListener10 = new ClickListener(this, 10);
        this.clickListener8 = new ClickListener(this, 8);
        this.clickListener6 = new ClickListener(this, 6);
        this.clickListener7 = new ClickListener(this, 7);
        this.clickListener4 = new ClickListener(this, 4);
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener1 = new ClickListener(this, 1);
        // Sets bit 2 and schedules the pass that attaches all fifteen listeners.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        RhythmDictationPresenter lLookup;
        // The listener is read at each click, so a presenter passed in later by setNoteListener
        // gets clicks without any rebind; while it is null every tap is dropped.
        switch(sourceId) {
            case 1:
                lLookup = this.listener;
                if (lLookup != null) {
                    // Ids 1 to 6 add the byte equal to the id minus 1, e.g. id 4 adds 3.
                    lLookup.addByte((byte) 0);
                    break;
                }
                break;
            case 2:
                lLookup = this.listener;
                if (lLookup != null) {
                    lLookup.addByte((byte) 1);
                    break;
                }
                break;
            case 3:
                lLookup = this.listener;
                if (lLookup != null) {
                    lLookup.addByte((byte) 2);
                    break;
                }
                break;
            case 4:
                lLookup = this.listener;
                if (lLookup != null) {
                    lLookup.addByte((byte) 3);
                    break;
                }
                break;
            case 5:
                lLookup = this.listener;
                if (lLookup != null) {
                    lLookup.addByte((byte) 4);
                    break;
                }
                break;
            case 6:
                lLookup = this.listener;
                if (lLookup != null) {
                    lLookup.addByte((byte) 5);
                    break;
                }
                break;
            case 7:
                lLookup = this.listener;
                if (lLookup != null) {
                    NoteUtils.restValue((byte) 0);
                    // Ids 7 to 11 add whatever NoteUtils.restValue returns for the id minus 7,
                    // e.g. id 9 adds restValue((byte) 2).
                    lLookup.addByte(NoteUtils.restValue((byte) 0));
                    break;
                }
                break;
            case 8:
                lLookup = this.listener;
                if (lLookup != null) {
                    NoteUtils.restValue((byte) 1);
                    lLookup.addByte(NoteUtils.restValue((byte) 1));
                    break;
                }
                break;
            case 9:
                lLookup = this.listener;
                if (lLookup != null) {
                    NoteUtils.restValue((byte) 2);
                    lLookup.addByte(NoteUtils.restValue((byte) 2));
                    break;
                }
                break;
            case 10:
                lLookup = this.listener;
                if (lLookup != null) {
                    NoteUtils.restValue((byte) 3);
                    lLookup.addByte(NoteUtils.restValue((byte) 3));
                    break;
                }
                break;
            case 11:
                lLookup = this.listener;
                if (lLookup != null) {
                    NoteUtils.restValue((byte) 4);
                    lLookup.addByte(NoteUtils.restValue((byte) 4));
                }
                break;
            case 12:
                lLookup = this.listener;
                if (lLookup != null) {
                    // Ids 12 to 15 add whole predefined groups through addItem instead of a single
                    // byte: 12 the first group, up to 15 the fourth.
                    lLookup.addItem(NoteUtils.FIRST_GROUP);
                }
                break;
            case 13:
                lLookup = this.listener;
                if (lLookup != null) {
                    lLookup.addItem(NoteUtils.SECOND_GROUP);
                }
                break;
            case 14:
                lLookup = this.listener;
                if (lLookup != null) {
                    lLookup.addItem(NoteUtils.THIRD_GROUP);
                }
                break;
            case 15:
                lLookup = this.listener;
                if (lLookup != null) {
                    lLookup.addItem(NoteUtils.FOURTH_GROUP);
                }
                break;
            default:
                // Ids outside 1 to 15 are ignored.
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and reset together under the lock, so bits set by another thread
        // meanwhile stay for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 2 is set only by invalidateAll(), so listeners are attached once per full rebind
        if ((dirtyFlags & 2L) != 0L) {
            // Listener n goes on imageView n, which keeps onClick's id mapping tied to view
            // positions.
            this.imageView1.setOnClickListener(this.clickListener1);
            this.imageView10.setOnClickListener(this.clickListener10);
            this.imageView11.setOnClickListener(this.clickListener11);
            this.imageView12.setOnClickListener(this.clickListener12);
            this.imageView13.setOnClickListener(this.clickListener13);
            this.imageView14.setOnClickListener(this.clickListener14);
            this.imageView15.setOnClickListener(this.clickListener15);
            this.imageView2.setOnClickListener(this.clickListener2);
            this.imageView3.setOnClickListener(this.clickListener3);
            this.imageView4.setOnClickListener(this.clickListener4);
            this.imageView5.setOnClickListener(this.clickListener5);
            this.imageView6.setOnClickListener(this.clickListener6);
            this.imageView7.setOnClickListener(this.clickListener7);
            this.imageView8.setOnClickListener(this.clickListener8);
            this.imageView9.setOnClickListener(this.clickListener9);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no contained bindings, so only this binding's own flags decide.
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Nothing else needs invalidating, since this panel includes no other binding.
            this.dirtyFlags = 2L;
        }

        // Rebinding only reattaches the same listener objects, so repeated invalidation just
        // repeats that work.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the noteListener variable id, the same one the editor bindings accept.
        if (variableId == 4) {
            setNoteListener((RhythmDictationPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setNoteListener(RhythmDictationPresenter listener) {
        // Stored in the field inherited from the base class, which is the one onClick reads.
        this.listener = listener;
        synchronized (this) {
            // Bit 1 alone leads to a pass that only clears the flags, because the listener is read
            // at click time rather than bound to views.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        // This panel's rebind request is routed through the editor binding that contains it.
        super.requestRebind();
    }
}
