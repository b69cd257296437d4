/*
 * Screen-side callbacks a presenter uses to draw a question with its result, toggle the timer,
 * schedule the next question, report progress, finish, show the summary, and display or update the
 * preset.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import music.staff.SightReadingPreset;

import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExercise;

import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;

public interface ExerciseView {

    void clearExercise();

    void setTimerEnabled(boolean enabled);

    void delayNext(long ms);

    void showExercise(StaveExerciseQuestion question, boolean correct, boolean tip, boolean hint);

    void finishExercise();

    void showSummary(StaveExercise session);

    void showPreset(SightReadingPreset preset);

    void updatePreset(SightReadingPreset preset);

    void setProgress(int percent);
}
