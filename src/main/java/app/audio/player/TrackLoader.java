package app.audio.player;

import audio.Track;

/**
 * Resolves a track name to Track data. ZipTrackLoader reads it from a zip.
 */
public interface TrackLoader {
    Track loadTrack(String trackName);
}
