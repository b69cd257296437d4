/*
 * Holds direct references to the tempo dialog's views, each looked up once by id in the
 * constructor. With no variables or observed fields, every binding hook does nothing and reports
 * false.
 */
package app.tempo.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.obraria.musiciankit.R;

/**
 * Binding of layout tempo_dialog (the tempo dialog): the views TempoDialogFragment uses. The layout
 * has no variables.
 */
public class TempoBinding extends ViewDataBinding {
    public final View decreaseButton;
    public final View increaseButton;
    public final CheckBox overrideCheckBox;
    public final View overrideContainer;
    public final TextView preferredTempoLabel;
    public final TextView tempoLabel;
    public final Slider tempoSlider;

    public TempoBinding(Object component, View root) {
        // The 0 is the number of observable local fields to track, and this binding has none.
        super(component, root, 0);
        // findViewById returns null for an id the layout does not contain, so a field is null if
        // the inflated layout lacks that view.
        decreaseButton = root.findViewById(R.id.decreaseButton);
        increaseButton = root.findViewById(R.id.increaseButton);
        overrideCheckBox = root.findViewById(R.id.overrideCheckBox);
        overrideContainer = root.findViewById(R.id.overrideContainer);
        preferredTempoLabel = root.findViewById(R.id.preferredTempoLabel);
        tempoLabel = root.findViewById(R.id.tempoLabel);
        tempoSlider = root.findViewById(R.id.tempoSlider);
        // This clears the "layout/tempo_dialog_0" tag that DataBinderMapperImpl checked before
        // building this binding.
        root.setTag(null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so executePendingBindings finds no work.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that this layout does not use the variable id.
        return false;
    }
}
