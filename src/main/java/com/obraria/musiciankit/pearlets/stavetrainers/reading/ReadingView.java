package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import quiz.Question;

import java.util.List;

public interface ReadingView extends ExerciseView {

    /**
     * On restore, disable receives the paused flag.
     */
    void startCountdown(long duration, long timeLeft, boolean disable);
    void hideCountdown();
    void showRound(List<Question> questions, int position, int total, boolean animated);
    void showPaused();
}
