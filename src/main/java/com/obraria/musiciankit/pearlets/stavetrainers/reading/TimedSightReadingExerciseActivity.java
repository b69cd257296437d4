/*
 * Timed sight-reading screen driven by ReadingPresenterImpl through ReadingView. A tick posted on
 * a Handler about every 16 ms advances the stave's clock by the real time since the last tick and
 * redraws it; startCountdown, hideCountdown and startTimer start ticking, while stopTimer,
 * finishExercise and onStop end it. showRound draws the remaining questions as one scrolling
 * melody, and a stop that is not a configuration change pauses the presenter.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics.AnalyticsTracker;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.pearlets.stavetrainers.commands.SaveStaveReadingResultCommand;
import music.staff.SightReadingPreset;
import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;
import app.notation.ActivityQuery;
import texts.Strings;
import app.music.theory.Note;

public class TimedSightReadingExerciseActivity extends ReadingTrainerActivity implements ReadingView {

    private Handler handler = new Handler();
    /**
     * Each tick advances only by the time since the previous one and then resets startTime, so a
     * tick 18 ms after the last advances by 18. The loop continues while time remains; once it
     * runs out, it continues only if skipQuestion returns true.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick that finds paused set ends the loop without rescheduling.
            if (paused) {
                return;
            }
            long delta = System.currentTimeMillis() - startTime;
            staveView.advanceTime(delta);
            startTime = System.currentTimeMillis();
            binding.stave.postInvalidateOnAnimation();
            if (staveView.getTimeLeft() > 0 ||
                ((ReadingPresenterImpl) presenter).skipQuestion()) {
                handler.postDelayed(tickRunnable, 16);
            }
        }
    };
    private long startTime;
    /**
     * Reused for every round and cleared at the start of showRound.
     */
    private final List notes = new ArrayList(55);
    private boolean paused;

    public static void start(Context context, SightReadingPreset config) {
        Intent intent = new Intent(context, TimedSightReadingExerciseActivity.class);
        intent.putExtra(".EXTRA_EX_CONFIG", config);
        context.startActivity(intent);
    }

    /**
     * paused is set as well, so a tick already taken off the queue returns without rescheduling.
     */
    private void stopTimer() {
        handler.removeCallbacks(tickRunnable);
        paused = true;
    }

    /**
     * startTime is reset so the first tick does not count time spent stopped; paused is not
     * cleared here, so onStart or startCountdown must clear it or the first tick ends the loop.
     */
    public void startTimer() {
        startTime = System.currentTimeMillis();
        handler.postDelayed(tickRunnable, 16);
    }

    @Override
    public void showRound(List questions, int number, int total, boolean accidental) {
        ActivityQuery state = new ActivityQuery();
        notes.clear();
        // Only questions from index number onward are drawn: with 10 questions and number 3, notes
        // 3 to 9 are shown.
        for (int i = number; i < questions.size(); i++) {
            StaveExerciseQuestion question = (StaveExerciseQuestion) questions.get(i);
            Note note = question.getQuestionNote();
            notes.add(note);
        }
        state.addMelody(notes, Color.BLACK);
        if (accidental) {
            // Reads the question before number, so accidental needs number of at least 1;
            // advanceScrollTime gets true unless that note's accidentalIndex is -1.
            StaveExerciseQuestion question = (StaveExerciseQuestion) questions.get(number - 1);
            int accidentalIndex = question.getQuestionNote().accidentalIndex();
            staveView.advanceScrollTime(accidentalIndex != -1);
        }

        staveView.setState(state);
        instrumentView.clearSelection();
        if (total != -1) {
            // Locale.US keeps the counter in ASCII digits; it is 1-based for fixed counts and
            // shows number as it is for endless sessions.
            binding.counterText.setText(String.format(Locale.US, "%d/%d", number + 1, total));
        } else {
            binding.counterText.setText(String.valueOf(number));
        }
    }

    @Override
    public void showPaused() {
        binding.stopButton.setVisibility(View.GONE);
        binding.promptText.setText(Strings.tap_to_resume);
    }

    @Override
    public void hideCountdown() {
        startTimer();
    }

    /**
     * Saves the result and plays feedback only when tip is set; no notes are drawn here.
     */
    @Override
    public void showExercise(StaveExerciseQuestion question, boolean correct, boolean tip, boolean hint) {
        Note selected = question.getAnswer();
        new SaveStaveReadingResultCommand(
            question.getClef(), question.getQuestionNote(), selected,
            System.currentTimeMillis()
        ).execute(this);
        if (correct) {
            if (tip) {
                feedbackManager.playCorrect();
            }
        } else {
            if (tip) {
                feedbackManager.playIncorrect();
            }
        }
        binding.stopButton.setVisibility(hint ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.stave.setHorizontalAutoScroll(true);

        if (savedInstanceState == null) {
            new AnalyticsTracker().logEvent("timed_sight_reading_started");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("TIME_LEFT", staveView.getTimeLeft());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        paused = false;
    }

    /**
     * Ticking stops on every stop, but the presenter is paused only when the activity is not being
     * recreated for a configuration change.
     */
    @Override
    public void onStop() {
        stopTimer();
        if (!isChangingConfigurations()) {
            ((ReadingPresenterImpl) presenter).pause();
        }
        super.onStop();
    }

    @Override
    public void finishExercise() {
        super.finishExercise();
        // After the presenter's finish handling, the stave is reset and ticking stops.
        binding.stave.reset();
        stopTimer();
    }

    @Override
    public void startCountdown(long count, long duration, boolean withQuestions) {
        binding.stave.setPlaybackTime(count, duration);
        paused = false;
        // With questions on screen only a redraw is requested and ticking waits for hideCountdown;
        // without them ticking starts at once.
        if (withQuestions) {
            binding.stave.invalidate();
        } else {
            startTimer();
        }
    }

    @Override
    protected ReadingPresenterImpl createPresenter() {
        return new ReadingPresenterImpl(this);
    }
}
