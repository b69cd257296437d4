/*
 * Connects a Material slider to the tempo dialog, passing each value change on as a whole tempo.
 */
package app.tempo.ui;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.BaseOnChangeListener;

public final class TempoSliderListener implements BaseOnChangeListener {

    public final TempoDialogFragment owner;

    public TempoSliderListener(TempoDialogFragment owner) {
        this.owner = owner;
    }

    // Generic slider callback, forwarded with the concrete slider type.
    @Override
    public final void onValueChange(Object obj, float value, boolean fromUser) {
        updateTempo((Slider) obj, value, fromUser);
    }

    public final void updateTempo(Slider slider, float value, boolean fromUser) {
        // Math.round rounds to the nearest int, so 120.5 becomes 121 and 120.4 becomes 120.
        this.owner.setSliderValue(Math.round(value));
    }
}
