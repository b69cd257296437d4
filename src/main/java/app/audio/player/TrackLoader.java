/*
 * Contract for turning a track name into a WavReader over its audio.
 */
package app.audio.player;

import s3.WavReader;

public interface TrackLoader {
    WavReader loadTrack(String trackName);
}
