/*
 * Plays PlayableItems through one of three paths, chosen in order. The sample player is used when
 * a selected sample set is purchased or downloaded and installed. The remote piano service is used
 * when enabled and the event bus reports OK. Otherwise each item is rendered to a MIDI temp file
 * and played by a local MediaPlayer on a background handler thread. Items are kept by key so
 * playSample can replay them, and their temp files are deleted on destroy. Finished playback from
 * MediaPlayer or samples is announced with a local ACTION_PLAYBACK_COMPLETE broadcast.
 */
package com.obraria.musiciankit.audio;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.zalvolix.sampler.listener.SamplePlaybackListener;
import com.zalvolix.sampler.model.SampleSequence;
import com.zalvolix.sampler.player.SampleBank;
import com.zalvolix.sampler.player.SamplePlayer;
import com.obraria.musiciankit.EventBus;
import com.obraria.musiciankit.PlayableItem;
import com.obraria.musiciankit.pearlets.samples.model.SampleSet;
import com.obraria.musiciankit.pearlets.samples.model.SampleSets;
import com.obraria.musiciankit.pearlets.samples.storage.SampleStorage;
import com.obraria.musiciankit.settings.Preferences;
import com.obraria.musiciankit.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import ru.exaybachay.ppiano.AudioItem;
import ru.exaybachay.ppiano.IPerfectEarPianoService;

public class MKAudioService extends Service implements AudioPlayer {

	public static final String ACTION_PLAYBACK_COMPLETE = "com.example.musiciankit" + ".ACTION_EX_PLAYBACK_COMPLETE";
	private final IBinder binder = new LocalBinder();

	private MediaPlayer mediaPlayer;
	private Looper looper;
	private PlaybackHandler playbackHandler;
	private StopHandler stopHandler;

	/**
	 * Tells the remote disconnect callback not to rebind once onDestroy has started.
	 */
	private boolean destroyed;

	/**
	 * Maps each played key to its item so it can be replayed later and its temp file deleted in
	 * onDestroy.
	 */
	private HashMap<String, PlayableItem> pendingItems = new HashMap<>();

	private IPerfectEarPianoService remotePianoService;
	private boolean remoteBound;
	private boolean useRemotePiano = false;
	private boolean useSamples = false;
	/**
	 * Guards mediaPlayer, which is used both on the calling thread and on the playback thread, and
	 * is nulled in onDestroy.
	 */
	private final Object playerLock = new Object();
	private SamplePlayer sampleManager;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Release the remote piano some time after the last client has gone.
		stopHandler.sendEmptyMessageDelayed(0, 20 * 1000);
		// Returning true makes the system call onRebind, not onBind, when a client binds again.
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		// Cancels the pending delayed release; if it already ran, bindRemote reconnects the remote
		// piano.
		stopHandler.removeMessages(0);
		bindRemote();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		destroyed = false;
		initSamples();

		// Decided once per service instance, so a changed preference takes effect only after the
		// service is recreated.
		useRemotePiano = Preferences.RemotePiano.isEnabled(this) && EventBus.getInstance(getApplicationContext()).getStatus() == EventBus.Status.OK;
		bindRemote();

		mediaPlayer = new MediaPlayer();

