/*
 * Holds an immutable RangePreset and its enabled flag; the constructor uses Kotlin's Intrinsics
 * check to reject a null preset.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import ui.themes.RangePreset;

public final class PresetWrapper {

    private final RangePreset preset;
    private final boolean enabled;

    public PresetWrapper(RangePreset preset, boolean enabled) {
        Intrinsics.checkNotNullParameter(preset, "preset");
        this.preset = preset;
        this.enabled = enabled;
    }

    public final RangePreset getPreset() {
        return this.preset;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
