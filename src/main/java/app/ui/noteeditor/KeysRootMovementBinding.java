/*
 * Holds the views of the keys and roots settings layout, each found by id once in the constructor.
 * It forwards the done button's click to whatever presenter is set at that moment. The presenter
 * is stored only through setPresenter. The generic data-binding hooks do nothing or return false,
 * so nothing is rebound from the layout and callers update each view through the public fields.
 */
package app.ui.noteeditor;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.piano.PianoPresenter;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.circleoffifths.views.CircleOfFifthsView;
import com.obraria.musiciankit.views.NotesPianoRangeBar;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;

/**
 * Binding of layout keys_root_movement (keys and roots settings of a custom exercise): the views
 * KeysRootMovementActivity uses and its one variable, the presenter.
 */
public class KeysRootMovementBinding extends ViewDataBinding {
    public final MKInstrumentView piano;
    public final Toolbar toolbar;
    public final CircleOfFifthsView tonalityPicker;
    public final NotesPianoRangeBar rangeSelector;
    public final Spinner rootPositionSpinner;
    public final Spinner choiceModeSpinner;
    public final RadioGroup tonalityModeGroup;
    public final View tonalitiesLayout;
    public final View notesLayout;
    public final TextView sectionHeader;
    public final View rootChoiceModeLayout;
    public final View tonalityModeTitle;
    public final View tonalityModeSpacer;
    public final TextView rangeText;
    /** Hands the chosen keys and roots back (the layout's click binding to the presenter's emitSelection). */
    public final View doneButton;

    private PianoPresenter presenter;

    public KeysRootMovementBinding(Object component, View root) {
        // Passes 0 local fields, matching onFieldChange, which observes nothing.
        super(component, root, 0);
        piano = root.findViewById(R.id.piano);
        toolbar = root.findViewById(R.id.toolbar);
        tonalityPicker = root.findViewById(R.id.tonality_picker);
        rangeSelector = root.findViewById(R.id.range_selector);
        rootPositionSpinner = root.findViewById(R.id.root_position_spinner);
        choiceModeSpinner = root.findViewById(R.id.choice_mode_spinner);
        tonalityModeGroup = root.findViewById(R.id.tonality_mode_group);
        tonalitiesLayout = root.findViewById(R.id.tonalities_layout);
        notesLayout = root.findViewById(R.id.notes_layout);
        sectionHeader = root.findViewById(R.id.section_header);
        rootChoiceModeLayout = root.findViewById(R.id.root_choice_mode_layout);
        tonalityModeTitle = root.findViewById(R.id.tonality_mode_title);
        tonalityModeSpacer = root.findViewById(R.id.tonality_mode_spacer);
        rangeText = root.findViewById(R.id.range_text);
        doneButton = root.findViewById(R.id.done_button);
        // The presenter is read when the click happens. A click before setPresenter, or after it
        // has been set to null, does nothing.
        doneButton.setOnClickListener(v -> {
            if (presenter != null) presenter.emitSelection();
        });
        // Clears the root's layout tag once all views have been looked up.
        root.setTag(null);
    }

    /**
     * A replaced presenter takes effect on the next click, because the listener reads this field
     * rather than a captured value.
     */
    public void setPresenter(PianoPresenter presenter) {
        this.presenter = presenter;
    }

    public PianoPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, so a presenter passed through the generic variable path is not
     * stored; setPresenter is the only way in.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
