/*
 * Contract for driving a note exercise: give it a preset, step through questions with
 * nextExercise, feed answers to onAnswer, show results, and carry state through a Bundle.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import music.staff.SightReadingPreset;

import app.music.theory.Note;

import android.os.Bundle;

public interface ExercisePresenter {

    void nextExercise();

    void reset();

    void setPreset(SightReadingPreset config);

    void restoreState(Bundle savedInstanceState);

    Note onAnswer(Note note, boolean hasBeenTriggeredByUser);

    void saveState(Bundle outState);

    void resume();

    void showResults();
}
