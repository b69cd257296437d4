/*
 * Untimed sight-reading screen that ReadingPresenter drives through ReadingResultListener.
 * onQuestionProgress draws the new note in black and clears the instrument selection. showExercise
 * saves the result, draws the expected and chosen notes in palette colours on the instrument view,
 * mirrors them on the stave through updateStates when the question is shown there, and plays
 * feedback when tip is set. onQuestionResult only saves and plays feedback, and the presenter's
 * timed flag comes from the quick-mode preference.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import java.util.Collections;

import analytics.AnalyticsTracker;
import app.colorblind.ColorBlindPalette;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.pearlets.stavetrainers.commands.SaveStaveReadingResultCommand;
import app.ui2.MessageOverlay;
import music.staff.SightReadingPreset;
import com.obraria.musiciankit.pearlets.stavetrainers.model.StaveExerciseQuestion;
import app.settings.AppPrefs;
import app.notation.ActivityQuery;
import stavetrainers.Ids;
import texts.Strings;
import app.resource.refs.ColorIds;
import app.music.theory.Note;
import app.util2.ThemeResources;

public class SightReadingExerciseActivity extends ReadingTrainerActivity implements ReadingResultListener {

    private MessageOverlay helper;
    private ColorBlindPalette colorBlindPalette;

    /**
     * Creates the palette on first use if onCreate has not yet set it.
     */
    private ColorBlindPalette getColors() {
        if (colorBlindPalette == null) {
            colorBlindPalette = new ColorBlindPalette(this);
        }
        return colorBlindPalette;
    }

    public static void start(Context context, SightReadingPreset config) {
        Intent intent = new Intent(context, SightReadingExerciseActivity.class);
        intent.putExtra(".EXTRA_EX_CONFIG", config);
        context.startActivity(intent);
    }

    @Override
    public void showExercise(StaveExerciseQuestion question, boolean correct, boolean tip, boolean hint) {
        // The expected note, like the chosen one below, is drawn at octave 3 on the instrument, so
        // that view compares note names rather than octaves.
        Note note = question.getQuestionNote().withOctave((byte) 3);
        Note selected = question.getAnswer();
        // Each shown result is stored with the current wall-clock time.
        new SaveStaveReadingResultCommand(
                question.getClef(), question.getQuestionNote(), selected,
            System.currentTimeMillis()
        ).execute(this);
        ActivityQuery state = new ActivityQuery();
        if (correct) {
            state.addMelody(Collections.singletonList(selected.withOctave((byte) 3)), getColors().getLabelText());
            if (tip) {
                feedbackManager.playCorrect();
            }
        } else {
            // Marks a wrong answer with the question's pitch class, such as the right note name in
            // another octave; it is drawn in the theme's error colour instead of the description
            // colour.
            boolean octaveMistake = selected != null && question.getQuestionNote().isSamePitchClass(selected);
            if (selected != null) {
                state.addMelody(Collections.singletonList(note), getColors().getLabelText());
                state.addPause();
                state.addSpacer();
                if (octaveMistake) {
                    state.addMelody(Collections.singletonList(selected.withOctave((byte) 3)),
                        ThemeResources.getColor2(this, ColorIds.colorError, null));
                } else {
                    state.addMelody(Collections.singletonList(selected.withOctave((byte) 3)), getColors().getDescText());
                }
            } else {
                state.addMelody(Collections.singletonList(note), getColors().getDescText());
            }
            if (tip) {
                feedbackManager.playIncorrect();
            }
        }
        // The stave mirrors the result only for questions marked as shown on the stave.
        if (question.isShownOnStave()) {
            updateStates(question, correct);
        }
        if (helper != null) {
            helper.showStatus(correct);
        }
        // The stop button is visible only when hint is true, which ReadingPresenter passes for
        // endless sessions.
        binding.stopButton.setVisibility(hint ? View.VISIBLE : View.GONE);
        instrumentView.setState(state);
        binding.promptText.setText(Strings.tap_to_continue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorBlindPalette = new ColorBlindPalette(this);
        // The start event is logged only on a fresh launch, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            new AnalyticsTracker().logEvent("sight_reading_started");
        }
        helper = new MessageOverlay(this);
        helper.showInContainer(Ids.fragment_container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.clearPendingHide();
    }

    @Override
    public void onQuestionResult(StaveExerciseQuestion question, boolean correct) {
        Note selected = question.getAnswer();

        new SaveStaveReadingResultCommand(
            question.getClef(), question.getQuestionNote(), selected,
            System.currentTimeMillis()
        ).execute(this);
        if (correct) {
            feedbackManager.playCorrect();
        } else {
            feedbackManager.playIncorrect();
        }
    }

    @Override
    protected ReadingPresenter createPresenter() {
        // The quick-mode preference selects ReadingPresenter's timed path, where results arrive
        // through onQuestionResult.
        return new ReadingPresenter(this, AppPrefs.GeneralPrefs.isQuickMode(this));
    }

    /**
     * Draws on the stave at the notes' real octaves: a correct answer alone in the label colour,
     * or the expected note in the label colour followed by the chosen note in the description
     * colour, or the expected note alone in the description colour when nothing was chosen.
     */
    public void updateStates(StaveExerciseQuestion question, boolean correct) {
        Note note = question.getQuestionNote();
        Note selected = question.getAnswer();
        ActivityQuery state = new ActivityQuery();
        if (correct) {
            state.addMelody(Collections.singletonList(selected),
                getColors().getLabelText());
        } else {
            if (selected != null) {
                state.addMelody(Collections.singletonList(note),
                    getColors().getLabelText());
                state.addPause();
                state.addSpacer();
                state.addMelody(Collections.singletonList(selected),
                    getColors().getDescText());
            } else {
                state.addMelody(Collections.singletonList(note),
                    getColors().getDescText());
            }
        }
        staveView.setState(state);
    }

    @Override
    public void onQuestionProgress(StaveExerciseQuestion question, int number, int total) {
        Note note = question.getQuestionNote();
        ActivityQuery state = new ActivityQuery();
        state.addMelody(Collections.singletonList(note), Color.BLACK);
        staveView.setState(state);
        instrumentView.clearSelection();
        // A fixed count shows a 1-based counter, so number 0 with total 20 shows 1/20; an endless
        // session shows number as it is.
        if (total != -1) {
            binding.counterText.setText((number + 1) + "/" + total);
        } else {
            binding.counterText.setText(String.valueOf(number));
        }
    }
}
