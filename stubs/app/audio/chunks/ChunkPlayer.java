// Stand-in for the vendor microphone chunk player (app.audio.chunks.ChunkPlayer, the recording side of
// the native pitch-tracking engine, which this project does not have). It records through the
// autocorrelation PitchAnalyzerClient stand-in (stubs/app/pitch) and posts each analysed block to
// the given Handler as a Message with arg1 = pitch in Hz (0 = none) and arg2 = loudness in dB
// (0..96); obj stays null, since no raw RecordedChunk is kept.
package app.audio.chunks;

import android.content.Context;
import android.os.Handler;

import app.pitch.PitchAnalyzerClient;
import app.pitch.PitchAnalyzerClientFactory;

public final class ChunkPlayer {

    private final PitchAnalyzerClient client;

    ChunkPlayer(Context context, Handler handler) {
        this.client = PitchAnalyzerClientFactory.create(context,
                (pitchHz, loudness) -> handler.obtainMessage(0, pitchHz, loudness).sendToTarget());
    }

    /** Opens the microphone and starts reporting. */
    public void start() {
        client.start();
    }

    /** Stops reporting and frees the microphone. */
    public void stop() {
        client.release();
    }
}
