package com.obraria.musiciankit.util.notenames;

import com.obraria.musiciankit.music.Note;

/**
 * Names a music.Note without its octave, in the user's note-name system (music.Note adds the
 * octave). Only the members music.Note calls.
 */
public interface SortOrderCalculator {
    String nameOf(Note note);

    String altNameOf(Note note);
}
