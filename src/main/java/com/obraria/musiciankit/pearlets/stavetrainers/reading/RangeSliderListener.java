/*
 * Material slider listener that casts the changed slider and hands it, with the new value and the
 * from-user flag, to a static handler on the editor activity it holds.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.RangeSlider;

/**
 * Forwards range slider value changes to {@link SightReadingPresetEditorActivity}.
 */
public final class RangeSliderListener implements BaseOnChangeListener {

    public final SightReadingPresetEditorActivity activity;

    public RangeSliderListener(final SightReadingPresetEditorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Object obj, float f, boolean flag) {
        // The cast requires that this listener is registered only on a RangeSlider; any other
        // slider type throws ClassCastException here.
        final RangeSlider slider = (RangeSlider) obj;
        onRangeChanged(slider, f, flag);
    }

    public final void onRangeChanged(final RangeSlider slider, float f, boolean flag) {
        SightReadingPresetEditorActivity.handleRangeChange(activity, slider, f, flag);
    }
}
