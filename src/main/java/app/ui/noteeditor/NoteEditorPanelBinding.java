/*
 * Abstract binding for the included note panel; it holds the presenter that the panel's clicks go
 * to, which the containing editor binding supplies through setNoteListener.
 */
package app.ui.noteeditor;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.RhythmDictationPresenter;

public abstract class NoteEditorPanelBinding extends ViewDataBinding {

    protected RhythmDictationPresenter listener;

    protected NoteEditorPanelBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setNoteListener(RhythmDictationPresenter noteListener);
}
