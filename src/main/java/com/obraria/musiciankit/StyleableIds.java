package com.obraria.musiciankit;

/**
 * Holder of styleable attribute arrays by name.
 */
public abstract class StyleableIds {
    public static int[] AlleVikExerciseLayout = R.styleable.AlleVikExerciseLayout;
}
