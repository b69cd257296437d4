/*
 * Abstract base of the sight-reading screens: a subclass supplies the presenter through
 * createPresenter, and the presenter drives the screen back through the ExerciseView callbacks
 * below. onCreate wires the views and sound player, hands the presenter its preset and any saved
 * state, and routes both on-screen key presses and MIDI note-on events into presenter.onAnswer.
 * One Handler holds at most one pending "next question" post. delayNext schedules it, and
 * clearExercise, finishExercise, a prompt tap and onDestroy cancel it.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExercise;
import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;
import com.obraria.musiciankit.views.instrument.MKInstrumentView;
import com.obraria.musiciankit.views.stave.MKStaveView;
import app.midi.MidiStatusSelector;
import app.midi.NoteOnEvent;
import midi.player.SoundPlayer;
import music.staff.SightReadingPreset;

/**
 * Shared screen of the sight reading exercises: shows the stave, the instrument, the counter and
 * the prompt, creates the presenter for the preset passed in ".EXTRA_EX_CONFIG", and keeps it
 * across recreation. Tapping the prompt moves to the next question; the stop button shows the
 * results. setProgress of ExerciseView is the one Activity has.
 */
public abstract class ReadingTrainerActivity extends AppCompatActivity implements ExerciseView {

    /** The views of activity_reading_trainer. */
    public static class Binding {
        public final TextView counterText;
        public final MKStaveView stave;
        public final MKInstrumentView instrumentView;
        public final TextView promptText;
        public final View stopButton;

        Binding(AppCompatActivity activity) {
            counterText = activity.findViewById(R.id.counterText);
            stave = activity.findViewById(R.id.stave);
            instrumentView = activity.findViewById(R.id.instrumentView);
            promptText = activity.findViewById(R.id.promptText);
            stopButton = activity.findViewById(R.id.stopButton);
        }
    }

    protected Binding binding;
    protected MKStaveView staveView;
    protected MKInstrumentView instrumentView;
    /**
     * Bound to this activity in onCreate and released in onDestroy, so it is usable only between
     * those two calls.
     */
    protected final SoundPlayer feedbackManager = new SoundPlayer();
    protected ExercisePresenter presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel exactly the post that
     * delayNext made; it reads presenter, which onCreate sets before anything can post it.
     */
    private final Runnable nextRunnable = () -> presenter.nextExercise();

    protected abstract ExercisePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_trainer);
        binding = new Binding(this);
        staveView = binding.stave;
        instrumentView = binding.instrumentView;
        feedbackManager.bind(this);
        presenter = createPresenter();
        // The preset comes from the intent on every creation, recreation included; restoreState
        // runs only when the framework handed back a saved bundle.
        presenter.setPreset(getIntent().getParcelableExtra(".EXTRA_EX_CONFIG"));
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
        // Cancelling the pending post first keeps a tap during the delay from advancing twice
        // (once now, once when the delay runs out).
        binding.promptText.setOnClickListener(v -> { handler.removeCallbacks(nextRunnable); presenter.nextExercise(); });
        binding.stopButton.setOnClickListener(v -> presenter.showResults());
        // A pressed key answers the question on the stave; the keys span one octave, so the presenter
        // moves the note into the question's octave (false). A MIDI keyboard's note keeps its octave.
        instrumentView.setOnKeyTouchListener(new MKInstrumentView.OnKeyTouchListener() {
            @Override public void onKeyDown(int midi) { presenter.onAnswer(app.music.theory.Note.fromMidi(midi), false); }
            @Override public void onKeyUp(int midi) { }
        });
        // Only NoteOnEvent states answer; any other status the selector reports is ignored.
        new MidiStatusSelector(this, getLifecycle(), true).getStatus().observe(this, state -> {
            if (state instanceof NoteOnEvent) presenter.onAnswer(((NoteOnEvent) state).getNote(), true);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes its own keys into the same bundle the framework then saves.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Without this, a delayed nextExercise could still run on the presenter after the activity
        // is gone.
        handler.removeCallbacks(nextRunnable);
        feedbackManager.release();
        super.onDestroy();
    }

    @Override
    public void clearExercise() {
        handler.removeCallbacks(nextRunnable);
        staveView.setState(null);
        instrumentView.setState(null);
        binding.counterText.setText(null);
        binding.stopButton.setVisibility(View.GONE);
    }

    @Override
    public void setTimerEnabled(boolean enabled) {
        // The screen stays on only while the presenter has its timer running.
        if (enabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void delayNext(long ms) {
        // Remove-then-post restarts the delay: delayNext(1000) followed 200 ms later by
        // delayNext(500) runs nextExercise once, 500 ms after the second call.
        handler.removeCallbacks(nextRunnable);
        handler.postDelayed(nextRunnable, ms);
    }

    @Override
    public void finishExercise() {
        handler.removeCallbacks(nextRunnable);
        binding.stopButton.setVisibility(View.GONE);
    }

    @Override
    public void showSummary(StaveExercise session) {
        binding.stopButton.setVisibility(View.GONE);
        // Counts answered questions and the correct ones among them. For example, 5 questions with
        // 4 answered and 3 of those correct gives "3/4". Unanswered questions count in neither
        // number.
        int right = 0, answered = 0;   // getScore() is a percentage
        for (StaveExerciseQuestion question : session == null ? new ArrayList<StaveExerciseQuestion>() : session.getQuestions()) {
            if (question.isAnswered()) answered++;
            if (question.isAnswered() && question.isCorrect()) right++;
        }
        // A null session runs the loop over an empty list and clears the counter text.
        binding.counterText.setText(session == null ? null : right + "/" + answered);
    }

    @Override
    public void showPreset(SightReadingPreset preset) {
        // showPreset sets the stave's clefs; updatePreset below only changes the title, so a
        // preset change that alters clefs needs showPreset.
        staveView.setStaffClefs(preset.getClef(), preset.getSecondClef());
    }

    @Override
    public void updatePreset(SightReadingPreset preset) {
        setTitle(preset.getName());
    }
}
