/*
 * Loads a tempo from the preference store into a tempo view and writes slider changes back. The
 * controller works for one exercise or, when the exercise is null, for the global tempo. An
 * exercise whose repeat count is not -1 can switch between its own custom tempo and its repeat
 * count. bind should run first: it sets sliderEnabled, and onTempoChanged reads that flag to
 * choose between saving and clearing; setTempoEnabled updates the same flag.
 */
package app.tempo.ui;

import com.obraria.musiciankit.model.ExerciseItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import app.preferences.PreferenceStore;

public final class TempoController {

    private final ExerciseItem exercise;
    /**
     * Tracks whether the exercise uses a custom tempo; it stays false until bind or
     * setTempoEnabled sets it.
     */
    private boolean sliderEnabled;

    private final PreferenceStore tempoManager;

    private final TempoView view;

    public TempoController(PreferenceStore preferenceStore, ExerciseItem exerciseItem, TempoView tempoView) {
        Intrinsics.checkNotNullParameter(preferenceStore, "tempoManager");
        Intrinsics.checkNotNullParameter(tempoView, "viewBinder");
        this.tempoManager = preferenceStore;
        this.exercise = exerciseItem;
        this.view = tempoView;
    }

    public final void bind() {
        // Stored tempos are clamped to 30..308 before display, so a saved 320 shows as 308 and a
        // saved 10 shows as 30.
        int clamp = RangesKt.coerceIn(this.exercise == null ? this.tempoManager.getGlobalTempo() : this.tempoManager.getTempo(this.exercise), 30, 308);
        this.view.setSliderValue(clamp);
        this.view.setDisplayedTempo(clamp);
        ExerciseItem exerciseItem = this.exercise;
        if (exerciseItem != null && exerciseItem.getRepeatCount() != -1) {
            int repeatCount = this.exercise.getRepeatCount();
            boolean customTempo = this.tempoManager.hasCustomTempo(this.exercise);
            this.view.setStartTempo(repeatCount);
            int clamp2 = RangesKt.coerceIn(this.tempoManager.getTempo(this.exercise), 30, 308);
            // The custom-tempo flag decides whether the control is enabled and whether the slider
            // is active; the clamped stored tempo is passed in both cases.
            if (customTempo) {
                this.view.setEnabled(true);
                this.view.setSliderEnabled(true, clamp2);
            } else {
                this.view.setEnabled(false);
                this.view.setSliderEnabled(false, clamp2);
            }
            this.sliderEnabled = customTempo;
            return;
        }
        this.view.resetTempo();
        this.view.setEnabled(true);
    }

    public final void setTempoEnabled(boolean enabled) {
        this.view.setEnabled(enabled);
        this.sliderEnabled = enabled;
        // Turning the custom tempo off snaps the slider and display back to the exercise's repeat
        // count; with no exercise there is nothing to fall back to.
        if (enabled || this.exercise == null) {
            return;
        }
        int repeatCount = this.exercise.getRepeatCount();
        this.view.setSliderValue(repeatCount);
        this.view.setDisplayedTempo(repeatCount);
    }

    public final void onTempoChanged(int tempo) {
        ExerciseItem exerciseItem = this.exercise;
        // With no exercise, or an exercise whose repeat count is -1, the tempo is always saved;
        // otherwise a disabled slider clears the exercise's stored tempo instead of saving it.
        if (exerciseItem == null || exerciseItem.getRepeatCount() == -1) {
            ExerciseItem exerciseItem2 = this.exercise;
            if (exerciseItem2 == null) {
                this.tempoManager.setGlobalTempo(tempo);
            } else {
                this.tempoManager.setTempo(exerciseItem2, tempo);
            }
        } else if (this.sliderEnabled) {
            this.tempoManager.setTempo(this.exercise, tempo);
        } else {
            this.tempoManager.clearTempo(this.exercise);
        }
        this.view.showTempo(tempo);
    }
}
