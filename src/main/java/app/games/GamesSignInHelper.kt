/*
 * Runs sign-in to the games service for one activity and reports progress through the signInState
 * LiveData. It registers itself as a lifecycle observer, so every resume tries a silent sign-in
 * when the games preference was on at first resume. Each attempt moves the state to Checking or
 * SigningIn, then to a success or failure value, then straight back to Idle. Interactive sign-in
 * starts in startSignIn and finishes in onActivityResult, which the host activity must forward.
 * Success there saves the preference and pushes achievements. The leaderboard and score methods
 * each run their own silent sign-in before calling the leaderboards client.
 */
package app.games

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.core.AchievementProvider
import app.resourceids.R
import app.settings.AppPrefs.PlayGamesPrefs
import app.util2.Log2
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.games.Games
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

class GamesSignInHelper(private val activity: AppCompatActivity) : LifecycleObserver {

    /**
     * Request code sent with the interactive sign-in intent from startSignIn.
     */
    private val requestCode = 9001
    private val signInClient = buildSignInClient()
    /**
     * Read once, at the first resume, so later setUsePlayGames calls do not change onResume for
     * this instance; isGamesServiceAvailable reads the preference again on every call.
     */
    private val isEnabled by lazy {
        PlayGamesPrefs.isUsePlayGames(activity)
    }

    private val repository: AchievementProvider =
        PromoWindows.getAppComponent(activity).achievementProvider()

    sealed class PromptState {
        object PromptDismissed : PromptState()
    }

    sealed class SignInState {
        object Idle : SignInState()
        object SigningIn : SignInState()
        object Checking : SignInState()
        /**
         * The account is private, so observers can learn only that sign-in succeeded, not which
         * account was used.
         */
        data class SignInSuccess(private val account: GoogleSignInAccount) : SignInState()
        /**
         * True for attempts started from resume, false for the interactive result handled in
         * onActivityResult.
         */
        data class SignInFailed(val silent: Boolean) : SignInState()
    }

    sealed class SyncState {
        object SyncIdle : SyncState()
    }

    val signInState = MutableLiveData<SignInState>()
    private val syncState = MutableLiveData<SyncState>()
    private val promptState = MutableLiveData<PromptState>()

    /**
     * The starting values are set with setValue, so the helper must be built on the main thread.
     */
    init {
        activity.lifecycle.addObserver(this)
        signInState.value = SignInState.Idle
        syncState.value = SyncState.SyncIdle
        promptState.value = PromptState.PromptDismissed
    }

    fun isGamesServiceAvailable(): Boolean {
        return PlayGamesPrefs.isUsePlayGames(activity)
    }

    private fun buildSignInClient(): GoogleSignInClient {
        val signInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(Games.SCOPE_GAMES_LITE).build()
        return GoogleSignIn.getClient(activity, signInOptions)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (isEnabled) {
            trySilentSignIn()
        }
    }

    /**
     * Checks only the scopes of the default games options, not the extra scope requested in
     * buildSignInClient.
     */
    fun isSignedIn(): Boolean {
        val opt = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        return account != null && GoogleSignIn.hasPermissions(account, *opt.scopeArray)
    }

    val signInStateState: LiveData<SignInState> get() = signInState

    /**
     * A cached account that already has the default scopes counts as success with no client call;
     * otherwise the client is asked and the listener is bound to the activity.
     */
    private fun trySilentSignIn() {
        signInState.value = SignInState.Checking
        val signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (account != null && GoogleSignIn.hasPermissions(account, *signInOptions.scopeArray)) {
            signInState.value = SignInState.SignInSuccess(account)
            // The two values are set back to back: active observers get both in order, but an
            // observer that becomes active later sees only Idle.
            signInState.value = SignInState.Idle
        } else {
            signInClient.silentSignIn().addOnCompleteListener(activity) { task ->
                onSilentSignInComplete(task)
            }
        }
    }

    private fun onSilentSignInComplete(task: Task<GoogleSignInAccount>) {
        if (task.isSuccessful) {
            val signInAccount = task.result
            signInState.value = SignInState.SignInSuccess(signInAccount!!)
        } else {
            signInState.value = SignInState.SignInFailed(silent = true)
        }
        signInState.value = SignInState.Idle
    }

