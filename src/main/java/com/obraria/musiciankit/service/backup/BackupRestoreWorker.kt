/*
 * A WorkManager coroutine worker that silently signs in a Google account with an extra backup
 * scope, then runs either a games backup or a restore, chosen by the "EXTRA_ACTION" input string.
 * The chosen action's execute() result is awaited: true ends the work successfully, and false asks
 * WorkManager to retry. A missing action fails at once. Any exception from sign-in or the action
 * fails the work without retry, after reporting to Crashlytics unless filtered out.
 */
package com.obraria.musiciankit.service.backup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import auth.SignInScopes
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.tasks.await
import java.nio.channels.ClosedByInterruptException
import java.util.concurrent.RejectedExecutionException

class BackupRestoreWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * Built once, when the worker is constructed, so each doWork call on this instance uses the
     * same client.
     */
    private val signInClient = createSignInClient(context)

    private fun createSignInClient(context: Context): GoogleSignInClient {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.H)
            .requestScopes(SignInScopes.BACKUP_SCOPE)
            .build()
        return GoogleSignIn.getClient(context, gso)
    }

    // Any action other than a games backup is treated as a restore.
    private fun createAction(
        action: String,
        account: GoogleSignInAccount
    ): BackupAction {
        return if (action == "ACTION_BACKUP_GAMES") {
            BackupGamesAction(
                account,
                applicationContext
            )
        } else {
            RestoreAction(
                account,
                applicationContext
            )
        }
    }

    private fun logException(ex: Exception) {
        // An ApiException with status 26575 is skipped, like the rejection and interruption
        // exceptions checked next.
        val ignored = ex is ApiException && ex.statusCode == 26575
        if (ex !is RejectedExecutionException && ex !is ClosedByInterruptException && !ignored) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    override suspend fun doWork(): Result {
        // Without an action string there is nothing to run, so the work fails instead of retrying.
        val action = inputData.getString("EXTRA_ACTION") ?: return Result.failure()
        // A failed silent sign-in surfaces as an exception from await() inside the try below, not
        // on this line.
        val signInTask = signInClient.silentSignIn()
        return try {
            val account = signInTask.await()
            val success = createAction(action, account).execute().await()
            if (success) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            logException(e)
            Result.failure()
        }
    }

    companion object

}
