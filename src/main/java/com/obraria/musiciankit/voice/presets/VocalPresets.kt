package com.obraria.musiciankit.voice.presets

import app.settings.Difficulty
import com.obraria.musiciankit.R
import ui.themes.RangePreset

/**
 * The singing settings the pitch trainer's config screen shows as one preset: the voice (the range
 * preset matching the stored singing range, null for a custom range) and the answer difficulty.
 */
data class VocalPresets(val voice: RangePreset?, val difficulty: Difficulty) {

    /** The title of the preset's difficulty. */
    val titleResId: Int
        get() = when (difficulty) {
            Difficulty.RELAXED -> R.string.singing_difficulty_relaxed
            Difficulty.STRICT -> R.string.singing_difficulty_strict
            Difficulty.HARDCORE -> R.string.singing_difficulty_hardcore
        }

    companion object {
        fun of(voice: RangePreset?, difficulty: Difficulty) = VocalPresets(voice, difficulty)
    }
}
