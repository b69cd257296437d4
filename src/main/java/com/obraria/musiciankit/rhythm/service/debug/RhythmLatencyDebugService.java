/*
 * Started service that creates one LatencyTester and starts it on each start command. The tester
 * is cancelled on destroy. Binding is not supported because onBind returns null.
 */
package com.obraria.musiciankit.rhythm.service.debug;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RhythmLatencyDebugService extends Service {

    private LatencyTester latencyTester;

    @Override
    public void onCreate() {
        super.onCreate();
        latencyTester = new LatencyTester();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request calls start again on the same tester instance.
        latencyTester.start();
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (latencyTester != null) {
            latencyTester.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
