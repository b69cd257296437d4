/*
 * Adds to ExerciseView the countdown, round display and pause calls that ReadingPresenterImpl
 * makes while it runs a session.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;

import java.util.List;

public interface ReadingView extends ExerciseView {

    void startCountdown(long duration, long timeLeft, boolean disable);
    void hideCountdown();
    void showRound(List<StaveExerciseQuestion> questions, int position, int total, boolean animated);
    void showPaused();
}