    /**
     * Any result that does not meet the check below is ignored, and the state stays unchanged.
     */
    fun onActivityResult(resultCode: Int, data: Intent) {
        if (resultCode == this.requestCode) {
            signInState.value = SignInState.SigningIn
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)

            // A null result counts as failure.
            if (result?.isSuccess == true) {
                // The account is read from the last-signed-in cache, not from the result.
                val signedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
                signInState.value = SignInState.SignInSuccess(signedInAccount!!)
                // Saving true makes isGamesServiceAvailable return true, while isEnabled keeps its
                // first value.
                PlayGamesPrefs.setUsePlayGames(activity, true)
                onSignInSynchronize()
            } else {
                signInState.value = SignInState.SignInFailed(silent = false)
                PlayGamesPrefs.setUsePlayGames(activity, false)

                // Falls back to the generic string when the status message is null or empty.
                var message = result?.status?.statusMessage
                if (message == null || message.isEmpty()) {
                    message = activity.getString(R.string.sign_in_failed)
                }
                AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }

            signInState.value = SignInState.Idle
        }
    }

    private fun onSignInSynchronize() {
        doSingleSync()
        // Fires the listener with NONE after the sync has been started.
        PromoWindows.getAppComponent(activity).achievementTriggerListener().onAchievementTriggered(AchievementTrigger.NONE)
    }

    private fun doSingleSync() {
        // Returns without syncing when no account is cached.
        val account = GoogleSignIn.getLastSignedInAccount(activity) ?: return

        Log2.logMessage("Syncing achievements!")

        val achievements = Games.getAchievementsClient(activity, account)

        // The repository calls the first lambda for each achievement to unlock and the second with
        // an id and a step count.
        repository.reportAchievements(
            { id -> achievements.unlock(id) },
            { id, step -> achievements.setSteps(id, step) }
        )
    }

    fun startSignIn() {
        val intent = signInClient.signInIntent
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Silent sign-in feeds its account into the leaderboard intent task, and a failure at either
     * step shows errorMessage as a toast. On success the intent is launched with a request code
     * separate from the sign-in one.
     */
    fun showLeaderboard(leaderboardId: String, errorMessage: String) {
        signInClient.silentSignIn()
                .onSuccessTask { signedInAccount: GoogleSignInAccount ->
                    showLeaderboardTask(
                        leaderboardId,
                        signedInAccount
                    )
                }
                .addOnFailureListener(activity) { showLeaderboardFailedMessage(errorMessage) }
                .addOnSuccessListener(activity) { intent -> startActivityForResult(intent) }
    }

    private fun showLeaderboardFailedMessage(errorMessage: String?) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
    }

    private fun startActivityForResult(intent: Intent) {
        activity.startActivityForResult(intent, 3456)
    }

    private fun showLeaderboardTask(
            leaderboardId: String,
            signedInAccount: GoogleSignInAccount?
    ): Task<Intent> {
        val leaderboards =
                Games.getLeaderboardsClient(activity, signedInAccount!!)
        return leaderboards.getLeaderboardIntent(leaderboardId)
    }

    /**
     * No failure listener is attached, so a failed sign-in drops the score without any message.
     */
    fun submitBestScore(leaderboardId: String, bestScore: Long) {
        signInClient.silentSignIn().addOnSuccessListener(activity) { googleSignInAccount: GoogleSignInAccount ->
                submitScoreTask(leaderboardId, bestScore, googleSignInAccount)
            }
    }

    private fun submitScoreTask(
            leaderboardId: String,
            bestScore: Long,
            googleSignInAccount: GoogleSignInAccount?
    ) {
        Games.getLeaderboardsClient(activity, googleSignInAccount!!)
                .submitScore(leaderboardId, bestScore)
    }

    /**
     * The state goes to Checking, then back to Idle on completion whatever the outcome; the
     * preference is cleared only when sign-out succeeds.
     */
    fun signOut() {
        signInState.value = SignInState.Checking
        signInClient.signOut().addOnCompleteListener(activity) {
            onSignOutComplete(it)
        }
    }

    private fun onSignOutComplete(it: Task<Void>) {
        if (it.isSuccessful) {
            PlayGamesPrefs.setUsePlayGames(activity, false)
        }
        signInState.value = SignInState.Idle
    }
}
