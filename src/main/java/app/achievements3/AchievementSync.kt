/*
 * Reacts to achievement triggers by running an AchievementEvaluator on a background dispatcher and
 * then handling the outcome in the main scope. On the main thread it flushes the evaluator when
 * hasUnlocked is true. If the Play Games preference is on and an account is signed in, it also
 * reports the unlocked achievements to Google Play Games.
 */
package app.achievements3

import android.content.Context
import app.core.AchievementTriggerListener
import app.settings.AppPrefs
import app.util2.Log2
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.Games
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class AchievementSync(val context: Context) :
    AchievementTriggerListener {
    /**
     * Coroutines start on the main dispatcher. Only evaluate is moved to Dispatchers.Default.
     */
    private val scope = MainScope()

    companion object {
        // Routes the trigger through the listener that the app component provides, rather than a
        // new instance.
        fun trigger(context: Context, trigger: AchievementTrigger) {
            PromoWindows.getAppComponent(context).achievementTriggerListener()
                .onAchievementTriggered(trigger)
        }
    }

    override fun onAchievementTriggered(trigger: AchievementTrigger) {
        scope.launch {
            val evaluator = AchievementEvaluator(trigger)
            withContext(Dispatchers.Default) {
                evaluator.evaluate(context)
            }
            if (evaluator.hasUnlocked()) {
                evaluator.flush(context)
            }

            if (AppPrefs.PlayGamesPrefs.isUsePlayGames(context)) {
                val account = GoogleSignIn.getLastSignedInAccount(context)
                // With no last signed-in account, nothing is reported.
                account?.run {
                    pushAchievements(this, evaluator)
                }
            }
        }
    }

    private fun pushAchievements(
        account: GoogleSignInAccount,
        evaluator: AchievementEvaluator
    ) {
        val client: AchievementsClient = Games.getAchievementsClient(context, account)

        evaluator.unlocked?.forEach { achievement ->
            val achievementResId = achievement.achievementResId
            // A resource id of 0 means the achievement has no Play Games id, so it is skipped.
            if (achievementResId != 0) {
                // ONE_OFF achievements are unlocked outright. All others report their progress as
                // steps.
                if (achievement.achievementType === AchievementType.ONE_OFF) {
                    Log2.logFormat("Unlocking %s", achievement)
                    client.unlock(context.getString(achievementResId))
                } else {
                    val progress = evaluator.operations!!.userData
                    // The getProgress result is multiplied by 100 and rounded. For example, 0.376
                    // gives 38 steps, and a result of 0 steps is not sent.
                    val completedSteps = (100 * achievement.getProgress(progress)).roundToInt()
                    Log2.logFormat("Setting %s steps to %d", achievement, completedSteps)

                    if (completedSteps > 0) {
                        client.setSteps(context.getString(achievementResId), completedSteps)
                    }
                }
            }
        }
    }
}
