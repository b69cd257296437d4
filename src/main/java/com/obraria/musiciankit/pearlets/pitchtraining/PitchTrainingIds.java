package com.obraria.musiciankit.pearlets.pitchtraining;

import com.obraria.musiciankit.R;

/**
 * Holder of view ids by name.
 */
public abstract class PitchTrainingIds {
    public static int shadowImage = R.id.shadowImage;
}
