/*
 * Runs a PitchAnalyzer inside a started service driven by an integer command extra, and
 * republishes each detected pitch as a local broadcast. Command 0 starts analysis and command 1
 * stops it and then stops the service. onDestroy also stops the analyzer. The analyzerRunning flag
 * guards both paths, so a repeated start or stop command does nothing.
 */
package com.obraria.musiciankit.pitch.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.obraria.musiciankit.pitch.analyzer.PitchAnalyzer;
import com.obraria.musiciankit.pitch.analyzer.PitchListener;
import com.obraria.musiciankit.pitch.analyzer.PitchResult;

public class PitchAnalyzerService extends Service {

	public static String EXTRA_ANALYZER_COMMAND = "ru.exaybachay.pitch.EXTRA_ANALYZER_COMMAND";
	public static String ACTION_ANALYZER_PITCH = "ru.exaybachay.pitch.ACTION_ANALYZER_PITCH";

	private PitchAnalyzer pitchAnalyzer;

	private boolean analyzerRunning;

    @Override
    public void onCreate() {
        super.onCreate();
    }

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A missing extra gives -1, which matches no case, so the analyzer's state is left
		// unchanged.
		int command = intent.getIntExtra(EXTRA_ANALYZER_COMMAND, -1);
		switch (command) {
			// start command
			case 0 :
				startAnalyzer();
				break;

			// stop command
			case 1 :
				stopAnalyzer();
				stopSelf();
				break;
		}
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

        Log.d("PitchAnalyzerService", "onDestroy()");

		// This covers the case where the service is destroyed without ever receiving a stop
		// command.
		stopAnalyzer();
	}

	private void stopAnalyzer() {
		if (analyzerRunning) {
			pitchAnalyzer.stopAnalyzing();
			pitchAnalyzer = null;
			analyzerRunning = false;
		}
	}

	private void startAnalyzer() {
		if (!analyzerRunning) {
			analyzerRunning = true;
			pitchAnalyzer = new PitchAnalyzer();
			pitchAnalyzer.start();
			pitchAnalyzer.setPitchListener(new PitchListener() {
				@Override
				public void onPitchDetected(PitchResult pitchResult) {
					Intent intent = new Intent(ACTION_ANALYZER_PITCH);
					// A null result still sends the broadcast, just without the pitch and dB
					// extras, so receivers can detect "no pitch" by the missing extras.
					if (pitchResult != null) {
						// Both values are rounded to the nearest int, so a pitch of 440.6 is sent
						// as 441.
						intent.putExtra("ru.exaybachay.pitch.EXTRA_ANALYZER_PITCH", (int)Math.round(pitchResult.getPitch()));
						intent.putExtra("ru.exaybachay.pitch.EXTRA_ANALYZER_DB", (int)Math.round(pitchResult.getDb()));
					}
					LocalBroadcastManager.getInstance(PitchAnalyzerService.this).sendBroadcast(intent);
				}
			});
		}
	}

}
