// Stand-in for the vendor pitch-analyzer client (app.pitch.PitchAnalyzerClient, the microphone
// side of the native pitch-tracking engine, which this project does not have). It records the
// microphone with AudioRecord (44.1 kHz mono PCM 16) on its own thread and, for every block of
// 2048 samples, finds the pitch with a plain normalized autocorrelation and the loudness as the
// block's RMS level in dB above the 16-bit noise floor (0..96). Each result goes to the listener on
// the main thread as (pitch in Hz, 0 when no pitch is found; loudness).
// With a ChunkListener (the singing trainer) each block's samples go along as a ShortChunk.
package app.pitch;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

import app.audio.chunks.RecordedChunk;
import app.audio.chunks.ShortChunk;

public class PitchAnalyzerClient {

    /** Receives each analysed block: the pitch in Hz (0 = none) and the loudness in dB (0..96). */
    public interface PitchListener {
        void onPitchData(int pitchHz, int loudness);
    }

    /** As PitchListener, with the block's recorded samples (for the singing trainer's playback). */
    public interface ChunkListener {
        void onPitchData(int pitchHz, int loudness, RecordedChunk chunk);
    }

    static final int SAMPLE_RATE = 44100;
    static final int BLOCK = 2048;
    private static final int MIN_HZ = 60;
    private static final int MAX_HZ = 1500;
    /** Blocks quieter than this are not searched for a pitch. */
    private static final int MIN_LOUDNESS = 30;

    private final PitchListener listener;
    private final ChunkListener chunkListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread worker;
    private volatile boolean running;
    private volatile boolean paused;

    PitchAnalyzerClient(PitchListener listener) {
        this.listener = listener;
        this.chunkListener = null;
    }

    PitchAnalyzerClient(ChunkListener chunkListener) {
        this.listener = null;
        this.chunkListener = chunkListener;
    }

    /** Binds the client; recording begins with start(). */
    public void connect() {
    }

    /** Unbinds the client, stopping any recording. */
    public void disconnect() {
        release();
    }

    /** Stops recording; start() records again. */
    public void stop() {
        release();
    }

    /** Starts recording and analysing; does nothing while already started. */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        paused = false;
        worker = new Thread(this::recordLoop, "pitch-analyzer");
        worker.start();
    }

    /** Keeps the recorder open but stops reporting until resume. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Stops recording and frees the microphone. */
    public synchronized void release() {
        running = false;
        Thread thread = worker;
        worker = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @SuppressLint("MissingPermission")
    private void recordLoop() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, BLOCK * 2));
        } catch (RuntimeException e) {
            Log.w("PitchAnalyzer", "microphone not available", e);
            running = false;
            return;
        }
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.w("PitchAnalyzer", "microphone not initialized");
            recorder.release();
            running = false;
            return;
        }
        short[] block = new short[BLOCK];
        try {
            recorder.startRecording();
            while (running) {
                long blockStart = System.nanoTime() / 1000000;
                int read = recorder.read(block, 0, BLOCK);
                // A microphone delivers a block in its playing time; a recorder that answers at
                // once (no device here) is paced the same way, so the main thread is not flooded.
                long rest = blockStart + 1000L * Math.max(read, 1) / SAMPLE_RATE - System.nanoTime() / 1000000;
                if (rest > 0) {
                    try {
                        Thread.sleep(rest);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (read <= 0) {
                    continue;
                }
                if (paused) {
                    continue;
                }
                final int loudness = loudness(block, read);
                final int pitch = loudness >= MIN_LOUDNESS ? Math.round(detectPitch(block, read, SAMPLE_RATE)) : 0;
                final RecordedChunk chunk = chunkListener != null ? new ShortChunk(Arrays.copyOf(block, read), SAMPLE_RATE) : null;
                mainHandler.post(() -> {
                    if (running && !paused) {
                        if (chunkListener != null) {
                            chunkListener.onPitchData(pitch, loudness, chunk);
                        } else {
                            listener.onPitchData(pitch, loudness);
                        }
                    }
                });
            }
        } finally {
            recorder.stop();
            recorder.release();
        }
    }

    /** RMS level in dB relative to one 16-bit step: silence gives 0, a full-scale sine about 87. */
    static int loudness(short[] samples, int count) {
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) samples[i] * samples[i];
        }
        double rms = Math.sqrt(sum / Math.max(1, count));
        if (rms < 1) {
            return 0;
        }
        return (int) Math.min(96, Math.round(20 * Math.log10(rms)));
    }

    /**
     * Normalized autocorrelation over lags for MIN_HZ..MAX_HZ. The first lag whose correlation
     * is within 90% of the best one is taken (this avoids octave errors), refined by a parabola
     * through its neighbours. Returns 0 when nothing correlates well enough.
     */
    static float detectPitch(short[] samples, int count, int sampleRate) {
        int minLag = sampleRate / MAX_HZ;
        int maxLag = Math.min(sampleRate / MIN_HZ, count - 1);
        if (maxLag <= minLag) {
            return 0;
        }
        double[] corr = new double[maxLag + 2];
        double best = 0;
        for (int lag = minLag; lag <= maxLag + 1 && lag < count; lag++) {
            double sum = 0;
            double energyA = 0;
            double energyB = 0;
            for (int i = 0; i + lag < count; i++) {
                sum += (double) samples[i] * samples[i + lag];
                energyA += (double) samples[i] * samples[i];
                energyB += (double) samples[i + lag] * samples[i + lag];
            }
            corr[lag] = (energyA > 0 && energyB > 0) ? sum / Math.sqrt(energyA * energyB) : 0;
            if (lag <= maxLag && corr[lag] > best) {
                best = corr[lag];
            }
        }
        if (best < 0.5) {
            return 0;
        }
        for (int lag = minLag + 1; lag <= maxLag; lag++) {
            if (corr[lag] >= 0.9 * best && corr[lag] >= corr[lag - 1] && corr[lag] >= corr[lag + 1]) {
                double a = corr[lag - 1];
                double b = corr[lag];
                double c = corr[lag + 1];
                double denominator = a - 2 * b + c;
                double shift = denominator != 0 ? 0.5 * (a - c) / denominator : 0;
                return (float) (sampleRate / (lag + shift));
            }
        }
        return 0;
    }
}
