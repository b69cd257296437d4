/*
 * Contract for picking a random enabled note using the caller's Random.
 */
package com.obraria.musiciankit.views.instrument;

import app.music.theory.Note;

import java.util.Random;

public interface RandomNoteSource {
    Note getRandomEnabledNote(Random random);
}
