/*
 * Connects one activity to Google Play Games for sign-in, achievement sync and leaderboards, and
 * publishes sign-in progress as LiveData. The helper registers itself as a lifecycle observer, so
 * each resume tries a silent sign-in when the stored login preference allows it. An interactive
 * sign-in starts in startSignIn and returns through onActivityResult, which the host activity must
 * forward. Every sign-in and sign-out path ends by setting the state back to SignInIdle, so
 * observers see a short result state followed by idle. A successful interactive sign-in records
 * the preference, pushes local achievements to Play Games and triggers a score sync, while
 * leaderboard calls each run their own silent sign-in first.
 */
package com.obraria.musiciankit.pearlets.common.games

import achievements.AchievementsManager
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.obraria.musiciankit.PlayScoreManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.Games
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import common.R
import logging.Logger
import prefs.PrefControl

class PlayGamesHelper(private val activity: AppCompatActivity) : LifecycleObserver {

    sealed class ViewState {
        object ViewIdle : ViewState()
    }

    sealed class SyncState {
        object SyncIdle : SyncState()
    }

    sealed class SignInState {
        object SignInIdle : SignInState()
        object SignInStarted : SignInState()
        object SignInProcessing : SignInState()
        data class SignInSuccess(val account: GoogleSignInAccount) :
            SignInState()

        data class SignInFailed(val silent: Boolean) : SignInState()

    }

    /**
     * Request code given to startActivityForResult in startSignIn; onActivityResult ignores
     * results that carry any other code.
     */
    private val signInRequestCode = 9001
    private val signInClient: GoogleSignInClient = buildSignInClient()
    /**
     * Read from preferences once, on first access, and reused after that, while
     * isGooglePlayAvailable reads the same preference again on every call.
     */
    private val permissionCheck: Boolean by lazy {
        PrefControl.isPlayGamesLoginAllowed(
            activity
        )
    }

    private val achievementsManager: AchievementsManager =
        PlayScoreManager.getInstance(activity).achievementsManager
    private val state = MutableLiveData<SignInState>()
    private val viewState = MutableLiveData<ViewState>()
    private val syncState = MutableLiveData<SyncState>()

    /**
     * Constructing the helper registers the observer and seeds all three LiveData values, so
     * getState holds SignInIdle before any sign-in event.
     */
    init {
        activity.lifecycle.addObserver(this)
        state.value = SignInState.SignInIdle
        viewState.value = ViewState.ViewIdle
        syncState.value = SyncState.SyncIdle
    }

    private fun buildSignInClient(): GoogleSignInClient {
        // Starts from the default games sign-in options and adds the Games.c scope.
        val signInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            .requestScopes(Games.c)
            .build()
        return GoogleSignIn.getClient(activity, signInOptions)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (hasPermission()) {
            silentSignIn()
        }
    }

    fun isGooglePlayAvailable(): Boolean {
        return PrefControl.isPlayGamesLoginAllowed(activity)
    }

    /**
     * True only when a cached account exists and already holds every scope of the default games
     * options; it reads the cached account and starts no sign-in.
     */
    fun isSignedIn(): Boolean {
        val signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
        return GoogleSignIn.getLastSignedInAccount(activity)?.let { account ->
            GoogleSignIn.hasPermissions(
                account,
                *signInOptions.scopeArray
            )
        } ?: false
    }

    fun getState(): LiveData<SignInState> {
        return state
    }

