/*
 * Holds the sight-reading preset being edited, applies each edit to it and asks the view to
 * redraw. Clef changes go through validateRange, which clamps the highest note to the first clef's
 * top note and the lowest note to the end note of the second clef when one is set, otherwise of
 * the first. setPreset or restoreState must run before any edit, because every other method reads
 * the preset field.
 */
package com.obraria.musiciankit.pearlets.stavetrainers.reading;

import music.staff.SightReadingPreset;

import app.music.theory.Clef;
import app.music.theory.Note;

import android.os.Bundle;

public class EditorPresenter {

    private final EditorView view;
    private SightReadingPreset preset;

    EditorPresenter(EditorView view) {
        this.view = view;
    }

    // keeps the note range within the bounds of the selected clefs
    private void validateRange() {
        // When midiDistance from the highest note to the first clef's top note is positive, the
        // highest note is replaced by that top note.
        if (preset.getHighestNote().midiDistance(preset.getClef().getTopNote()) > 0) {
            preset.setHighestNote(preset.getClef().getTopNote());
        }

        // The lower bound comes from the second clef when one is set, otherwise from the first
        // clef.
        if (preset.getSecondClef() != null) {
            if (preset.getLowestNote().midiDistance(preset.getSecondClef().getEndNote()) < 0) {
                preset.setLowestNote(preset.getSecondClef().getEndNote());
            }
        } else {
            if (preset.getLowestNote().midiDistance(preset.getClef().getEndNote()) < 0) {
                preset.setLowestNote(preset.getClef().getEndNote());
            }
        }
    }

    void setRandomized(boolean checked) {
        preset.setRandomized(checked);
    }

    public void setMinDifficulty(Clef clef) {
        preset.setClef(clef);
        // A second clef whose ordinal is not above the new first clef's is dropped, so after this
        // call any second clef has a larger ordinal.
        if (preset.getSecondClef() != null && preset.getSecondClef().ordinal() <= clef.ordinal()) {
            preset.setSecondClef(null);
        }
        validateRange();
        view.showPreset(preset);
    }

    public void savePreset() {
        view.persistPreset(preset);
    }

    public void toggleMaxDifficulty(Clef checked) {
        // Choosing the clef that is already the second clef clears it, and any other choice
        // replaces it.
        if (preset.getSecondClef() != checked) {
            preset.setSecondClef(checked);
        } else {
            preset.setSecondClef(null);
        }

        validateRange();
        view.showPreset(preset);
    }

    public void restoreState(Bundle savedInstanceState) {
        setPreset(savedInstanceState.getParcelable("KEY_PRESENTER_DATA"));
    }

    public void saveState(Bundle outState) {
        outState.putParcelable("KEY_PRESENTER_DATA", preset);
    }

    public void setPreset(SightReadingPreset config) {
        this.preset = config;
        view.showPreset(config);
    }

    /**
     * Both notes are stored as given, without validateRange, and only the range is redrawn through
     * showRound's editor counterpart showRange.
     */
    void setRange(Note lowPitch, Note highPitch) {
        preset.setLowestNote(lowPitch);
        preset.setHighestNote(highPitch);
        view.showRange(preset);
    }
}
