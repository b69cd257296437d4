/*
 * Binds to MKAudioService while the owning lifecycle is started and unbinds when it stops. Between
 * the two, getPlayer hands out the bound service as an AudioPlayer once the connection callback
 * has arrived.
 */
package com.obraria.musiciankit.audio;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class AudioClient implements LifecycleObserver {

	private final Context context;

	private boolean bound;
	private boolean connected;
	private MKAudioService service;

	public AudioClient(Context context, Lifecycle lifecycle) {
		this.context = context;
		lifecycle.a(this);
	}

	public AudioPlayer getPlayer() {
		// Callers never get null: before a connection, or after stop, they get AudioPlayer.NONE.
		return connected ? service : AudioPlayer.NONE;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	void start() {
		bound = context.bindService(new Intent(context, MKAudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	void stop() {
		// Unbinds only if the bind request succeeded.
		if (bound) {
			context.unbindService(serviceConnection);
			bound = false;
			// An explicit unbind does not trigger onServiceDisconnected, so the state is cleared
			// here.
			connected = false;
			service = null;
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder localService) {
			connected = true;
			// The cast only works when the service runs in this process and returns its
			// LocalBinder.
			MKAudioService.LocalBinder binder = (MKAudioService.LocalBinder) localService;
			service = binder.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			connected = false;
			service = null;
		}
	};
}
