/*
 * Connects an Activity to a MetronomeViewModel stored for that activity and turns the view model's
 * ResultReceiver messages into listener calls. The constructor fetches or creates the view model,
 * so the audio objects outlive configuration changes, and builds a receiver that delivers through
 * a Handler. bindReceiver and startMetronome attach the receiver, and unbindReceiver detaches it.
 * Incoming result codes go to dispatch methods, and each of these calls the listener only if it
 * implements the matching sub-interface.
 */
package app.metronome;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.hash.Bar;
import app.rhythm.BarTimingKt;
import app.settings.AppPrefs;

import audio.metronome.MetronomePlayer;

import com.obraria.musiciankit.metronome.MetronomeProfile;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MetronomeClient {
    /**
     * Bundle keys shared with MetronomeViewModel, which fills them into every beat message. The
     * prefix is a fixed string joined at class load.
     */
    static final String EXTRA_IS_BAR = "com.obraria.musiciankit".concat(".EXTRA_IS_BAR");
    static final String EXTRA_BEAT = "com.obraria.musiciankit".concat(".EXTRA_BEAT");
    static final String EXTRA_BEAT_PRECISE_TIME = "com.obraria.musiciankit".concat(".EXTRA_BEAT_PRECISE_TIME");
    /**
     * Implements every FullListener callback as a no-op.
     */
    public static final FullListener NO_OP_LISTENER = new FullListener() {
        @Override
        public void onBar(int sequence) {
        }

        @Override
        public void onBeat(int beat, long timestampNanos) {
        }

        @Override
        public void onBeatPosition(int beat, int bar) {
        }

        @Override
        public void onMetronomeDeath() {
        }

        @Override
        public void onPlaybackStopped() {
        }
    };
    private final Activity activity;
    private final MetronomeListener callback;
    private long latencyNanos;
    private final ResultReceiver receiver;
    private final MetronomeViewModel viewModel;

    public interface BarListener extends MetronomeListener {
        void onBar(int sequence);

        void onPlaybackStopped();
    }

    public interface BeatListener extends MetronomeListener {
        void onBeat(int beat, long timestampNanos);

        void onMetronomeDeath();
    }

    public interface BeatPositionListener extends MetronomeListener {
        void onBeatPosition(int beat, int bar);
    }

    /**
     * Combines the three listener kinds, so an implementor receives every dispatched message. A
     * bare MetronomeListener receives none, because each dispatch method checks for a
     * sub-interface.
     */
    public interface FullListener extends BeatListener, BeatPositionListener, BarListener {
    }

    public interface MetronomeListener {
    }

    /**
     * Delegates with full volume 1.0.
     */
    public MetronomeClient(Activity activity, MetronomeListener metronomeListener) {
        this(activity, 1.0d, metronomeListener);
    }

    public MetronomeClient(Activity activity, double volume, MetronomeListener metronomeListener) {
        this(activity, volume, metronomeListener, null);
    }

    /**
     * The activity must be an AppCompatActivity because it is cast to ViewModelStoreOwner. Any
     * other Activity fails with IllegalStateException before the view model or receiver is built.
     */
    private MetronomeClient(Activity activity, double volume, MetronomeListener metronomeListener, DefaultConstructorMarker marker) {
        Handler async;
        this.latencyNanos = 0L;
        this.activity = activity;
        this.callback = metronomeListener;
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalStateException("Activity must be AppCompatActivity");
        }
        // ViewModelProvider returns the instance already stored for this activity when one exists,
        // so volume only takes effect when the factory creates the first instance.
        this.viewModel = (MetronomeViewModel) new ViewModelProvider((ViewModelStoreOwner) activity, new MetronomeViewModel.ViewModelFactory(activity.getApplication(), volume)).get(MetronomeViewModel.class);
        // From API 28 the handler is asynchronous on the main looper, so sync barriers do not hold
        // its messages back. Older versions use a Handler on the looper of the constructing
        // thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            async = Handler.createAsync(Looper.getMainLooper());
        } else {
            async = new Handler();
        }
        this.receiver = new ResultReceiver(async) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Codes 0 and 1 are sent by MetronomeViewModel for beats and for metronome death,
                // and the same receiver is also handed to the bar player. Code 5 reaches
                // dispatchIdle, which does nothing, and unlisted codes are ignored.
                if (resultCode == 0) {
                    dispatchBeat(resultData);
                } else if (resultCode == 1) {
                    dispatchDeath();
                } else if (resultCode == 2) {
                    dispatchBeatPosition(resultData);
                } else if (resultCode == 3) {
                    dispatchBar(resultData);
                } else if (resultCode == 4) {
                    dispatchStop();
                } else if (resultCode == 5) {
                    dispatchIdle();
                }
            }
        };
    }

    private void dispatchBeat(Bundle bundle) {
        // The view model sends the raw beat, with 0 marking the bar start, so adding 1 gives
        // listeners 1-based beats: raw 0 arrives as 1.
        int beat = bundle.getInt(EXTRA_BEAT) + 1;
        long preciseBeat = bundle.getLong(EXTRA_BEAT_PRECISE_TIME);
        MetronomeListener metronomeListener = this.callback;
        if (metronomeListener instanceof BeatListener) {
            ((BeatListener) metronomeListener).onBeat(beat, preciseBeat);
        }
    }

    private void dispatchDeath() {
        MetronomeListener metronomeListener = this.callback;
        if (metronomeListener instanceof BeatListener) {
            ((BeatListener) metronomeListener).onMetronomeDeath();
        }
    }

    private void dispatchBeatPosition(Bundle bundle) {
        // Missing keys read as -1, so a bundle without positions yields onBeatPosition(-1, -1).
        int beat = bundle.getInt(MetronomePlayer.beatExtraKey, -1);
        int reversedBeat = bundle.getInt(MetronomePlayer.reversedBeatExtraKey, -1);
        MetronomeListener metronomeListener = this.callback;
        if (metronomeListener instanceof BeatPositionListener) {
            ((BeatPositionListener) metronomeListener).onBeatPosition(beat, reversedBeat);
        }
    }

    private void dispatchIdle() {
    }

    private void dispatchBar(Bundle bundle) {
        // Only the beat key is read. Its value is passed as the bar sequence, or -1 when absent.
        int beat = bundle.getInt(MetronomePlayer.beatExtraKey, -1);
        MetronomeListener metronomeListener = this.callback;
        if (metronomeListener instanceof BarListener) {
            ((BarListener) metronomeListener).onBar(beat);
        }
    }

    private void dispatchStop() {
        MetronomeListener metronomeListener = this.callback;
        if (metronomeListener instanceof BarListener) {
            ((BarListener) metronomeListener).onPlaybackStopped();
        }
    }

    /**
     * Reattaches the receiver, for example after unbindReceiver, so messages reach this client's
     * listener again.
     */
    public void bindReceiver() {
        this.viewModel.setReceiver(this.receiver);
    }

    /**
     * Detaching first stops deliveries to this listener. The metronome is stopped only when the
     * activity is not changing configuration, because across a rotation the view model and its
     * playback survive for the recreated activity.
     */
    public void unbindReceiver() {
        this.viewModel.setReceiver(null);
        if (!this.activity.isChangingConfigurations()) {
            stopMetronome(false);
        }
    }

    /**
     * Always true, so every isAvailable guard below passes.
     */
    public boolean isAvailable() {
        return true;
    }

    public boolean isMetronomeRunning() {
        return isAvailable() && this.viewModel.isRunning();
    }

    public void playBars(List<Bar> barsToPlay, boolean playMetronome, boolean playPreCount, int tempo) {
        if (isAvailable()) {
            this.viewModel.playBars(barsToPlay, playMetronome, playPreCount, tempo);
        }
    }

    public void startMetronome(int bpm, int signature) {
        if (isAvailable()) {
            // Starting binds the receiver itself, so start works without an earlier bindReceiver
            // call.
            this.viewModel.setReceiver(this.receiver);
            // The latency preference scaled by 1,000,000: a setting of 20 stores 20,000,000 in
            // latencyNanos.
            this.latencyNanos = AppPrefs.RhythmPrefs.getLatencyAdjustment(this.activity) * 1000000;
            // A running metronome is first stopped without the immediate flag, so each start
            // begins from a stopped state.
            if (this.viewModel.isRunning()) {
                this.viewModel.stop();
            }
            // BarTimingKt derives the profile's numerator and denominator from the single
            // signature int.
            this.viewModel.start(new MetronomeProfile(bpm, BarTimingKt.numerator(signature), BarTimingKt.denominator(signature)));
        }
    }

    public void stopMetronome(boolean immediate) {
        if (isAvailable()) {
            this.viewModel.stopMetronome(immediate);
        }
    }
}
