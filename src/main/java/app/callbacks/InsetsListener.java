package app.callbacks;

import app.audio.chunks.RecordedChunk;

/**
 * Callback of PlaybackController: each analysed microphone chunk arrives with its two int values
 * (message arg1 and arg2) and the chunk itself, or null.
 */
public interface InsetsListener {
    void onChunk(int arg1, int arg2, RecordedChunk chunk);
}
