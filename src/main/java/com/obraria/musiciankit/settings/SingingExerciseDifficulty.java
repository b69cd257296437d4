/*
 * Three named difficulty levels for singing exercises.
 */
package com.obraria.musiciankit.settings;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming these constants.
 */
@Keep
public enum SingingExerciseDifficulty {
    LENIENT, STRICT, HARDCORE;
}
