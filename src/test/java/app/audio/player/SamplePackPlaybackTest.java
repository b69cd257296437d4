/*
 * Builds sample pack zips holding one generated 16-bit mono WAV in the app's samples folder. It
 * checks that ZipTrackLoader reads the samples back exactly, that AudioPlayer plays a mixed track
 * and reports its end once, and that mixing two loud tracks clips. It also checks that
 * PlaybackBuffer survives a source swapped from another thread, and that loading leaves no
 * unpacked copy in the temporary folder.
 */
package app.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callbacks.SelectionListener;
import audio.mixer.AudioMixer;
import audio.mixer.SingingAnswer;
import audio.mixer.Track;
import s3.WavReader;

// A sample pack zip in the app's "samples" folder is read by ZipTrackLoader and played by AudioPlayer.
@RunWith(RobolectricTestRunner.class)
public class SamplePackPlaybackTest {

    @Test
    public void sampleFromThePackZipIsMixedAndPlayedToTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 2000 samples of a sine with amplitude 8000 and a period of 2π·10, about 63 samples.
        short[] tone = new short[2000];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (8000 * Math.sin(i / 10.0));
        }
        pack(app, "piano.zip", tone);

        ZipTrackLoader loader = new ZipTrackLoader(app, "samples", "piano.zip");
        WavReader reader = loader.loadTrack("60.wav");
        short[] read = new short[3000];
        // Asks for 3000 samples, but the pack holds only 2000, so read returns 2000.
        assertEquals(2000, reader.read(read, 0, 3000));
        // Sample 123 must come back bit for bit, so the WAV data is read without conversion.
        assertEquals(tone[123], read[123]);

        AudioPlayer player = new AudioPlayer(loader, 1, 44100);
        List<String> events = new ArrayList<>();
        // The listener's onItemDeselected is recorded as the start and onItemSelected as the end
        // of playback.
        player.addListener(new SelectionListener() {
            @Override
            public void onItemDeselected(AudioMixer mixer) {
                events.add("started");
            }

            @Override
            public void onItemSelected(AudioMixer mixer) {
                events.add("complete");
            }
        });
        player.play();
        player.setSource(AudioMixer.of(Track.builder(1).addSource(2000, new SingingAnswer("60.wav")).build()));
        // Polls for up to 200 × 25 ms, about 5 s, and idles the main looper so callbacks posted
        // there are delivered.
        for (int i = 0; i < 200 && !events.contains("complete"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        player.release();
        // The end of playback is reported once (the start is reported only when the first read finds
        // mixed samples, which depends on the threads' timing).
        assertEquals(1, events.stream().filter("complete"::equals).count());
    }

    /** Two loud tracks at once: their sum saturates at the 16-bit limit instead of wrapping to the other sign. */
    @Test
    public void loudTracksMixClippedNotWrapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        short[] loud = new short[2000];
        // 30000 + 30000 = 60000 doesn't fit a short. Wrapped, it would become 60000 − 65536 =
        // −5536, while clipping gives 32767.
        java.util.Arrays.fill(loud, (short) 30000);
        pack(app, "loud.zip", loud);
        ZipTrackLoader loader = new ZipTrackLoader(app, "samples", "loud.zip");
        AudioMixer mixer = AudioMixer.of(Track.builder(1).addSource(2000, new SingingAnswer("60.wav")).build(),
                Track.builder(1).addSource(2000, new SingingAnswer("60.wav")).build());
        mixer.mix(loader);
        short[] out = new short[4096];
        mixer.read(out, out.length, true);
        assertEquals(Short.MAX_VALUE, out[100]);
    }

    /** A source set from another thread while the player thread mixes: neither side finds the mixer gone under it. */
    @Test
    public void sourceSetWhileMixing() throws Exception {
        PlaybackBuffer buffer = new PlaybackBuffer(new PlaybackEventHandler());
        // Flips the source 100000 times between an empty mixer and null while this thread keeps
        // mixing.
        java.util.concurrent.FutureTask<Void> setter = new java.util.concurrent.FutureTask<>(() -> {
            for (int i = 0; i < 100000; i++) {
                buffer.setSource(i % 2 == 0 ? AudioMixer.of() : null);
            }
            return null;
        });
        new Thread(setter).start();
        short[] out = new short[16];
        while (!setter.isDone()) {
            buffer.mixInto(out, new short[16], 0, out.length);
        }
        // get() rethrows any exception the setter thread hit, so a failure there fails the test.
        setter.get();
    }

    /** A loaded track leaves no unpacked copy behind in the temporary folder. */
    @Test
    public void loadedTrackLeavesNoUnpackedCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 1234 samples make a WAV of 44 + 1234 × 2 = 2512 bytes, the size the loop below looks
        // for.
        pack(app, "short.zip", new short[1234]);
        new ZipTrackLoader(app, "samples", "short.zip").loadTrack("60.wav");
        // Any leftover zip-entry file of exactly that size would be the unpacked copy of this
        // entry.
        for (File left : new File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith("zip-entry"))) {
            assertNotEquals(44 + 1234 * 2, left.length());
        }
    }

    /** Writes a sample pack holding one track, 60.wav, into the app's samples folder. */
    private static void pack(Application app, String name, short[] samples) throws Exception {
        // The pack goes into getExternalFilesDir("samples"), the folder the loaders here are
        // pointed at.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(app.getExternalFilesDir("samples"), name)))) {
            zip.putNextEntry(new ZipEntry("60.wav"));
            zip.write(wav(samples, 44100));
            zip.closeEntry();
        }
    }

    private static byte[] wav(short[] samples, int rate) throws Exception {
        // A 44-byte canonical WAV header, little-endian, followed by the samples. For 2000 samples
        // the data is 4000 bytes, the RIFF size 4036 and the array 4044 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVE".getBytes());
        // fmt chunk of 16 bytes: PCM (1), one channel, the sample rate, byte rate rate × 2, block
        // align 2, 16 bits.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples.length * 2);
        for (short s : samples) {
            b.putShort(s);
        }
        return b.array();
    }
}
