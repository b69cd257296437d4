/*
 * Loads the four metronome sounds. Two raw little-endian PCM assets are read directly, and the
 * click and piano resources are decoded by ResourceAudioDecoder. The result is a MetronomeSounds,
 * or null if a load fails with an exception that is caught.
 */
package app.audio;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.audio.decode.ResourceAudioDecoder;
import app.settings.AppPrefs;
import app.util2.Log2;

import click.ClickSounds;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import piano.PianoSounds;

import kotlin.Unit;

public final class SoundLoader {
    // Reads the whole stream as little-endian 16-bit PCM samples.
    private final short[] readPcm(InputStream inputStream) throws IOException {
        // The buffer is sized once from available(), so the whole stream must fit in the byte
        // count it reports before reading.
        ByteBuffer buf = ByteBuffer.allocate(inputStream.available());
        byte[] data = new byte[4096];
        int n = 0;
        while (true) {
            n = inputStream.read(data);
            Unit unit = Unit.INSTANCE;
            if (-1 == n) {
                break;
            }
            buf.put(data, 0, n);
        }
        buf.flip();
        // Each sample takes two bytes, low byte first, so an odd trailing byte is dropped: 4097
        // bytes give 2048 samples.
        short[] output = new short[buf.limit() / 2];
        buf.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(output);
        return output;
    }

    public final MetronomeSounds loadSounds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        short[] metronomePcm;
        short[] accentedMetronomePcm;
        try {
            // Any exception while opening or reading either wood-block asset, IOException
            // included, ends the load with null.
            InputStream it = context.getAssets().open("percussion-wood-blocks-44.raw");
            try {
                Intrinsics.checkNotNull(it);
                metronomePcm = readPcm(it);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(it, th);
                    throw th2;
                }
            }
            CloseableKt.closeFinally(it, null);
            // Without the accent setting the plain beat is used for accented beats too.
            if (AppPrefs.RhythmExercisePrefs.isRhythmAccent(context)) {
                InputStream accented = context.getAssets().open("wood-blocks-accented-44.raw");
                try {
                    Intrinsics.checkNotNull(accented);
                    accentedMetronomePcm = readPcm(accented);
                } catch (Throwable th3) {
                    try {
                        throw th3;
                    } catch (Throwable th4) {
                        CloseableKt.closeFinally(accented, th3);
                        throw th4;
                    }
                }
                CloseableKt.closeFinally(accented, null);
            } else {
                accentedMetronomePcm = metronomePcm;
            }
        } catch (Exception e3) {
            return null;
        }
        // An IOException from either decode returns null, and the wood-block arrays already read
        // are discarded.
        try {
            short[] clickPcm = ResourceAudioDecoder.decodeSamples(context, ClickSounds.CLICK);
            // If the decoder returns null, this throws NullPointerException. The catch clauses
            // here only handle IOException, so that exception reaches the caller.
            Intrinsics.checkNotNullExpressionValue(clickPcm, "decodeRawResource(...)");
            try {
                short[] pianoPcm = ResourceAudioDecoder.decodeSamples(context, PianoSounds.PIANO);
                Intrinsics.checkNotNullExpressionValue(pianoPcm, "decodeRawResource(...)");
                return new MetronomeSounds(metronomePcm, accentedMetronomePcm, clickPcm, pianoPcm);
            } catch (IOException e) {
                Log2 log = Log2.instance;
                return null;
            }
        } catch (IOException e2) {
            Log2 log = Log2.instance;
            return null;
        }
    }
}
