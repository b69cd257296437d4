/*
 * Reads samples for one SingingAnswer file into a segment's scratch array, opening the reader
 * through TrackLoader on first use and closing it when the segment finishes.
 */
package audio.mixer;

import android.util.Log;
import app.audio.player.TrackLoader;
import java.io.IOException;

class WavSource {
    private final int channels;
    private s3.WavReader reader;
    private SingingAnswer file;

    private WavSource(SingingAnswer file, int channels) {
        this.file = file;
        this.channels = channels;
    }

    static WavSource create(SingingAnswer wav, int channels) {
        return new WavSource(wav, channels);
    }

    void readFrames(TrackLoader loader, short[] accum, int size) {
        // The file is opened only on the first readFrames call, and the reader is then kept.
        if (reader == null) {
            reader = loader.loadTrack(file.getFileName());
        }
        try {
            long startTime = System.currentTimeMillis();
            // size is divided by channels, so with channels 2 and size 1400 the reader is asked
            // for 700.
            reader.read(accum, 0, size / channels);
            Log.d("SPEED", "Reading " + size + " frames took: " + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            Log.e("SoundSource", "Failed loading track wav file", e);
            throw new IllegalStateException("Couldn't read file: " + file.getFileName(), e);
        }
    }

    void close() {
        // A source that was never read has no reader, so close does nothing.
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