    /**
     * Runs synchronously on the caller's thread, so state passes through SignInProcessing, then
     * success or failure, then SignInIdle in one call.
     */
    fun onActivityResult(requestCode: Int, intent: Intent) {
        if (requestCode == signInRequestCode) {
            state.value = SignInState.SignInProcessing
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent)
            if (result != null && result.isSuccess()) {
                val account = GoogleSignIn.getLastSignedInAccount(activity)
                state.value = SignInState.SignInSuccess(account!!)
                PrefControl.setIsPlayGamesLoginAllowed(activity, true)
                onSignInSucceeded()
            } else {
                // false marks an interactive failure; onSilentSignInComplete reports true for a
                // silent one.
                state.value = SignInState.SignInFailed(false)
                PrefControl.setIsPlayGamesLoginAllowed(activity, false)
                // Uses the result's status message when it is non-empty and otherwise the app's
                // generic failure string; for example, a null result or an empty message shows the
                // generic string.
                val message = result?.status?.statusMessage
                    .takeUnless { it.isNullOrEmpty() }
                    ?: activity.getString(R.string.magic_common_google_signin_failed)
                AlertDialog.Builder(activity).setMessage(message).setNeutralButton(
                    android.R.string.ok,
                    null
                ).show()
            }
            state.value = SignInState.SignInIdle
        }
    }

    private fun onSignInSucceeded() {
        syncAchievements()
        PlayScoreManager.getInstance(activity).sync()
    }

    private fun syncAchievements() {
        // Without a cached account the achievement sync is skipped entirely.
        val account =
            GoogleSignIn.getLastSignedInAccount(activity) ?: return
        Logger.log("Syncing achievements!")
        val achievementsClient =
            Games.getAchievementsClient(activity, account)
        // The manager decides which achievements to push and calls back with unlock or increment
        // requests, and both callbacks use the client bound to this account.
        achievementsManager.sync(
            { id -> unlockAchievement(achievementsClient, id) },
            { id, numSteps -> incrementAchievement(achievementsClient, id, numSteps) }
        )
    }

    private fun unlockAchievement(
        achievementsClient: AchievementsClient,
        id: String
    ) {
        achievementsClient.unlock(id)
    }

    private fun incrementAchievement(
        achievementsClient: AchievementsClient,
        id: String,
        numSteps: Int
    ) {
        achievementsClient.increment(id, numSteps)
    }

    fun signOut() {
        // Reports SignInStarted while the sign-out runs; the listener is tied to the activity's
        // lifecycle.
        state.value = SignInState.SignInStarted
        signInClient.signOut().addOnCompleteListener(
            activity,
            OnCompleteListener { task -> onSignOutComplete(task) }
        )
    }

    private fun onSignOutComplete(task: Task<Void>) {
        // Only a successful sign-out clears the login preference, but the state returns to idle
        // either way.
        if (task.isSuccessful()) {
            PrefControl.setIsPlayGamesLoginAllowed(activity, false)
        }
        state.value = SignInState.SignInIdle
    }

    fun startSignIn() {
        val intent = signInClient.signInIntent
        activity.startActivityForResult(intent, signInRequestCode)
    }

    private fun hasPermission(): Boolean {
        return permissionCheck
    }

    private fun silentSignIn() {
        // When the cached account already has the games scopes, success is reported at once and
        // the method returns; otherwise the client's silentSignIn task decides the outcome.
        state.value = SignInState.SignInStarted
        val signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
        GoogleSignIn.getLastSignedInAccount(activity)?.let { account ->
            if (GoogleSignIn.hasPermissions(account, *signInOptions.scopeArray)) {
                state.value = SignInState.SignInSuccess(account)
                state.value = SignInState.SignInIdle
                return
            }
        }

        signInClient.silentSignIn().addOnCompleteListener(
            activity,
            OnCompleteListener { task -> onSilentSignInComplete(task) }
        )
    }

    private fun onSilentSignInComplete(task: Task<GoogleSignInAccount>) {
        if (task.isSuccessful()) {
            // On success the task result is asserted non-null.
            state.value = SignInState.SignInSuccess(task.result!!)
        } else {
            state.value = SignInState.SignInFailed(true)
        }
        state.value = SignInState.SignInIdle
    }

    fun showLeaderboard(leaderboardId: String, errorMessage: String) {
        // Chains a silent sign-in into a leaderboard-intent request; a failure at either step
        // shows errorMessage as a long toast, and success opens the leaderboard screen.
        signInClient
            .silentSignIn()
            .onSuccessTask { account ->
                Games.getLeaderboardsClient(activity, account!!)
                    .getLeaderboardIntent(leaderboardId)
            }
            .addOnFailureListener(activity, OnFailureListener { exception: Exception? ->
                showErrorToast(errorMessage, exception as Exception)
            })
            .addOnSuccessListener(activity, OnSuccessListener { intent: Intent ->
                activity.startActivityForResult(intent, 3456)
            })
    }

    /**
     * Shows only the given text; the exception is not used here.
     */
    private fun showErrorToast(text: String, exception: Exception?) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
    }

    fun submitScore(leaderboardId: String, score: Long) {
        // The score is submitted only after a silent sign-in succeeds, and no listener is attached
        // for failure.
        signInClient
            .silentSignIn()
            .addOnSuccessListener(activity, OnSuccessListener { account ->
                submitScoreToAccount(
                    account,
                    leaderboardId,
                    score
                )
            })
    }

    private fun submitScoreToAccount(
        account: GoogleSignInAccount,
        leaderboardId: String,
        score: Long
    ) {
        // The submission runs through a leaderboards client built for the account that the silent
        // sign-in returned.
        Games.getLeaderboardsClient(activity, account).submitScore(leaderboardId, score)
    }
}
