package app.ui.noteeditor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.model.RhythmDictationPresenter;

/**
 * Common binding of the rhythm pattern editor's phone and tablet layouts (NoteEditorPhoneBinding,
 * NoteEditorTabletBinding), with the views RhythmPatternBuilderActivity uses. The subclasses pass
 * the views in this constructor's order; each passes null for the one view its layout lacks
 * (the phone: bottomView and scrollView; the tablet: topSpacer).
 */
public abstract class RhythmPatternBuilderBinding extends ViewDataBinding {

    /** The tablet's footer divider. */
    public final View bottomView;
    public final ImageButton lockButton;
    public final ImageButton removeLastButton;
    public final Button titleButton;
    public final ImageButton tempoButton;
    /** The notes of the pattern being edited. */
    public final RecyclerView currentPatternEditor;
    public final TextView errorText;
    public final TextView statusText;
    public final ScrollView scrollView;
    /** The phone's editor container above the notes. */
    public final LinearLayout topSpacer;
    public final MaterialToolbar toolbar;

    /** The activity's names: the title button saves the pattern, the lock button toggles rests. */
    public final Button saveButton;
    public final ImageButton restButton;
    /** The button that removes the last note, shown while there is one. */
    public final ImageButton toggleView;

    protected RhythmDictationPresenter presenter;

    protected RhythmPatternBuilderBinding(Object bindingComponent, View root, int localFieldCount,
            View bottomView, ImageButton lockButton, ImageButton removeLastButton, Button titleButton,
            ImageButton tempoButton, RecyclerView currentPatternEditor, TextView errorText,
            TextView statusText, ScrollView scrollView, LinearLayout topSpacer, MaterialToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.lockButton = lockButton;
        this.removeLastButton = removeLastButton;
        this.titleButton = titleButton;
        this.tempoButton = tempoButton;
        this.currentPatternEditor = currentPatternEditor;
        this.errorText = errorText;
        this.statusText = statusText;
        this.scrollView = scrollView;
        this.topSpacer = topSpacer;
        this.toolbar = toolbar;
        this.saveButton = titleButton;
        this.restButton = lockButton;
        this.toggleView = removeLastButton;
    }

    public abstract void setNoteListener(RhythmDictationPresenter presenter);

    /** The activity's name for {@link #setNoteListener}. */
    public void setPresenter(RhythmDictationPresenter presenter) {
        setNoteListener(presenter);
    }

    public RhythmDictationPresenter getPresenter() {
        return presenter;
    }
}
