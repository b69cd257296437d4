package com.obraria.musiciankit.music;

import java.util.List;

/**
 * The key music.Note respells in (nextInKey, previousInKey, fromPitchInKey): its signature
 * (sharps above 0, flats below) and its scale notes. Only the members music.Note calls.
 */
public interface Key {
    int getSignature();

    List<Note> getNotes();
}
