/*
 * Java side of a metronome implemented in the native "mkit" library. The constructor resolves the
 * device output sample rate and buffer size on API 17 and later, creates the native engine, loads
 * the click samples on a background task, and starts BeatNotifierThread. Native code reports
 * through a MetronomeCallback, and onBeat and onMetronomeDeath forward these events to a
 * ResultReceiver with code 0 for a beat and code 1 for death. The receiver is guarded by
 * mCallbackMonitor. destroy cancels the notifier thread before freeing the native engine.
 */
package com.obraria.musiciankit.rhythm.service.metronome;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.obraria.musiciankit.logging.Logger;
import com.obraria.musiciankit.settings.AppSettings;

import java.io.IOException;
import java.io.InputStream;

public class NativeMetronome {

    static {
        System.loadLibrary("mkit");
    }

    private static final int SR_48000 = 48000;
    private static final int SR_44100 = 44100;
    private static final int SR_22050 = 22050;
    private static final int DEFAULT_BUFFER_SIZE = 64;

    public static final String EXTRA_IS_BAR = "com.obraria.musiciankit".concat(".EXTRA_IS_BAR");
    public static final String EXTRA_BEAT = "com.obraria.musiciankit".concat(".EXTRA_BEAT");
    public static final String EXTRA_BEAT_PRECISE_TIME = "com.obraria.musiciankit".concat(".EXTRA_BEAT_PRECISE_TIME");

    private BeatNotifierThread beatNotifierThread;

    private ResultReceiver callback;

    private Context context;

    private int nativeHandle;

    private final Object beatThreadMonitor = new Object();
    private final Object mCallbackMonitor = new Object();

    /**
     * This default is used below API 17. The value drives both the native engine and which click
     * asset is loaded.
     */
    private int samplingRate = 44100;
    private int bufferSize = DEFAULT_BUFFER_SIZE;

    private static final int SAMPLING_RATE = 44100;

    public NativeMetronome(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT >= 17) {
            getJbMr1Params(context);
        }

        // The engine is created before the click data is loaded, so it exists when
        // loadMetronomeData pushes samples into it.
        create(samplingRate, bufferSize);

