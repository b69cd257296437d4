package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import ui.themes.ThemePreset;

/**
 * Immutable pairing of a theme preset with whether it is enabled.
 */
public final class PresetWrapper {

    private final ThemePreset preset;
    private final boolean enabled;

    public PresetWrapper(ThemePreset preset, boolean enabled) {
        Intrinsics.checkNotNullParameter(preset, "preset");
        this.preset = preset;
        this.enabled = enabled;
    }

    public final ThemePreset getPreset() {
        return this.preset;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
