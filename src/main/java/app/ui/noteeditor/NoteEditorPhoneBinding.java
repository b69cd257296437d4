/*
 * Binds the phone editor layout and routes its four toolbar buttons to the presenter, which it
 * also hands down to the included note panel. setNoteListener stores the presenter and sets bit 1,
 * and invalidateAll sets bit 2 and cascades to the panel. executeBindings then consumes the flags:
 * on a full rebind it attaches the click listeners, and whenever either bit is set it pushes the
 * presenter to the panel before running the panel's own bindings. Clicks read the presenter when
 * they happen, so a null presenter just drops them.
 */
package app.ui.noteeditor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.callback.ClickListener;
import app.core.ResourceIdGroup4;
import app.core.ResourceIdGroup5;
import app.model.RhythmDictationPresenter;

public class NoteEditorPhoneBinding extends RhythmPatternBuilderBinding implements ClickListener.ClickHandler {

    /**
     * Built in the static block: slot 4 hosts the included note panel layout, whose binding goes
     * into slot 6.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps layout view ids to bindings slots 7 to 11, so mapBindings finds these views by id.
     */
    private static final SparseIntArray viewIds;

    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;
    /**
     * Bit 1 means the presenter changed and bit 2 means a full rebind was requested; zero means
     * nothing is pending.
     */
    private long dirtyFlags;
    private final RelativeLayout rootLayout;
    private final ScrollView scrollView;
    private final NoteEditorPanelBinding notePanel;

    public NoteEditorPhoneBinding(DataBindingComponent bindingComponent, View view) {
        // Twelve slots: 0 is the root, 1 to 5 are tagged views, 6 is the included panel and 7 to
        // 11 are the id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, includes, viewIds));

    }

    private NoteEditorPhoneBinding(DataBindingComponent bindingComponent, View view,
                                  Object[] bindings) {
        // The argument order follows the base constructor: where the tablet binding passes its
        // divider and scroll view, this one passes null, and it passes its editor container where
        // the tablet passes null.
        super(bindingComponent, view, 0
                , null, (ImageButton) bindings[3]
                , (ImageButton) bindings[1], (Button) bindings[5]
                , (ImageButton) bindings[2], (RecyclerView) bindings[9]
                , (TextView) bindings[11], (TextView) bindings[10]
                , null, (LinearLayout) bindings[8], (MaterialToolbar) bindings[7]);
        this.dirtyFlags = -1L;
        this.removeLastButton.setTag(null);
        this.tempoButton.setTag(null);
        this.titleButton.setTag(null);
        this.lockButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[4];
        this.scrollView.setTag(null);
        this.notePanel = (NoteEditorPanelBinding) bindings[6];
        // Registers the panel as a contained binding, so the panel's rebind requests go through
        // this binding.
        setContainedBinding(this.notePanel);
        setRootTag(view);
        // Each id is the sourceId that onClick switches on. Here the field numbers differ from the
        // ids: clickListener1 carries 3 and is put on removeLastButton, which onClick maps to
        // removeLast.
        this.clickListener1 = new ClickListener(this, 3);
        this.clickListener2 = new ClickListener(this, 4);
        this.clickListener3 = new ClickListener(this, 1);
        this.clickListener4 = new ClickListener(this, 2);
        // Sets bit 2 and schedules the first pass, which attaches the button listeners and pushes
        // the current presenter to the panel.
        invalidateAll();
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(4, new String[]{"include_note_editor_panel"}
                , new int[]{6}, new int[]{ResourceIdGroup5.include_note_editor_panel});
        viewIds = new SparseIntArray();
        viewIds.put(ResourceIdGroup4.toolbar, 7);
        viewIds.put(ResourceIdGroup4.editorContainer, 8);
        viewIds.put(ResourceIdGroup4.recyclerView, 9);
        viewIds.put(ResourceIdGroup4.primaryText, 10);
        viewIds.put(ResourceIdGroup4.secondaryText, 11);
    }

    @Override
    public final void onClick(int sourceId, View sourceView) {
        RhythmDictationPresenter presenter;
        // The presenter is read anew on every click, so a presenter set later takes effect at
        // once, while a null one makes every case a no-op; ids outside 1 to 4 are ignored.
        switch (sourceId) {
            case 1:
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.showTempo();
                    return;
                }
                return;
            case 2:
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.toggleLocked();
                    return;
                }
                return;
            case 3:
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.removeLast();
                    return;
                }
                return;
            case 4:
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.showTitle();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and reset under the lock, so a setNoteListener call made during binding
        // leaves fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RhythmDictationPresenter noteListener = this.presenter;
        long j = 3 & dirtyFlags;
        // Bit 2 is set only by invalidateAll(), so listeners are attached once per full rebind
        int i = (dirtyFlags & 2) != 0 ? 1 : 0;
        if (i != 0) {
            this.removeLastButton.setOnClickListener(this.clickListener1);
            this.tempoButton.setOnClickListener(this.clickListener3);
            this.titleButton.setOnClickListener(this.clickListener2);
            this.lockButton.setOnClickListener(this.clickListener4);
        }

        // j is nonzero if bit 1 or bit 2 was set. For flags 1 this step still runs, but the
        // listener block above is skipped.
        if (j != 0) {
            this.notePanel.setNoteListener(noteListener);
        }
        // Runs the panel's pending bindings in this same pass, so the panel sees the presenter
        // that was just pushed.
        ViewDataBinding.executeBindingsOn(this.notePanel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included panel counts as pending here too.
        return this.notePanel.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment clears a pending bit 1, but bit 2 alone still makes executeBindings
            // push the presenter.
            this.dirtyFlags = 2;
        }
        // The panel is invalidated as well, so it reattaches its own image listeners on the next
        // pass.
        this.notePanel.invalidateAll();
        requestRebind();
    }

    @Override
    public void setNoteListener(RhythmDictationPresenter listener) {
        // The field is stored before the flag is set, so the rebind that follows reads the new
        // value.
        this.presenter = listener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the noteListener variable, the id setNoteListener notifies.
        if (variableId == 4) {
            setNoteListener((RhythmDictationPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so there are no observed fields and this never asks for a rebind.
        return false;
    }
}