        // Reading and trimming the assets happens off the calling thread, so the click data
        // arrives some time after the constructor returns.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                loadMetronomeData();
                return null;
            }
        }.execute();

        beatNotifierThread = new BeatNotifierThread();
        beatNotifierThread.start();
    }

    @TargetApi(17)
    void getJbMr1Params(Context context) {
        AudioManager am =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // A null property also lands in the catches below, because Integer.parseInt throws
        // NumberFormatException for null.
        String srString = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        String bufferString = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);

        try {
            samplingRate = Integer.parseInt(srString);
        } catch (NumberFormatException e) {
            Logger.warn("Failed reading sampling rate. Defaulting to 44100", e);
            samplingRate = SAMPLING_RATE;
        }

        try {
            bufferSize = Integer.parseInt(bufferString);
        } catch (NumberFormatException e) {
            Logger.warn("Failed reading frame size. Defaulting to 64", e);
            bufferSize = DEFAULT_BUFFER_SIZE;
        }

        // A rate above 48000, such as 96000, resets both values to 44100 and 64, because there are
        // assets only for 22, 44 and 48 kHz.
        if ( samplingRate > SR_48000) {
            samplingRate = SAMPLING_RATE;
            bufferSize = DEFAULT_BUFFER_SIZE;
            Logger.info("Unknown sampling rate. Defaulting to 44100Hz");
        }

        Logger.info("Device parameters: " + samplingRate + ", " + bufferSize);
    }

    /**
     * Each call registers a fresh MetronomeCallback with the native side. The receiver is swapped
     * under the monitor, so a beat being delivered sees either the old receiver or the new one.
     */
    public void setCallback(ResultReceiver callback) {
        synchronized (mCallbackMonitor) {
            this.callback = callback;
            setCallbackInternal(new MetronomeCallback() {
                @Override
                public void onMetronomeDeath() {
                    NativeMetronome.this.onMetronomeDeath();
                }

                @Override
                public void onBeat(int beatIndex, long preciseTime) {
                    NativeMetronome.this.onBeat(beatIndex, preciseTime);
                }
            });
        }
    }

    private void loadMetronomeData() {
        short[] data = loadAndTrim("percussion-wood-blocks");
        setMetronomeClickData(data, data.length);
        if (AppSettings.AccentedClicksSetting.isEnabled(context)) {
            short[] accented = loadAndTrim("wood-blocks-accented");
            // If the accented asset fails to load, null is passed with size 0.
            setMetronomeClickDataAccented(accented, accented == null ? 0 : accented.length);
        } else {
            // When accents are off, the plain click is used for accented beats as well.
            setMetronomeClickDataAccented(data, data.length);
        }
    }

    private short[] loadAndTrim(String fileName) {
        InputStream is = null;
        short[] samples = null;
        short[] trimmed = null;
        try {
            // Any rate not listed here, such as 16000, falls back to the 44 kHz asset.
            switch (samplingRate) {
                case SR_22050:
                    is = context.getResources().getAssets().open(fileName + "-22.raw");
                    break;
                case SR_44100:
                    is = context.getResources().getAssets().open(fileName + "-44.raw");
                    break;
                case SR_48000:
                    is = context.getResources().getAssets().open(fileName + "-48.raw");
                    break;
                default:
                    is = context.getResources().getAssets().open(fileName + "-44.raw");
                    break;
            }
            // available() is taken as the whole asset length, and each sample is two bytes, so l
            // bytes give l/2 samples.
            byte[] data = new byte[is.available()];
            int l = is.read(data);
            samples = new short[l/2];

            // little-endian 16-bit PCM; track the peak amplitude
            int max = Integer.MIN_VALUE;
            for(int i = 0, j = 0; j < l ;i++, j = j + 2) {
                // The low byte is masked with 0xff to stop sign extension, while the high byte
                // keeps the sign. For example, bytes 0x34 and 0x12 give 0x1234, which is 4660.
                short x = (short)((data[j+1] << 8) | (data[j] & 0xff));
                samples[i] = x;

                // Math.abs promotes the short to int, so -32768 counts as a peak of 32768.
                max = Math.abs(samples[i]) > max ? Math.abs(samples[i]) : max;
            }

            // skip leading near-silence (below 1% of the peak), keeping half of it
            double threshold = max * 0.01;
            // With a peak of 10000 the threshold is 100, and this counts the leading samples below
            // it.
            int startSpacer = 0;
            while (Math.abs(samples[startSpacer]) < threshold) {
                startSpacer++;
            }

            // For example, 200 quiet samples give a cutoff of 100, which is logged as 2 ms at
            // 44100 Hz.
            startSpacer = startSpacer / 2;

            Logger.info(
                    "Cutoff: " + startSpacer + " samples (" +
                    (int)(startSpacer / (double) samplingRate * 1000) +
                " ms.)");

            trimmed = new short[samples.length - startSpacer];
            System.arraycopy(samples, startSpacer, trimmed, 0, trimmed.length);
        } catch (IOException e1) {
            Logger.error("Metronome error", e1);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Logger.error("Metronome error", e);
            }
        }
        return trimmed;
    }

    private native void create(int samplingRate, int framesPerBuffer);

    /**
     * The notifier thread is cancelled first so it stops delivering beats before the native engine
     * is freed.
     */
    public void destroy() {
        if (beatNotifierThread != null) {
            beatNotifierThread.cancel();
            beatNotifierThread = null;
        }
        destroyMetronome();
    }

    private native void destroyMetronome();

    public void start(MetronomeParams metronomeParams) {
        // Unpacks the params into tempo, number of clicks and subdivision for the native start.
        start(metronomeParams.getTempo(), metronomeParams.getNumOfClicks(), metronomeParams.getSubdivision());
    }

    private native void start(int tempo, int numOfClicks, int subdivision);

    public void stop() {
        stop(false);
    }

    public native void stop(boolean proceedBar);

    private void onBeat(int beatNumber, long time) {
        synchronized (mCallbackMonitor) {
            if (callback != null) {
                Bundle bundle = new Bundle();
                // Only beat index 0 is flagged as the start of a bar.
                bundle.putBoolean(EXTRA_IS_BAR, beatNumber == 0);
                bundle.putInt(EXTRA_BEAT, beatNumber);
                bundle.putLong(EXTRA_BEAT_PRECISE_TIME, time);
                callback.send(0, bundle);
            }
        }
    }

    private void onMetronomeDeath() {
        synchronized (mCallbackMonitor) {
            if (callback != null) {
                // Death is reported as result code 1 with no bundle, so receivers tell it apart
                // from beats by the code.
                callback.send(1, null);
            }
        }
    }

    private native void setMetronomeClickData(short[] clickData, int size);

    private native void setMetronomeClickDataAccented(short[] clickData, int size);
    private native void setCallbackInternal(MetronomeCallback callback);

    public native int getTempo();
    public native boolean isRunning();

    /**
     * Each wakeup of beatThreadMonitor delivers the current beatIndex and beatTime through onBeat.
     * cancel clears running and wakes the thread so that it exits.
     */
    private class BeatNotifierThread extends Thread {

        /**
         * These fields are volatile because other threads write them while this loop reads them.
         */
        private volatile boolean running;

        private volatile int beatIndex;
        private volatile long beatTime;


        public BeatNotifierThread() {
            super();

            running = true;

            setName("BeatNotifierThread");
        }

        public synchronized void cancel() {
            running = false;
            synchronized (beatThreadMonitor) {
                beatThreadMonitor.notify();
            }
        }

        @Override
        public void run() {
            while (running) {
                try {
                    synchronized (beatThreadMonitor) {
                        // running is rechecked inside the monitor, so a cancel that has already
                        // notified does not leave the thread waiting forever.
                        if (running) {
                            beatThreadMonitor.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop goes on to the running check.
                    Logger.error("Failed putting a notifier in a sleep.", e);
                }

                // After waking, a cancelled thread exits without delivering a beat.
                if (running) {
                    NativeMetronome.this.onBeat(beatIndex, beatTime);
                } else {
                    break;
                }
            }
        }
    }
}
