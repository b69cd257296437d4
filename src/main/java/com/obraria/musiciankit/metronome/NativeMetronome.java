/*
 * Wraps a native metronome engine loaded from the "mkit" library. The constructor reads the
 * device's output sample rate and buffer size from AudioManager and creates the native engine with
 * them. It then loads the click sounds on a background thread: a raw 16-bit PCM asset matching the
 * rate, trimmed of its quiet lead-in, scaled by the configured volume and handed to native code.
 * setCallback registers a wrapper with native code that forwards to the current listener under
 * mCallbackMonitor, so destroy can detach the listener without re-registering.
 */
package com.obraria.musiciankit.metronome;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class NativeMetronome {

    private static final int DEFAULT_BUFFER_SIZE = 64;

    private static final int SAMPLING_RATE = 44100;

    private static final int SR_22050 = 22050;

    private static final int SR_44100 = 44100;

    private static final int SR_48000 = 48000;

    private MetronomeCallback mCallback;

    private final MetronomeConfig mConfig;

    private final Context mContext;

    /**
     * Starts at the defaults; getJbMr1Params replaces it and samplingRate from device properties
     * before the native engine is created.
     */
    private int bufferSize = DEFAULT_BUFFER_SIZE;

    // Used by the native code
    private long nativeHandle64;

    private int samplingRate = SAMPLING_RATE;

    /**
     * Guards mCallback, so forwarding from the wrapper cannot interleave with setCallback or
     * destroy swapping the listener.
     */
    private final Object mCallbackMonitor = new Object();

    static {
        System.loadLibrary("mkit");
    }

    private native void create(int samplingRate, int bufferSize);


    private native void destroyMetronome();

    /**
     * Integer.parseInt throws NumberFormatException for a null or non-numeric property, so either
     * value falls back to its default on its own. A rate above 48000 resets both values, e.g.
     * 96000 Hz with 192 frames becomes 44100 Hz with 64.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getJbMr1Params(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String samplingRateProperty = audioManager.getProperty(
                AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        String framesPerBufferProperty = audioManager.getProperty(
                AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);

        try {
            this.samplingRate = Integer.parseInt(samplingRateProperty);
        } catch (NumberFormatException e) {
            Log.w("PerfectEar2", "Failed reading sampling rate. Defaulting to 44100", e);
            this.samplingRate = SAMPLING_RATE;
        }
        try {
            this.bufferSize = Integer.parseInt(framesPerBufferProperty);
        } catch (NumberFormatException e) {
            Log.w("PerfectEar2", "Failed reading frame size. Defaulting to 64", e);
            this.bufferSize = DEFAULT_BUFFER_SIZE;
        }
        if (this.samplingRate > 48000) {
            this.samplingRate = SAMPLING_RATE;
            this.bufferSize = DEFAULT_BUFFER_SIZE;
            Log.d("PerfectEar2", "Unknown sampling rate. Defaulting to 44100Hz");
        }
        Log.d("PerfectEar2", "Device parameters: " + this.samplingRate + ", " + this.bufferSize);
    }

    @SuppressLint({"StaticFieldLeak"})
    public NativeMetronome(Context context, MetronomeConfig config) {
        this.mContext = context;
        this.mConfig = config;
        getJbMr1Params(context);
        create(this.samplingRate, this.bufferSize);
        // The assets are read on a separate thread named "rhythm-data-loader", so the constructor
        // returns without waiting for them.
        new Thread(this::loadMetronomeData, "rhythm-data-loader").start();
    }

    /**
     * Chooses the asset by sampling rate; any rate other than 22050, 44100 or 48000 uses the
     * "-44.raw" file. The stream is read in a single read sized by available(). An IOException is
     * logged and null is returned.
     */
    private short[] loadAndTrim(String fileName) {
        InputStream in = null;
        short[] tmp = null;

        try {
            switch (samplingRate) {
                case SR_22050:
                    in = mContext.getResources().getAssets().open(fileName + "-22.raw");
                    break;
                case SR_44100:
                    in = mContext.getResources().getAssets().open(fileName + "-44.raw");
                    break;
                case SR_48000:
                    in = mContext.getResources().getAssets().open(fileName + "-48.raw");
                    break;
                default:
                    in = mContext.getResources().getAssets().open(fileName + "-44.raw");
            }

            byte[] data = new byte[in.available()];
            int dataSize = in.read(data);
            int bufferSize = dataSize / 2;
            short[] buffer = new short[bufferSize];
            // Starting from Integer.MIN_VALUE makes the first sample set the peak.
            int peak = Integer.MIN_VALUE;
            // Little-endian 16-bit PCM samples
            for (int bi = 0, bu = 0; bi < dataSize; bi += 2, bu++) {
                // The high byte keeps its sign and the low byte is masked to unsigned; e.g. bytes
                // 0x34, 0x12 give the sample 0x1234.
                short sample = (short) ((data[bi + 1] << 8) | data[bi] & 0xff);
                buffer[bu] = sample;

                // The magnitude is computed in int, so -32768 becomes 32768 without wrapping.
                int abs = sample < 0 ? -sample : sample;

                if (abs > peak) {
                    peak = abs;
                }
            }

            // Skip the leading samples quieter than 1% of the peak
            double threshold = peak * 0.01;
            int cutoff = 0;

            while (Math.abs(buffer[cutoff]) < threshold) {
                cutoff++;
            }

            // Only half of the quiet lead-in is removed; e.g. 200 quiet samples give a cutoff of
            // 100, so 100 of them stay before the attack.
            cutoff = cutoff / 2;

            // Logged duration, e.g. a cutoff of 100 samples at 44100 Hz is 100 / 44100 × 1000,
            // about 2 ms.
            Log.d("PerfectEar2", "Cutoff: " + cutoff + " samples (" +
                    (int) ((double) cutoff / (double) samplingRate * 1000.0) + " ms.)");

            tmp = new short[bufferSize - cutoff];

            System.arraycopy(buffer, cutoff, tmp, 0, bufferSize - cutoff);
        } catch (IOException e) {
            Log.e("PerfectEar2", "Metronome error", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("PerfectEar2", "Metronome error", e);
                }
            }
        }

        return tmp;
    }

    /**
     * Loads the plain click, scales it and passes it to native code. The accented sound is loaded
     * only when the config asks for accents; otherwise the plain click also fills the accented
     * slot, so native code receives both buffers either way.
     */
    private void loadMetronomeData() {
        short[] data = loadAndTrim("percussion-wood-blocks");

        data = reduceVolume(data, this.mConfig.getVolume());

        setMetronomeClickData(data, data.length);

        if (this.mConfig.isAccented()) {
            short[] accentedData = loadAndTrim("wood-blocks-accented");

            accentedData = reduceVolume(accentedData, this.mConfig.getVolume());

            setMetronomeClickDataAccented(accentedData, accentedData.length);
        } else {
            setMetronomeClickDataAccented(data, data.length);
        }
    }

    /**
     * Called from the wrapper registered in setCallback; a null listener, as after destroy, drops
     * the beat.
     */
    private void onBeat(int remainder, long totalBeatsCount) {
        synchronized (this.mCallbackMonitor) {
            MetronomeCallback callback = this.mCallback;
            if (callback != null) {
                callback.onBeat(remainder, totalBeatsCount);
            }
        }
    }

    private void onMetronomeDeath() {
        synchronized (this.mCallbackMonitor) {
            MetronomeCallback callback = this.mCallback;
            if (callback != null) {
                callback.onMetronomeDeath();
            }
        }
    }

    /**
     * A volume of 1.0 or more returns the same array unscaled. Otherwise each sample is scaled,
     * rounded and clamped to the short range into a new array; e.g. 1000 at volume 0.25 becomes
     * 250.
     */
    public static short[] reduceVolume(short[] data, double volume) {
        if (volume >= 1.0d) {
            return data;
        }
        short[] reduced = new short[data.length];
        for (int k = 0; k < data.length; k++) {
            int value = (int) Math.round(data[k] * volume);
            reduced[k] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
        }
        return reduced;
    }

    private native void setCallbackInternal(MetronomeCallback metronomeCallback);

    private native void setMetronomeClickData(short[] data, int length);

    private native void setMetronomeClickDataAccented(short[] data, int length);

    private native void start(int tempo, int beatsPerBar, int subdivision);

    public native void stop(boolean immediate);

    public native int getTempo();

    public native boolean isRunning();

    /**
     * Unpacks the profile's tempo, beats per bar and subdivision into the native start call.
     */
    public void start(MetronomeProfile params) {
        int tempo = params.getTempo();
        int beatsPerBar = params.getBeatsPerBar();
        int subdivision = params.getSubdivision();
        start(tempo, beatsPerBar, subdivision);
    }

    /**
     * Passes false for immediate.
     */
    public void stop() {
        stop(false);
    }

    /**
     * The listener is cleared under the monitor before native teardown, so forwarding through the
     * wrapper finds null and drops any beats that arrive later.
     */
    public void destroy() {
        synchronized (this.mCallbackMonitor) {
            this.mCallback = null;
        }
        destroyMetronome();
    }

    /**
     * Native code receives only the anonymous wrapper, which routes through onBeat and
     * onMetronomeDeath here. Replacing or clearing mCallback therefore changes what receives beats
     * without registering with native code again.
     */
    public void setCallback(MetronomeCallback callback) {
        synchronized (this.mCallbackMonitor) {
            this.mCallback = callback;
            setCallbackInternal(new MetronomeCallback() {

                @Override
                public void onBeat(int remainder, long totalBeats) {
                    NativeMetronome.this.onBeat(remainder, totalBeats);
                }

                @Override
                public void onMetronomeDeath() {
                    NativeMetronome.this.onMetronomeDeath();
                }
            });
        }
    }
}
