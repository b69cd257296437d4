/*
 * Plays a metronome and a rhythm of bars through a streaming 16-bit stereo AudioTrack at 44.1 kHz
 * on a dedicated thread. play() replaces any running PlaybackThread. That thread loads the PCM set
 * into the shared sounds field if none was given, optionally writes one bar of count-in clicks,
 * then renders each Bar into a mixed sample buffer while a helper thread renders the next bar.
 * Progress, count-in completion and the finish are reported through the ResultReceiver as Bundles
 * keyed by the two public extra keys. stop() or a new play() releases the current thread's track,
 * and the volatile playing flag makes that thread's loops stop writing.
 */
package audio.metronome;

import app.audio.MetronomeSounds;
import app.hash.Bar;
import app.hash.Beat;
import app.util2.Log2;

import app.rhythm.BarTimingKt;
import music.NoteUtils;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Process;
import android.os.ResultReceiver;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MetronomePlayer {

    /**
     * Monitor guarding playbackThread so that play() and stopPlayback() never leave two playback
     * threads running; PlaybackThread has its own separate lock.
     */
    private final Object[] lock = new Object[0];
    private PlaybackThread playbackThread;
    private Context context;
    private ResultReceiver resultReceiver;
    /**
     * Shared by every PlaybackThread this player starts; when null, the first run() loads it and
     * later plays reuse it.
     */
    private MetronomeSounds sounds;

    /**
     * Bundle keys read by the receiver: the beat index within the bar, and during count-in the
     * number of beats left.
     */
    public static final String beatExtraKey = "com.obraria.musiciankit" + ".EXTRA_BEAT";
    public static final String reversedBeatExtraKey = "com.obraria.musiciankit" + ".EXTRA_REVERSED_BEAT";

    public MetronomePlayer(Context context) {
        this.context = context;
    }

    /**
     * Supplying sounds up front lets run() skip loading them from assets.
     */
    public MetronomePlayer(Context context, MetronomeSounds preloadedSounds) {
        this(context);
        sounds = preloadedSounds;
    }

    public void stop() {
        stopPlayback();
    }

    /**
     * Null or empty bar lists are ignored without stopping current playback. The receiver is
     * copied into the thread when it starts, so a later setResultReceiver() only affects the next
     * play().
     */
    public void play(List<Bar> beats, boolean playMetronome, boolean playPreCount, int tempo) {
        if (beats == null || beats.isEmpty()) {
            return;
        }

        synchronized (lock) {
            // The old thread is released before the new one is created, so its track stops and it
            // can no longer begin playing.
            if (playbackThread != null) {
                playbackThread.release();
                playbackThread = null;
            }
            // The constructor builds the AudioTrack on this calling thread, while the lock is
            // held.
            playbackThread = new PlaybackThread(beats, playMetronome, playPreCount, tempo);
            playbackThread.setContext(context);
            playbackThread.setResultReceiver(resultReceiver);
            playbackThread.start();
        }
    }

    public void setResultReceiver(ResultReceiver receiver) {
        resultReceiver = receiver;
    }

    public void stopPlayback() {
        synchronized (lock) {
            if (playbackThread != null) {
                playbackThread.release();
                playbackThread = null;
            }
        }
    }

    private class PlaybackThread extends Thread {
        private List<Bar> beats;
        private final boolean countIn;
        private final boolean playBeats;
        /**
         * Holds the bar being written; the preload thread overwrites it with the next bar, so
         * run() joins preloadThread and takes a local copy before using it.
         */
        private short[] mixedSamples;
        private Thread preloadThread;
        private int bpm;
        private AudioTrack audioTrack;
        /**
         * Volatile so the loops in run() and the marker callback see release() clearing it without
         * holding the lock; once false it is never set true again.
         */
        private volatile boolean playing = false;
        /**
         * Guarded by lock; set by release() so that a thread not yet playing never starts.
         */
        private boolean released = false;
        private Context context;
        private final Object lock = new Object();
        private ResultReceiver receiver;

        PlaybackThread(List<Bar> beats, boolean playBeats, boolean countIn, int bpm) {
            this.beats = beats;
            this.playBeats = playBeats;
            this.countIn = countIn;
            this.bpm = bpm;
            createAudioTrack();
        }

        /**
         * Builds one bar as interleaved stereo shorts by walking every sample index and summing a
         * metronome click and a piano note, each restarted at its own boundary. countInOnly adds
         * only clicks; otherwise clicks are added only when playBeats is set.
         */
        private short[] renderBeat(Bar bar, boolean countInOnly) {
            int meterCode = bar.getMeterCode();
            int beatsPerMeasure = BarTimingKt.numerator(meterCode);
            int noteValue = BarTimingKt.denominator(meterCode);

            int accentInterval = getAccentInterval(beatsPerMeasure);

            // Two shorts per stereo frame, 44.1 frames per millisecond, with the beat length
            // scaled by the meter's denominator. At 120 bpm with a denominator of 4: 60000/120 =
            // 500 ms, times 1.0 = 500, times 44.1 = 22050 frames, so 44100 shorts; a denominator
            // of 8 halves it to 22050. 60000/bpm is integer division, and a bpm of 0 throws.
            int samplesPerBeat = 2 * (int) Math.round(
                    (int) ((60000 / bpm) *
                            (4.0 / noteValue)) *
                            44.1
            );
            // A 4/4 bar at 120 bpm therefore holds 176400 shorts, which run() splits back into
            // whole beats.
            int totalSamples = samplesPerBeat * beatsPerMeasure;
            short[] beatBuffer = new short[totalSamples];
            Arrays.fill(beatBuffer, (short) 0);

            int musicWriteOffset = 0;
            int musicSamplesRemaining = 0;
            boolean accentCurrentNote = false;
            int musicWriteLimit = 0;
            int musicRemainingLength = 0;

            int beatWriteOffset = 0;
            int beatSamplesRemaining = 0;

            // Gather all notes for the bar
            ArrayList<Beat> notes = bar.getNotes();
            int noteIndex = 0;

            // Starts at -1 so the refill on sample 0 makes it 0, the accented beat.
            int beatNumber = -1;
            for (int i = 0; i < totalSamples; i++) {
                double mixedSampleValue = 0;
                int writeLimitDivisor = 1;

                if (countInOnly || playBeats) {
                    // Metronome
                    if (beatSamplesRemaining <= 0) {
                        beatNumber++;
                        beatSamplesRemaining = samplesPerBeat;
                        beatWriteOffset = 0;
                    }
                    short[] accented = sounds.getAccentedMetronomeBeatPcm();
                    short[] normal = sounds.getMetronomeBeatPcm();
                    double metroVal;
                    // The accent falls on beats 0, 3, 6 and so on when the numerator is divisible
                    // by 3, and only on beat 0 otherwise. A click shorter than the beat leaves
                    // silence for the rest of the beat, and a longer one is cut at the beat
                    // boundary.
                    if (beatNumber % accentInterval == 0) {
                        metroVal = beatWriteOffset < accented.length ? accented[beatWriteOffset] : 0;
                    } else {
                        metroVal = beatWriteOffset < normal.length ? normal[beatWriteOffset] : 0;
                    }
                    mixedSampleValue += metroVal;
                    beatWriteOffset++;
                    beatSamplesRemaining--;
                }

                if (!countInOnly) {
                    // Musical instrument
                    if (musicWriteOffset >= musicWriteLimit && noteIndex < notes.size()) {
                        // Begin new note or string of tied notes
                        Beat startBeat = notes.get(noteIndex);
                        int length = 0;
                        // Tied notes merge into one sounding note: the loop keeps adding lengths
                        // while the note just consumed is tied, and it stops at the end of the
                        // list.
                        do {
                            Beat beat = notes.get(noteIndex);
                            length += (int) (samplesPerBeat * NoteUtils.beatValue(beat.getValue()));
                            noteIndex++;
                        } while (noteIndex < notes.size() && notes.get(noteIndex - 1).isTied());

                        // The summed length is scaled by denominator/4, so it doubles in an x/8
                        // bar and is unchanged in x/4.
                        musicRemainingLength = Math.round(length * (noteValue / 4f));
                        musicWriteLimit = musicRemainingLength;
                        musicWriteOffset = 0;
                        accentCurrentNote = startBeat.isAccented();
                    }

                    short[] pianoSamples = sounds.getPianoPcm();
                    // The same piano sample restarts from its beginning for each note and is cut
                    // at the note's length; past the sample's end the note is silent.
                    if (musicWriteOffset < musicWriteLimit && musicWriteOffset < pianoSamples.length) {
                        double scale = 1;
                        // Linear fade over the note's last 15%: with a length of 1000 and 100
                        // samples left, a ratio of 0.1 gives a scale of about 0.67.
                        double ratioLeft = (double) musicRemainingLength / musicWriteLimit;
                        if (ratioLeft < 0.15) {
                            scale = ratioLeft / 0.15;
                        }
                        mixedSampleValue += accentCurrentNote ? 0 : scale * (double) pianoSamples[musicWriteOffset];
                        // While the piano part is active the sum is halved, keeping click plus
                        // note inside the short range.
                        writeLimitDivisor = 2;
                    }
                    musicWriteOffset++;
                    musicRemainingLength--;
                }

                beatBuffer[i] = (short) (mixedSampleValue / writeLimitDivisor);
            }

            return beatBuffer;
        }

        /**
         * Returns exactly one beat of samples for the meter's denominator, using the same sizing
         * formula as renderBeat, with the input truncated or zero-padded to fit.
         */
        private short[] padSamples(int meterCode, short[] samples) {
            double noteFraction = 4.0 / BarTimingKt.denominator(meterCode);
            int beatDuration = (60000 / bpm);
            int samplesTotal = 2 * (int) Math.round((int) (beatDuration * noteFraction) * 44.1);

            short[] output = new short[samplesTotal];
            Arrays.fill(output, (short) 0);
            System.arraycopy(samples, 0, output, 0, Math.min(samples.length, samplesTotal));
            return output;
        }

        private short[] getPaddedAccent(int meterCode) {
            short[] accentPcmData = sounds.getAccentedMetronomeBeatPcm();
            return padSamples(meterCode, accentPcmData);
        }

        private short[] getPaddedClick(int meterCode) {
            short[] sideStickPcmData = sounds.getMetronomeBeatPcm();
            return padSamples(meterCode, sideStickPcmData);
        }

        /**
         * Renders bar barIndex on a background-priority thread into mixedSamples, or sets it to
         * null past the last bar; awaitPreload() must join this thread before mixedSamples is
         * read.
         */
        private void preloadBeat(final int barIndex) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    if (barIndex < beats.size()) {
                        mixedSamples = renderBeat(beats.get(barIndex), false);
                    } else {
                        mixedSamples = null;
                    }
                }
            };
            preloadThread = thread;
            thread.start();
        }

        /**
         * Joining makes the helper's write to mixedSamples visible to this thread. If interrupted,
         * the interrupt flag is restored and the helper is dropped without waiting for it.
         */
        private void awaitPreload() {
            if (preloadThread != null) {
                try {
                    preloadThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                preloadThread = null;
            }
        }

        /**
         * Numerators divisible by 3 accent every third beat: 6 gives 3, 4 gives 4, 5 gives 5.
         */
        private int getAccentInterval(int beatsPerMeasure) {
            return (beatsPerMeasure % 3 == 0 ? 3 : beatsPerMeasure);
        }

        /**
         * Stream mode with the minimum buffer for 44.1 kHz 16-bit stereo, so write() blocks until
         * the track has room and the loops in run() are paced by playback.
         */
        private void createAudioTrack() {
            int size = AudioTrack.getMinBufferSize(
                    44100,
                    android.media.AudioFormat.CHANNEL_OUT_STEREO,
                    android.media.AudioFormat.ENCODING_PCM_16BIT
            );

            audioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    44100,
                    android.media.AudioFormat.CHANNEL_OUT_STEREO,
                    android.media.AudioFormat.ENCODING_PCM_16BIT,
                    size,
                    AudioTrack.MODE_STREAM
            );
        }

        /**
         * Code 2, sent before each count-in beat is written, with the beat index and the beats
         * left including this one: 4, 3, 2, 1 in a 4/4 bar.
         */
        private void sendBeatProgress(int reversed, int beatIndex) {
            if (receiver != null) {
                // Send the beat position and the beats remaining
                Bundle bundle = new Bundle();
                bundle.putInt(beatExtraKey, beatIndex);
                bundle.putInt(reversedBeatExtraKey, reversed);
                receiver.send(2, bundle);
            }
        }

        private void sendComplete() {
            if (receiver != null) {
                // Send metronome pre-count reached
                Bundle bundle = new Bundle();
                receiver.send(5, bundle);
            }
        }

        /**
         * Code 3, sent before each beat of a bar is written; the index restarts at 0 in every bar.
         */
        private void sendBeatIndex(int number) {
            if (receiver != null) {
                // Send the beat position
                Bundle bundle = new Bundle();
                bundle.putInt(beatExtraKey, number);
                receiver.send(3, bundle);
            }
        }

        /**
         * Code 4, sent when the end marker is reached or when marker setup fails.
         */
        private void sendFinished() {
            if (receiver != null) {
                // Send metronome finished
                receiver.send(4, null);
            }
        }

        @Override
        public void run() {
            // Loads the sounds into the outer field on this thread on first use, so later threads
            // of the same player reuse them.
            if (sounds == null) {
                Log2.logMessage("Loading PCMs");

                SoundLoader loader = new SoundLoader(context);
                sounds = new MetronomeSounds(
                        loader.getNormalSamples(),
                        loader.getAccentSamples(),
                        new short[0],
                        loader.getClickSamples()
                );
            } else {
                Log2.logMessage("PCMs already loaded.");
            }

            // The released test and audioTrack.play() share the lock with release(), so either
            // this thread sees the release and frees the track, or release() sees playing and
            // stops it. A track that failed to initialize is never played.
            synchronized (lock) {
                if (released) {
                    playing = false;
                    audioTrack.release();
                    return;
                }
                if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                    playing = false;
                    return;
                }
                audioTrack.play();
                playing = true;
            }

            Bar firstBar = beats.get(0);
            int meter = firstBar.getMeterCode();
            int totalPlaybackFrames = 0;
            int beatsPerMeasure = BarTimingKt.numerator(meter);

            if (countIn) {
                short[] paddedAccent = getPaddedAccent(meter);
                short[] paddedClick = getPaddedClick(meter);
                // Counts frames, not shorts: a 4/4 count-in at 120 bpm is 44100 shorts times 4
                // over 2, or 88200 frames, and it seeds the end-marker position.
                totalPlaybackFrames = paddedAccent.length * beatsPerMeasure / 2;

                int accentInterval = getAccentInterval(beatsPerMeasure);
                for (int i = 0; i < beatsPerMeasure; i++) {
                    boolean accent = (i % accentInterval == 0);
                    // Checked per beat so that release() stops the count-in within one beat of
                    // audio.
                    if (playing) {
                        sendBeatProgress(beatsPerMeasure - i, i);
                        if (accent) {
                            audioTrack.write(paddedAccent, 0, paddedAccent.length);
                        } else {
                            audioTrack.write(paddedClick, 0, paddedClick.length);
                        }
                    }
                }

                if (playing) {
                    sendComplete();
                }
            }

            // A single empty bar means only the count-in is wanted, so the track is stopped here
            // without rendering or an end marker.
            if (beats.size() == 1 && beats.get(0).isEmpty()) {
                synchronized (lock) {
                    if (playing) {
                        audioTrack.stop();
                        audioTrack.release();
                        playing = false;
                    }
                }
                return;
            }

            // The first bar is rendered on this thread; later bars come from preloadBeat().
            mixedSamples = renderBeat(beats.get(0), false);

            for (int bi = 0; bi < beats.size(); bi++) {
                if (playing) {
                    awaitPreload();
                    // Taken before preloadBeat() starts, since the helper replaces mixedSamples
                    // while this bar is still being written.
                    short[] samples = mixedSamples;
                    if (samples != null) {
                        // renderBeat sizes the buffer as an exact multiple of the bar's own beats
                        // per measure, so each chunk is one whole beat and its index can be sent
                        // before it is written.
                        int barBeatsPerMeasure = BarTimingKt.numerator(beats.get(bi).getMeterCode());
                        int samplesPerBeat = samples.length / barBeatsPerMeasure;
                        // Frames are accumulated across all bars to place the end marker.
                        totalPlaybackFrames += samples.length / 2;

                        // Render the next bar in the background
                        preloadBeat(bi + 1);

                        // Transfer beat buffer into audio player
                        for (int i = 0; i < barBeatsPerMeasure; i++) {
                            if (playing) {
                                sendBeatIndex(i);
                                audioTrack.write(samples, i * samplesPerBeat, samplesPerBeat);
                            }
                        }
                    }
                }
            }

            // After release() there is no track left to set a marker on, so the thread just ends.
            synchronized (lock) {
                if (!playing) {
                    return;
                }
            }

            try {
                // The marker sits one frame past the last written audio frame, and the 100
                // trailing silent shorts (50 frames) make the playback head pass it.
                audioTrack.setNotificationMarkerPosition((totalPlaybackFrames + 1));
                audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                    @Override
                    public void onPeriodicNotification(AudioTrack track) {}

                    @Override
                    public void onMarkerReached(AudioTrack track) {
                        if (playing) {
                            sendFinished();
                        }
                        synchronized (lock) {
                            if (playing) {
                                audioTrack.stop();
                                audioTrack.release();
                                playing = false;
                            }
                        }
                    }
                });
                short[] silence = new short[100];
                Arrays.fill(silence, (short) 0);
                audioTrack.write(silence, 0, silence.length);
            } catch (IllegalStateException ex) {
                FirebaseCrashlytics.getInstance().log("Falling back to sync complete.");
                FirebaseCrashlytics.getInstance().recordException(ex);

                if (playing) {
                    sendFinished();
                }

                synchronized (lock) {
                    if (playing) {
                        audioTrack.stop();
                        audioTrack.release();
                        playing = false;
                    }
                }
            }
        }

        public void setResultReceiver(ResultReceiver receiver) {
            this.receiver = receiver;
        }

        void setContext(Context context) {
            this.context = context;
        }

        /**
         * Callable from any thread. Pause and flush drop queued audio before the track is freed.
         * released is set even when the thread is not yet playing, so that run() frees the track
         * itself instead of starting.
         */
        public void release() {
            synchronized (lock) {
                if (playing) {
                    playing = false;
                    audioTrack.pause();
                    audioTrack.flush();
                    audioTrack.release();
                }
                released = true;
            }
        }
    }
}
