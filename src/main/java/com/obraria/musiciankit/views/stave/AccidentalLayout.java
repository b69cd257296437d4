/*
 * Builds a key-signature layout for a stave. For each accidental note of the key, in the order set
 * by ExerciseState.sortAccidentals, it stores the alteration and a vertical offset, and it maps
 * the note letter to the alteration. Call update again whenever the key, top position or clef
 * changes.
 */
package com.obraria.musiciankit.views.stave;

import app.music.theory.Clef;
import app.music.theory.Key;
import app.music.theory.Note;

import android.util.SparseIntArray;

import exercise.ExerciseState;

import java.util.List;

class AccidentalLayout {
    /**
     * Keyed by getLetter; if a letter repeats, the last alteration wins.
     */
    SparseIntArray alterationByPosition = new SparseIntArray();
    int[] offsets;
    int[] alterations;
    Key keySignature;

    public void clear() {
        alterationByPosition.clear();
        offsets = null;
        alterations = null;
    }

    void update(Key keySignature, int topDiatonicElementPosition, Clef clef) {
        this.keySignature = keySignature;
        clear();
        List<Note> accidentals = keySignature.getDiatonicChords();
        ExerciseState.sortAccidentals(accidentals);
        // A key with no accidentals leaves offsets and alterations null, not empty, so readers
        // must check for null.
        if (!accidentals.isEmpty()) {
            offsets = new int[accidentals.size()];
            alterations = new int[accidentals.size()];
            for (int i = 0; i < accidentals.size(); i++) {
                Note note = accidentals.get(i);
                alterations[i] = note.getAccidental();
                // A positive alteration uses sharp placement and any other uses flat placement; i
                // is the rank in sorted order.
                offsets[i] = note.getAccidental() > 0 ? ExerciseState.sharpOffset(i, topDiatonicElementPosition, clef) : ExerciseState.flatOffset(i, topDiatonicElementPosition, clef);
                alterationByPosition.put(note.getLetter(), note.getAccidental());
            }
        } else {
            clear();
        }
    }
}
