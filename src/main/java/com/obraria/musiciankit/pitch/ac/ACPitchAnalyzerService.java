/*
 * Runs a pitch analyzer as a started service and rebroadcasts its results inside the app.
 * onStartCommand reads an integer command: 0 starts the analyzer, using a record flag, and 1 stops
 * the analyzer and the service. Any other value, including a missing extra, does nothing. The
 * analyzer posts Messages to the ResultHandler created in onCreate, and each one becomes a local
 * broadcast. The broadcast carries arg1 as the pitch extra, arg2 as the dB extra, and an optional
 * recorded chunk. The running flag makes a repeated start or stop a no-op.
 */
package com.obraria.musiciankit.pitch.ac;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import analyzer.AnalyzerFactory;
import analyzer.PitchAnalyzer;
import app.audio.chunks.RecordedChunk;

public class ACPitchAnalyzerService extends Service {

    private PitchAnalyzer analyzer;
    private Handler resultHandler;
    private boolean running;

    private void startAnalyzer(boolean isRecording) {
        if (!running) {
            // The flag is set before the analyzer is created, so a second start command while
            // running is ignored.
            running = true;

            analyzer = AnalyzerFactory.INSTANCE.createAnalyzer(this, resultHandler, isRecording);
            analyzer.start();
        }
    }

    private void stopAnalyzer() {
        if (running) {
            analyzer.stop();
            analyzer = null;
            running = false;
            resultHandler = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so they can only talk to the service through
        // start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        resultHandler = new ResultHandler(this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        int command = intent.getIntExtra("com.zalvolix.pitch.EXTRA_ANALYZER_COMMAND", -1);

        switch (command) {
            case 0:
                boolean shouldRecord = intent.getBooleanExtra("com.zalvolix.pitch.EXTRA_ANALYZER_RECORD", false);
                startAnalyzer(shouldRecord);
                break;
            case 1:
                stopAnalyzer();
                stopSelf();
                break;
        }

        // START_NOT_STICKY keeps the system from recreating the service after its process is
        // killed unless a new start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ACPitchAnalyzerService", "onDestroy()");
        // Stops an analyzer still running when the service is destroyed; this is a no-op after
        // command 1.
        stopAnalyzer();
    }

    /**
     * A static class holding a WeakReference does not keep the service reachable through queued
     * messages.
     */
    private static class ResultHandler extends Handler {

        private WeakReference<ACPitchAnalyzerService> serviceRef;

        public ResultHandler(ACPitchAnalyzerService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            final ACPitchAnalyzerService service = serviceRef.get();

            // Messages that arrive after the service has been collected are dropped.
            if (service == null) {
                return;
            }

            final RecordedChunk chunk = (RecordedChunk) msg.obj;

            Intent intent = new Intent("com.zalvolix.pitch.ACTION_ANALYZER_PITCH");
            intent.putExtra("com.zalvolix.pitch.EXTRA_ANALYZER_PITCH", msg.arg1);
            intent.putExtra("com.zalvolix.pitch.EXTRA_ANALYZER_DB", msg.arg2);

            // The chunk extra is present only when the message carried one, so receivers must
            // handle it being absent.
            if (chunk != null) {
                intent.putExtra("com.zalvolix.pitch.EXTRA_ANALYZER_CHUNK", chunk);
            }

            // LocalBroadcastManager delivers only to receivers registered in this process.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        }
    }
}