		HandlerThread thread = new HandlerThread("MidiPlayerThread") {
			@Override
			protected void onLooperPrepared() {
				super.onLooperPrepared();
				// Runs on the new thread itself, so only MIDI preparation and playback get
				// background priority.
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			}
		};
		thread.start();

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent(ACTION_PLAYBACK_COMPLETE);
				intent.setPackage("com.example.musiciankit");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			}
		});

		looper = thread.getLooper();
		playbackHandler = new PlaybackHandler(looper, this);
		stopHandler = new StopHandler(this);
	}

	/**
	 * Leaves useSamples false when no sample set is selected, or when the selected set is neither
	 * purchased nor downloaded, or is not installed.
	 */
	private void initSamples() {
		String selectedSampleSet = Preferences.Samples.getSelected(this);
		if (!TextUtils.isEmpty(selectedSampleSet)) {
			SampleSet sampleSet = SampleSets.find(selectedSampleSet);
			boolean isSaleAvailable = EventBus.getInstance(this).isPurchased(sampleSet.getProductId());
			boolean isDownloaded = Preferences.Downloads.isDownloaded(this, selectedSampleSet);
			useSamples = (isSaleAvailable || isDownloaded) && SampleStorage.isInstalled(this, sampleSet);

			if (useSamples) {
				sampleManager = new SamplePlayer(this, new SampleBank(this, "samples", sampleSet.getDirectory()));
				sampleManager.addListener(sampleListener);
				sampleManager.prepare();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;

		if (sampleManager != null) {
			sampleManager.removeListener(sampleListener);
			sampleManager.release();
		}

		unbindRemote();
		// Quitting the looper drops queued playback requests; nulling mediaPlayer under the lock
		// makes any request already running, and playSample, return early.
		looper.quit();
		synchronized (playerLock) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// Deletes the temp file for each key played, if one was created.
		for (String key : pendingItems.keySet()) {
			MidiTempFile item = MidiTempFile.find(key);
			if (item != null) {
				item.delete(getApplicationContext());
			}
		}
	}

	private void unbindRemote() {
		stopHandler.removeMessages(0);
		if (useRemotePiano && remoteBound) {
			remoteBound = false;
			remotePianoService = null;
			unbindService(remoteConnection);
			// The remote service was also started with startService, so it is stopped as well as
			// unbound.
			stopService(remoteIntent());
		}
	}

	private Intent remoteIntent() {
		Intent service = new Intent(IPerfectEarPianoService.class.getName());
		// The explicit component makes the intent target only that package's piano service.
		service.setComponent(new ComponentName("com.example.ppiano", "com.example.ppiano.PerfectEarPianoService"));
		return service;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		stopSelf();
	}

	@Override
	public void play(String key, PlayableItem item) {
		// Samples take priority; the item is still recorded so playSample can replay it.
		if (useSamples && sampleManager != null) {
			SampleSequence pear = SequenceConverter.convert(item);
			sampleManager.play(pear);
			pendingItems.put(key, item);
			return;
		}
		if (useRemotePiano) {
			pendingItems.put(key, item);
			// playOnRemote returns false when the remote handled the item; otherwise, including
			// when no remote is connected yet, playback falls through to the local path.
			if (!playOnRemote(item)) {
				return;
			}
		}

		pendingItems.put(key, item);
		PlaybackRequest request = new PlaybackRequest();
		request.item = item;
		request.key = key;
		// MIDI rendering and MediaPlayer start run on the background thread through
		// handlePlayback.
		playbackHandler.sendMessage(playbackHandler.obtainMessage(0, request));
	}

	/**
	 * Replays an earlier key, using samples or the remote only if its item is still in
	 * pendingItems, and otherwise the MidiTempFile already obtained for that key.
	 */
	public void playSample(String key) {
		if (useSamples && sampleManager != null) {
			PlayableItem item = pendingItems.get(key);
			if (item != null) {
				SampleSequence pear = SequenceConverter.convert(item);
				sampleManager.play(pear);
				return;
			}
		}
		boolean shouldPlayLocally = true;
		if (useRemotePiano) {
			PlayableItem item = pendingItems.get(key);
			if (item != null) {
				shouldPlayLocally = playOnRemote(item);
			}
		}

		synchronized (playerLock) {
			if (mediaPlayer == null) {
				return;
			}

			if (shouldPlayLocally) {
				MidiTempFile sample = MidiTempFile.obtain(key);
				sample.replay(mediaPlayer, getApplicationContext());
			}
		}
	}

	@Override
	public void stop() {
		// Stops the remote and local players; sample playback is not stopped here.
		if (useRemotePiano) {
			stopRemote();
		}

		synchronized (playerLock) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		}
	}

	/**
	 * Runs on the playback thread and holds the lock while preparing and starting, so stop and
	 * onDestroy cannot touch the player midway.
	 */
	private void handlePlayback(final PlaybackRequest request) {
		synchronized (playerLock) {
			if (mediaPlayer == null) {
				return;
			}

			ru.a.a.a_2 key = request.item.toMidi();
			MidiTempFile sound = MidiTempFile.obtain(request.key);
			sound.prepare(mediaPlayer, key, getApplicationContext());
			mediaPlayer.start();
		}
	}

	private void stopRemote() {
		if (remotePianoService != null) {
			try {
				remotePianoService.stop();
			} catch (RemoteException e) {
				Logger.error("Failed stopping sound on a remote service", e);
				com.a.a.a_2.a(e);
			}
		}
	}

	// Returns true when the item still has to be played locally.
	private boolean playOnRemote(PlayableItem item) {
		boolean handled = false;

		if (remotePianoService != null) {
			try {
				handled = remotePianoService.play(AudioItem.from(item));
			} catch (RemoteException e) {
				Logger.error("Failed playing sound on a remote service", e);
				com.a.a.a_2.a(e);
			}
		}

		// Rebinding happens on demand, so a missing connection is retried on the next play.
		if (useRemotePiano && remotePianoService == null) {
			bindRemote();
		}

		return !handled;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed while started.
		return START_STICKY;
	}

	private void bindRemote() {
		if (useRemotePiano && !remoteBound) {
			Intent service = remoteIntent();
			service.putExtra("com.example.pear.EXTRA_ASYNC", true);
			service.putExtra("com.example.pear.EXTRA_NEW_MIXER", true);
			try {
				startService(service);
				// remoteBound follows the bind result; if startService or bindService throws
				// SecurityException, the start request is undone.
				remoteBound = bindService(service, remoteConnection, Context.BIND_NOT_FOREGROUND);
			} catch (SecurityException e) {
				com.a.a.a_2.a(e);
				stopService(service);
			}
		}
	}

	private SamplePlaybackListener sampleListener = new SamplePlaybackListener() {
		@Override
		public void onPlaybackStarted(SampleSequence sound) {
		}

		@Override
		public void onPlaybackFinished(SampleSequence sound) {
			// Uses the same broadcast as MediaPlayer completion, so listeners need not know which
			// path played.
			Intent intent = new Intent(ACTION_PLAYBACK_COMPLETE);
			intent.setPackage("com.example.musiciankit");
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		}
	};

	private ServiceConnection remoteConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			remotePianoService = null;
			// After an unexpected disconnect the binding stays active and the system reconnects it,
			// unless this service is being destroyed.
			if (!destroyed) {
				bindRemote();
			}
		}

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// Set again here because the connection can also arrive after a rebind.
			remoteBound = true;
			remotePianoService = IPerfectEarPianoService.Stub.asInterface(iBinder);
		}
	};

	/**
	 * Holds the service weakly, so queued requests cannot keep a destroyed service in memory.
	 */
	private static class PlaybackHandler extends Handler {

		private WeakReference<MKAudioService> serviceRef;

		PlaybackHandler(Looper looper, MKAudioService realAudioPlayer) {
			super(looper);
			serviceRef = new WeakReference<>(realAudioPlayer);
		}

		@Override
		public void handleMessage(Message msg) {

			MKAudioService realAudioPlayer = serviceRef.get();
			if (realAudioPlayer != null) {
				realAudioPlayer.handlePlayback((PlaybackRequest) msg.obj);
			}
		}
	}

	private static class StopHandler extends Handler {
		private WeakReference<MKAudioService> serviceRef;

		/**
		 * With no looper given, it uses the looper of the constructing thread, which is the thread
		 * that runs onCreate.
		 */
		StopHandler(MKAudioService realAudioPlayer) {
			serviceRef = new WeakReference<>(realAudioPlayer);
		}

		@Override
		public void handleMessage(Message msg) {
			MKAudioService realAudioPlayer = serviceRef.get();
			if (realAudioPlayer != null) {
				realAudioPlayer.unbindRemote();
			}
		}
	}

	private class PlaybackRequest {
		PlayableItem item;
		String key;
	}

	/**
	 * Returns the service object itself, which only works for clients in the same process.
	 */
	public class LocalBinder extends Binder {
		public MKAudioService getService() {
			return MKAudioService.this;
		}
	}
}
