/*
 * Runs a metronome for rhythm exercises as a bound service and forwards its beats to a client
 * through a ResultReceiver. onCreate builds the NativeMetronome and RhythmExerciseController, and
 * onDestroy releases them, so every other method needs onCreate to have run first. A client binds,
 * gets the instance from LocalBinder, and calls setResultReceiver. It then drives playback with
 * startPattern, stopMetronome or setExercises. Each beat arrives as result code 0 with a bundle,
 * and metronome death arrives as code 1 with no bundle.
 */
package com.obraria.musiciankit.pearlets.rhythm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.obraria.musiciankit.metronome.MetronomeCallback;
import com.obraria.musiciankit.metronome.NativeMetronome;
import com.obraria.musiciankit.metronome.MetronomeOptions;
import com.obraria.musiciankit.metronome.MetronomePattern;
import com.obraria.musiciankit.pearlets.rhythm.service.controller.RhythmExerciseController;
import com.obraria.musiciankit.pearlets.rhythm.service.extras.BeatExtras;
import com.obraria.musiciankit.settings.SettingsPrefs;
import com.obraria.musiciankit.modules.rhythm.model.RhythmExercise;

import java.util.List;

public class RhythmExercisesAudioService extends Service implements MetronomeCallback {

    private final IBinder binder = new LocalBinder();
    private ResultReceiver resultReceiver;
    private RhythmExerciseController controller;

    private NativeMetronome metronome;

    /**
     * The service is registered as the metronome callback only while a receiver is set, so beats
     * are not turned into bundles when nobody listens. The controller gets the same receiver,
     * including null.
     */
    public void setResultReceiver(ResultReceiver receiver) {
        this.resultReceiver = receiver;
        if (receiver != null) {
            metronome.setCallback(this);
        } else {
            metronome.setCallback(null);
        }
        controller.setResultReceiver(receiver);
    }

    public void stop() {
        stopMetronome(false);
    }

    @Override
    public void onBeat(final int beat, final long duration) {
        // Copying the field to a local means the null check and the send use the same reference,
        // even if setResultReceiver(null) runs in between.
        ResultReceiver receiver = this.resultReceiver;
        if (receiver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Only index 0 is the first beat: beat 0 gives true, beat 3 gives false.
        bundle.putBoolean(BeatExtras.IS_FIRST_BEAT, beat == 0);
        bundle.putInt(BeatExtras.BEAT_INDEX, beat);
        bundle.putLong(BeatExtras.BEAT_DURATION, duration);
        // Result code 0 marks a beat, and onMetronomeDeath uses 1, so receivers tell the two apart
        // by code.
        receiver.send(0, bundle);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The FPP preference is read only here, so a changed setting applies only when the service
        // is created again.
        boolean shouldUseFpp = SettingsPrefs.RhythmicExercisesPrefs.shouldUseFpp(this);

        MetronomeOptions options = new MetronomeOptions(shouldUseFpp);
        metronome = new NativeMetronome(this, options);
        controller = new RhythmExerciseController(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is cleared before the metronome is destroyed, so any late onBeat or
        // onMetronomeDeath returns early on the null check.
        resultReceiver = null;
        metronome.destroy();
        controller.release();
    }

    @Override
    public void onMetronomeDeath() {
        ResultReceiver receiver = this.resultReceiver;
        if (receiver == null) {
            return;
        }
        // Code 1 with a null bundle reports that the metronome died.
        receiver.send(1, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task stops the service instead of leaving the metronome running.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start intents are ignored, and START_STICKY asks the system to recreate the service
        // after it is killed.
        return START_STICKY;
    }

    public void startPattern(MetronomePattern pattern) {
        metronome.start(pattern);
    }

    public boolean isPlaying() {
        return metronome.isRunning();
    }

    public void stopMetronome(boolean lastCall) {
        metronome.stop(lastCall);
    }

    public void setExercises(
            List<RhythmExercise> exercises,
            boolean allSounds,
            boolean allTempi,
            int loopIndefinitely) {
        controller.setExercises(
                exercises,
                allSounds,
                allTempi,
                loopIndefinitely);
    }

    public class LocalBinder extends Binder {
        public RhythmExercisesAudioService getService() {
            return RhythmExercisesAudioService.this;
        }
    }
}
