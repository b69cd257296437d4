/*
 * Holds a NativeMetronome and a MetronomePlayer for as long as the owning view model store keeps
 * this instance, and forwards their events to whichever ResultReceiver is bound. It registers
 * itself as the native callback only while a receiver is set. Each beat is packed into a Bundle
 * under MetronomeClient's keys and sent with code 0, and code 1 is sent on metronome death. The
 * receiver field, the callback registration and the bar player's receiver change together under
 * one lock, and onCleared tears everything down when the store is cleared.
 */
package app.metronome;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.hash.Bar;
import app.settings.AppPrefs;

import audio.metronome.MetronomePlayer;

import com.obraria.musiciankit.metronome.MetronomeCallback;
import com.obraria.musiciankit.metronome.MetronomeConfig;
import com.obraria.musiciankit.metronome.MetronomeProfile;
import com.obraria.musiciankit.metronome.NativeMetronome;

import java.util.List;

public final class MetronomeViewModel extends AndroidViewModel implements MetronomeCallback {
    private final MetronomePlayer barPlayer;
    private ResultReceiver receiver;
    private final NativeMetronome nativeMetronome;
    /**
     * Empty array used only as a monitor. Every read or write of receiver happens inside
     * synchronized on it.
     */
    private final Object[] lock = new Object[0];

    public static final class ViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;
        private final double volume;

        public ViewModelFactory(Application application, double volume) {
            Intrinsics.checkNotNullParameter(application, "application");
            this.application = application;
            this.volume = volume;
        }

        @Override
        public ViewModel create(Class modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return new MetronomeViewModel(this.application, this.volume);
        }
    }

    public MetronomeViewModel(Application application, double volume) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Log.d("PerfectEar", "Created metronome and bar player with volume " + volume + "!");
        boolean rhythmAccent = AppPrefs.RhythmExercisePrefs.isRhythmAccent(application);
        // The accent preference and the volume are read once here, into the config that the native
        // metronome is built with.
        this.nativeMetronome = new NativeMetronome(application, new MetronomeConfig(rhythmAccent, volume));
        this.barPlayer = new MetronomePlayer(application);
    }

    public final void start(MetronomeProfile profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        this.nativeMetronome.start(profile);
    }

    public final void stop() {
        stopMetronome(false);
    }

    public final void stopMetronome(boolean immediate) {
        this.nativeMetronome.stop(immediate);
    }

    @Override
    public void onBeat(int beat, long timestampNanos) {
        // The lock keeps receiver from being swapped or cleared mid-send. With no receiver bound,
        // the beat is dropped.
        synchronized (this.lock) {
            ResultReceiver resultReceiver = this.receiver;
            if (resultReceiver != null) {
                Bundle bundle = new Bundle();
                // beat is sent raw, and EXTRA_IS_BAR is true only for beat 0. MetronomeClient adds
                // 1 when dispatching.
                bundle.putBoolean(MetronomeClient.EXTRA_IS_BAR, beat == 0);
                bundle.putInt(MetronomeClient.EXTRA_BEAT, beat);
                bundle.putLong(MetronomeClient.EXTRA_BEAT_PRECISE_TIME, timestampNanos);
                resultReceiver.send(0, bundle);
            }
        }
    }

    @Override
    public void onMetronomeDeath() {
        synchronized (this.lock) {
            ResultReceiver resultReceiver = this.receiver;
            if (resultReceiver != null) {
                resultReceiver.send(1, null);
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.d("PerfectEar", "Clearing metronome!");
        // The receiver and both callbacks are cleared under the lock first, so no event is sent to
        // a receiver after this point. Destroying the native metronome and stopping the bar player
        // happen afterwards, outside the lock.
        synchronized (this.lock) {
            this.receiver = null;
            this.nativeMetronome.setCallback(null);
            this.barPlayer.setResultReceiver(null);
        }
        this.nativeMetronome.destroy();
        this.barPlayer.stop();
    }

    public final boolean isRunning() {
        return this.nativeMetronome.isRunning();
    }

    public final void playBars(List<Bar> barsToPlay, boolean playMetronome, boolean playPreCount, int tempo) {
        Intrinsics.checkNotNullParameter(barsToPlay, "barsToPlay");
        this.barPlayer.play(barsToPlay, playMetronome, playPreCount, tempo);
    }

    /**
     * Binding a receiver also registers this object as the native callback and passes the receiver
     * to the bar player. Binding null unregisters both, so no beat messages are produced while no
     * client is bound.
     */
    public final void setReceiver(ResultReceiver resultReceiver) {
        synchronized (this.lock) {
            this.receiver = resultReceiver;
            if (resultReceiver != null) {
                this.nativeMetronome.setCallback(this);
            } else {
                this.nativeMetronome.setCallback(null);
            }
            this.barPlayer.setResultReceiver(resultReceiver);
        }
    }
}
