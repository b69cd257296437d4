package com.obraria.musiciankit.exercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.res.AssetFileDescriptor;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.exercise_list.ExerciseBrowseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntToDoubleFunction;

/**
 * Reaches an exercise the way ExerciseBrowseTest does: the navigator's openExerciseBrowse (the
 * home tiles' call) opens the category's list, its first exercise opens the intro in
 * ExerciseActivity, and the intro's action button starts the session.
 */
public final class ExerciseStart {

    private ExerciseStart() {
    }

    /**
     * No sound device here: the loudest sample streamed to an AudioTrack is kept (loudest(), until
     * silence(); a static track's data is loaded, not played, when written), and a track has played
     * its audio once it is written (the player's end-of-playback marker, set after the last write,
     * is reached at once).
     */
    @Implements(AudioTrack.class)
    public static class SoundDevice extends ShadowAudioTrack {
        private static volatile int loudest;

        @RealObject
        private AudioTrack track;

        public static int loudest() {
            return loudest;
        }

        public static void silence() {
            loudest = 0;
        }

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            if ((int) ReflectionHelpers.getField(track, "mDataLoadMode") == AudioTrack.MODE_STATIC) return size;
            for (int i = offset; i < offset + size; i++) loudest = Math.max(loudest, Math.abs(data[i]));
            return size;
        }

        @Implementation
        protected void setPlaybackPositionUpdateListener(AudioTrack.OnPlaybackPositionUpdateListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onMarkerReached(track));
        }
    }

    /**
     * No audio decoder here: the raw resources (click and piano, 16-bit PCM WAVs) decode to the
     * samples of their data chunk, as a device's WAV extractor and raw decoder give them. Undone by
     * forgetRawSounds().
     */
    public static void decodeRawSounds() throws IOException {
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        for (int sound : new int[] {R.raw.click, R.raw.piano}) {
            AssetFileDescriptor file = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(sound);
            byte[] wav = new byte[(int) file.getLength()];
            try (DataInputStream in = new DataInputStream(file.createInputStream())) {
                in.readFully(wav);
            }
            ShadowMediaExtractor.addTrack(DataSource.toDataSource("raw@" + file.getStartOffset()),
                    MediaFormat.createAudioFormat("audio/raw", 44100, 1), Arrays.copyOfRange(wav, 44, wav.length));
        }
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
    }

    public static void forgetRawSounds() {
        DataSource.reset();
        ShadowMediaExtractor.reset();
        ShadowMediaCodec.clearCodecs();
    }

    /** The microphone hears a steady sine of hz (a sung note), as 44.1 kHz samples. */
    public static void sing(double hz) {
        sing(block -> hz);
    }

    /**
     * The microphone hears a sine whose pitch changes per block read: pitch gives each block's hz
     * from its number (0 = silence). Returns the count of blocks read so far.
     */
    public static AtomicInteger sing(IntToDoubleFunction pitch) {
        AtomicInteger blocks = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                double hz = pitch.applyAsDouble(blocks.getAndIncrement());
                for (int i = 0; i < size; i++, sample++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * hz * sample / 44100));
                }
                return size;
            }
        });
        return blocks;
    }

    /** Lets the database, player and microphone threads deliver to the main looper. */
    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Stops and destroys the exercise screen. An activity left running stays in AppCompat's static
     * list, and a later test's theme change would stop it there against another application.
     */
    public static void close(Activity exercise) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(exercise);
        instrumentation.callActivityOnStop(exercise);
        instrumentation.callActivityOnDestroy(exercise);
        ShadowLooper.idleMainLooper();
    }

    /** The category's exercise list, opened as the home tiles open it (the navigator's openExerciseBrowse). */
    public static Activity browse(int category) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(RuntimeEnvironment.getApplication()).getNavigator().openExerciseBrowse(host, category, null);
        return StartRun.follow(host);
    }

    /** The exercise list of the browse screen once it has rows (they load from the database), laid out as on an 800 x 1500 screen. */
    public static RecyclerView list(Activity browse) throws InterruptedException {
        RecyclerView list = browse.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) settle(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1500);
        return list;
    }

    /** The list's row showing title, laid out as on an 800 x 1500 screen; null while it is not listed. */
    public static View row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1500);
        View row = StartRun.find(list, title);
        while (row != null && row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** No media decoder here: MediaPlayer takes any MIDI file as one second long. */
    public static void decodeMidi() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    public static Activity startFirstExercise(int category) throws InterruptedException {
        decodeMidi();
        Activity browse = browse(category);
        assertEquals(ExerciseBrowseActivity.class, browse.getClass());
        list(browse).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity exercise = StartRun.follow(browse);
        assertEquals(ExerciseActivity.class, exercise.getClass());
        View action = exercise.findViewById(R.id.actionButton);
        for (int i = 0; i < 100 && !action.isEnabled(); i++) settle(1);
        action.performClick();
        settle(20);
        return exercise;
    }

    /**
     * Answers each question with the named answer and goes on (Next, Finish) until the exercise
     * starts its score screen; that screen's intent (not yet taken).
     */
    public static Intent answerAll(Activity exercise, String answer) throws InterruptedException {
        for (int q = 0; q < 30 && shadowOf(exercise).peekNextStartedActivity() == null; q++) {
            View button = StartRun.find(exercise.getWindow().getDecorView(), answer);
            if (button != null) button.performClick();
            settle(10);
            for (int id : new int[]{R.id.nextButton, R.id.finishButton}) {
                View next = exercise.findViewById(id);
                if (next != null && next.isShown()) next.performClick();
            }
            settle(10);
        }
        return shadowOf(exercise).peekNextStartedActivity();
    }
}
