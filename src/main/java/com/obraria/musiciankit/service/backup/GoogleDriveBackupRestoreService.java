/*
 * Runs Google Drive backup and restore work inside a started Android service. The static enqueue
 * methods check account settings and start the service with an action string. For each start,
 * onStartCommand obtains a sign-in account and builds the operation that matches the action. It
 * then runs that operation on a single-thread executor. A successful result is broadcast locally,
 * while a failure is logged and reported to Crashlytics. The service stops itself once
 * activeOperations is empty and pendingStarts is zero, so these two fields are the shared state
 * that every completion path checks.
 */
package com.obraria.musiciankit.service.backup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.crashlytics.android.Crashlytics;
import com.obraria.musiciankit.settings.AccountSettings;
import com.obraria.musiciankit.util.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GoogleDriveBackupRestoreService extends Service {

  /**
   * Holds operations that have been started but have not yet succeeded or failed. An operation is
   * removed only in onOperationFinished.
   */
  private final Set<DriveOperation> activeOperations = Collections.synchronizedSet(
      new HashSet<DriveOperation>());
  private GoogleSignInClient signInClient;
  private ExecutorService executor;
  /**
   * Counts sign-in tasks whose listeners have not fired yet. Example: two starts arrive, the first
   * operation finishes while the second sign-in is still waiting; the set is empty but this is 1,
   * so the service keeps running.
   */
  private int pendingStarts;

  /**
   * Used when sign-in fails before any operation exists, so there is nothing to remove from the
   * set.
   */
  private void handleStartFailure(Intent intent, Exception e) {
    Logger.log("Failed starting backup service for action: " + intent.getAction(), e);
    if (activeOperations.isEmpty() && pendingStarts == 0) {
      stopSelf();
    }
  }

  /**
   * Gated only on games sync, unlike enqueueBackup. Returns whether the service was started.
   */
  public static boolean enqueueGamesBackup(Context context) {
    boolean activated = AccountSettings.gamesSync.isEnabled(context);
    if (activated) {
      Logger.log("Enqueueing Google Play Games backup.");
      Intent intent = new Intent(context, GoogleDriveBackupRestoreService.class);
      intent.setAction("ACTION_BACKUP_GAMES");
      context.startService(intent);
    }
    return activated;
  }

  public static boolean enqueueGamesRestore(Context context) {
    boolean activated = AccountSettings.gamesSync.isEnabled(context);
    if (activated) {
      Logger.log("Enqueueing Google Play Games restore.");
      Intent intent = new Intent(context, GoogleDriveBackupRestoreService.class);
      intent.setAction("ACTION_RESTORE_GAMES");
      context.startService(intent);
    }
    return activated;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // One worker thread means queued operations run one after another, in the order startOperation
    // hands them over.
    executor = Executors.newSingleThreadExecutor();
    signInClient = buildSignInClient();
  }

  @Override
  public void onDestroy() {
    Logger.log("onDestroy");
    // Interrupts a running operation and drops queued ones.
    executor.shutdownNow();
    super.onDestroy();
  }

  @Override
  public int onStartCommand(final Intent intent, int flags, int startId) {
    // Without an intent there is no action to dispatch.
    if (intent == null) {
      stopSelf();
      return START_NOT_STICKY;
    }
    long startTime = System.currentTimeMillis();
    Task<GoogleSignInAccount> silentSignInTask = signInClient.k();
    // When the task is already complete, the operation starts right here on the main thread.
    // Otherwise it starts from a listener, and a failure runs nothing and stops the service
    // when nothing else is running or waiting.
    if (silentSignInTask.d()) {
      startOperation(createOperation(intent, silentSignInTask.b()));
    } else {
      // Incremented before the listeners are attached, and each listener decrements it exactly
      // once.
      pendingStarts++;
      silentSignInTask.addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
        @Override
        public void onSuccess(GoogleSignInAccount account) {
          pendingStarts--;
          startOperation(createOperation(intent, account));
        }
      });
      silentSignInTask.addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
          pendingStarts--;
          handleStartFailure(intent, e);
        }
      });
    }
    // Covers only the time spent in this method. When the operation starts later from a listener,
    // that wait is not included.
    Logger.log("#PERFTES Signing took: " + (System.currentTimeMillis() - startTime));
    return START_NOT_STICKY;
  }

  private GoogleSignInClient buildSignInClient() {
    GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.f);
    builder.requestScopes(Drive.f);
    GoogleSignInOptions signInOptions = builder.a();
    return GoogleSignIn.getClient(this, signInOptions);
  }

  private DriveOperation createOperation(Intent intent, GoogleSignInAccount account) {
    // Any other action, including a null one, falls through to GamesRestoreOperation.
    if ("ACTION_BACKUP".equals(intent.getAction())) {
      return new BackupOperation(account, this);
    } else if ("ACTION_BACKUP_GAMES".equals(intent.getAction())) {
      return new GamesBackupOperation(account, this);
    } else if ("ACTION_RESTORE".equals(intent.getAction())) {
      return new RestoreOperation(account, this);
    } else {
      return  new GamesRestoreOperation(account, this);
    }
  }

  private void startOperation(final DriveOperation operation) {
    // Added before execution so that a completion callback always finds it in the set to remove.
    activeOperations.add(operation);
    operation.execute(executor);
    Task<Boolean> task = operation.getTask();
    task.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        handleOperationFailure(operation, e);
      }
    });
    task.addOnSuccessListener(new OnSuccessListener<Boolean>() {
      @Override
      public void onSuccess(Boolean success) {
        sendResultBroadcast(operation, success);
      }
    });
  }

  private void sendResultBroadcast(DriveOperation operation, Boolean success) {
    // Only BackupOperation instances map to the backup broadcast; every other operation type is
    // reported as a restore.
    String broadcastAction = operation instanceof BackupOperation
        ? "ACTION_BACKUP_BROADCAST"
        : "ACTION_RESTORE_BROADCAST";
    Intent intent = new Intent(broadcastAction);
    intent.putExtra("EXTRA_OPERATION_SUCCESS", success);
    LocalBroadcastManager.getInstance(getApplicationContext()).a(intent);
    // Finishing after sending lets the service stop only once listeners have been notified.
    onOperationFinished(operation);
  }

  /**
   * Enqueues Google Drive backup on a separate worker thread, unless Google Play Games sync
   * is enabled.
   *
   * @param context a context to start a service.
   * @return <code>true</code> if Google Drive backup is enabled.
   */
  public static boolean enqueueBackup(Context context) {
    boolean withGames = AccountSettings.gamesSync.isEnabled(context);
    boolean regularBackup = AccountSettings.driveBackup.isEnabled(context);
    // Games sync takes precedence. Even when no service is started, the return value still
    // reflects the Drive backup setting alone.
    if (!withGames && regularBackup) {
      Intent intent = new Intent(context, GoogleDriveBackupRestoreService.class);
      intent.setAction("ACTION_BACKUP");
      context.startService(intent);
    }
    return regularBackup;
  }

  private void handleOperationFailure(DriveOperation operation, Exception e) {
    // The failure path sends no broadcast, so receivers only hear about operations whose task
    // succeeded.
    Crashlytics.logException(e);
    Logger.log("Failed performing operation", e);
    onOperationFinished(operation);
  }

  /**
   * Shared by the success and failure paths of every operation. The stop check matches
   * handleStartFailure.
   */
  private void onOperationFinished(DriveOperation task) {
    activeOperations.remove(task);
    if (activeOperations.isEmpty() && pendingStarts == 0) {
      Logger.log("Stopping Google Drive backup service.");
      stopSelf();
    }
  }

  /**
   * Enqueues Google Drive restore on a separate worker thread, unless Google Play Games sync
   * is enabled.
   *
   * @param context a context to start a service.
   * @return <code>true</code> if Google Drive backup is enabled.
   */
  public static boolean enqueueRestore(Context context) {
    boolean withGames = AccountSettings.gamesSync.isEnabled(context);
    boolean regularRestore = AccountSettings.driveBackup.isEnabled(context);
    // Same gating as enqueueBackup: both settings are read on each call, and restore runs only
    // when games sync is off.
    if (!withGames && regularRestore) {
      Logger.log("Enqueueing Google Drive backup.");
      Intent intent = new Intent(context, GoogleDriveBackupRestoreService.class);
      intent.setAction("ACTION_RESTORE");
      context.startService(intent);
    }
    return regularRestore;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // The service is started, not bound, so binding is refused.
    return null;
  }

}
