/*
 * Owns one NativeMetronome and one RhythmExercisesPlayer for the whole service lifetime. Both are
 * created in onCreate and released in onDestroy. Clients bind, get the instance through
 * LocalBinder, call setReceiver, and then start or stop the metronome or play exercises.
 * START_STICKY asks the system to recreate the service, and removing the app's task stops it.
 */
package com.obraria.musiciankit.rhythm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.obraria.musiciankit.rhythm.RhythmItem;
import com.obraria.musiciankit.rhythm.service.player.RhythmExercisesPlayer;
import com.obraria.musiciankit.rhythm.service.metronome.MetronomeParams;
import com.obraria.musiciankit.rhythm.service.metronome.NativeMetronome;

import java.util.List;

public class RhythmExercisesAudioService extends Service {

    /**
     * getService returns this instance directly, so only clients in the same process can use the
     * binder.
     */
    private final IBinder binder = new LocalBinder();

    private NativeMetronome metronome;
    private RhythmExercisesPlayer exercisesPlayer;

    @Override
    public void onCreate() {
        super.onCreate();

        metronome = new NativeMetronome(this);
        exercisesPlayer = new RhythmExercisesPlayer(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Stops the service when the user removes the task, which ends playback that would
        // otherwise continue under START_STICKY.
        stopSelf();
    }

    /**
     * The same ResultReceiver goes to both components, so one client gets metronome beats and
     * player events.
     */
    public void setReceiver(ResultReceiver receiver) {
        metronome.setCallback(receiver);
        exercisesPlayer.setReceiver(receiver);
    }

    public void startMetronome(MetronomeParams metronomeParams) {
        metronome.start(metronomeParams);
    }

    public boolean isMetronomeRunning() {
        return metronome.isRunning();
    }

    public void stopMetronome() {
        stopMetronome(false);
    }

    /**
     * keepRunning is passed to the native stop as its proceedBar argument.
     */
    public void stopMetronome(boolean keepRunning) {
        metronome.stop(keepRunning);
    }

    public void playExercises(List<RhythmItem> rhythms, boolean loopFirstBeat, boolean skipFirstBeat, int preDelay) {
        exercisesPlayer.play(rhythms, loopFirstBeat, skipFirstBeat, preDelay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        metronome.destroy();
        exercisesPlayer.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public RhythmExercisesAudioService getService() {
            return RhythmExercisesAudioService.this;
        }
    }
}
