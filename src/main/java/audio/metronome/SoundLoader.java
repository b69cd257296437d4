/*
 * Loads the metronome's PCM sample arrays once, at construction: raw 16-bit little-endian audio
 * from app assets for the normal and accented sounds, and a click decoded from a raw resource. Any
 * load failure is logged and leaves that array null.
 */
package audio.metronome;

import app.settings.AppPrefs;
import app.audio.decode.ResourceAudioDecoder;
import app.util2.CommonUtils;
import app.util2.Log2;

import app.music.RawResources;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

class SoundLoader {

    private short[] accentSamples;
    private short[] normalSamples;
    private short[] clickSamples;

    public SoundLoader(Context context) {
        loadSamples(context);
    }

    private void loadSamples(Context context) {
        // Normal
        InputStream fis = null;
        try {
            fis = context.getAssets().open("percussion-wood-blocks-44.raw");
            normalSamples = readShorts(fis);
        } catch (IOException e) {
            Log2.logException("Failed loading metronome stream.", e);
        } finally {
            CommonUtils.closeQuietly(fis, "Failed closing metronome stream.");
        }

        // Accent
        if (AppPrefs.RhythmExercisePrefs.isRhythmAccent(context)) {
            try {
                fis = context.getAssets().open("wood-blocks-accented-44.raw");
                accentSamples = readShorts(fis);
            } catch (IOException e) {
                Log2.logException("Failed loading metronome stream.", e);
            } finally {
                CommonUtils.closeQuietly(fis, "Failed closing metronome stream.");
            }
        } else {
            accentSamples = normalSamples;
        }

        try {
            clickSamples = ResourceAudioDecoder.decodeSamples(context, RawResources.click);
        } catch (IOException e) {
            Log2.logException("Failed loading click stream.", e);
        }
    }

    private short[] readShorts(InputStream fis) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(fis.available());
        byte[] buffer = new byte[4096];
        int readCount;
        while (-1 != (readCount = fis.read(buffer))) {
            byteBuffer.put(buffer, 0, readCount);
        }
        ((Buffer) byteBuffer).flip();

        // Two bytes per sample; an odd trailing byte is dropped.
        short[] samples = new short[byteBuffer.limit() / 2];

        // The byte order must be set before asShortBuffer(), since the view takes the order in
        // force when it is created.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();

        shortBuffer.get(samples);

        return samples;
    }

    public short[] getAccentSamples() {
        return accentSamples;
    }

    public short[] getNormalSamples() {
        return normalSamples;
    }

    public short[] getClickSamples() { return clickSamples; }
}
