/*
 * Runs parcelable commands from start intents on a background pool. Each non-null intent
 * increments activeCommands and is submitted to a cached thread pool. The worker thread lowers its
 * priority, and for ACTION_COMMAND intents initializes the command; if the command asks to be
 * retained, onAttach then runs on the main thread. Each worker decrements the counter when done
 * and stops the service when it reaches 0. A null intent stops the service only when no command is
 * in flight.
 */
package com.obraria.musiciankit.service;

import model.parcel.ContextualParcelable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;

import com.obraria.musiciankit.PromoWindows;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class CommandsProcessorService extends Service {

	public static final String ACTION_COMMAND = "com.obraria.musiciankit".concat(".ACTION_COMMAND");
	public static final String EXTRA_COMMAND = "com.obraria.musiciankit".concat(".EXTRA_COMMAND");

	/**
	 * A cached pool creates threads as needed, so several commands can run at once.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final AtomicInteger activeCommands = new AtomicInteger();
	/**
	 * The no-argument Handler binds to the creating thread's looper, which is the main thread
	 * where services are constructed.
	 */
	private final Handler mainHandler = new Handler();

	public static void enqueueCommand(Context context, ContextualParcelable command) {
		// Sends the command to the app component's dispatcher rather than directly to this
		// service.
		PromoWindows.getAppComponent(context).commandDispatcher().dispatch(command);
	}

	private void executeCommand(ContextualParcelable command) {
		command.onAttach(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void handleCommand(Intent intent) {
		// The counter covers the whole command, from its arrival in onStartCommand. The service
		// stops only when this command brings the count back to 0.
		processCommand(intent);

		if (activeCommands.decrementAndGet() <= 0) {
			stopSelf();
		}
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		if (intent == null) {
			if (activeCommands.get() == 0) {
				stopSelf();
			}
			return START_NOT_STICKY;
		}

		ContextualParcelable command = intent.getParcelableExtra(EXTRA_COMMAND);

		// Counting before submitting means a finishing worker cannot see 0 and stop the service
		// while this command waits in the queue.
		activeCommands.incrementAndGet();
		executor.submit(new Runnable() {

			@Override
			public void run() {
				handleCommand(intent);
			}
		});

		return START_NOT_STICKY;
	}

	protected void processCommand(Intent intent) {

		// The priority change stays on the pool thread, so later commands reusing that thread also
		// run at background priority.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		String action = intent.getAction();

		if (ACTION_COMMAND.equals(action)) {
			final ContextualParcelable command = intent.getParcelableExtra(EXTRA_COMMAND);

			if (command != null) {
				command.initialize(this);

				// A command that is not retained is only initialized, and onAttach is never called
				// for it.
				if (command.shouldRetain()) {
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							executeCommand(command);
						}
					});
				}
			}
		}
	}
}
