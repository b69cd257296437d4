/*
 * Runs achievement updates as a started Android service: each start request reads a trigger
 * ordinal from its intent, builds the matching achievement set from account stats, and reports it
 * to Google Play Games. Each request runs in its own global coroutine on the default dispatcher.
 * The sign-in and unlock part of calculate runs on a dispatcher backed by AsyncTask's serial
 * executor, so these blocks from overlapping requests execute one after another. Once the report
 * succeeds, a set that has changes is told to notify them.
 */
package com.obraria.musiciankit.pearlets.achievements.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType
import com.obraria.musiciankit.util.DebugLog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.games.Games
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class AchievementsCalculatorService : Service() {

    /**
     * Counts started jobs so log lines can number them; it plays no part in the calculation.
     */
    private val counter = AtomicInteger()

    // Achievement calculations run one at a time on the serial executor.
    private val dispatcher = AsyncTask.SERIAL_EXECUTOR.asCoroutineDispatcher()

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBind(intent: Intent): Nothing? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        GlobalScope.launch(Dispatchers.Default) {
            DebugLog.log("onStartCommand %s", intent)
            DebugLog.log("Job number %d started", counter.incrementAndGet())

            val accountStats = AccountStats(this@AchievementsCalculatorService)
            val calculator = AchievementsCalculator(this@AchievementsCalculatorService)

            // The trigger travels as its ordinal, so an intent without the extra selects the first
            // declared trigger.
            when (val trigger = AchievementTrigger.values()[intent.getIntExtra("EXTRA_TRIGGER", 0)]) {
                AchievementTrigger.STARTUP, AchievementTrigger.ENTERED_EXERCISE -> {
                    calculate(calculator.createAllExerciseAchievements(accountStats))
                }
                AchievementTrigger.CORRECT_ANSWER, AchievementTrigger.WRONG_ANSWER -> {
                    // Same ordinal scheme for the exercise; a missing extra selects the first
                    // Exercise constant.
                    val exerciseType = Exercise.values()[intent.getIntExtra("EXERCISE_TYPE", 0)]
                    calculate(calculator.createAchievement(accountStats, trigger, exerciseType))
                }
                else -> calculate(calculator.createAchievement(accountStats, trigger))
            }

            DebugLog.log("Job number %d finished", counter.get())
        }
        // Not sticky: if the process is killed, the system does not restart the service, and any
        // unfinished coroutine work is lost.
        return START_NOT_STICKY
    }

    private fun getSignInClient(): GoogleSignInClient {
        return GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
    }

    private fun unlockAchievements(account: GoogleSignInAccount, achievementSet: AchievementSet) {
        val achievementsClient = Games.getAchievementsClient(this, account)

        achievementSet.achievements?.forEach {
            // A resource id of 0 means there is no Play Games achievement to report, so the entry
            // is skipped.
            if (it.achievementResId != 0) {
                if (it.achievementType === AchievementType.ONE_OFF) {
                    DebugLog.log("Unlocking %s", it)
                    achievementsClient.unlock(getString(it.achievementResId))
                } else {
                    val progress = achievementSet.stats.data
                    // Progress is scaled to 100 steps and rounded, e.g. a progress of 0.374 gives
                    // round(37.4) = 37 steps.
                    val stepsToAdd = Math.round(100 * it.getProgress(progress))

                    DebugLog.log("Setting %s steps to %d", it, stepsToAdd)

                    if (stepsToAdd > 0) {
                        achievementsClient.setSteps(getString(it.achievementResId), stepsToAdd)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the serial-executor block finishes. An exception from silent sign-in or from
     * unlocking is logged, and the change check is then skipped.
     */
    private suspend fun calculate(set: AchievementSet) {
        try {
            GlobalScope.async(dispatcher) {
                val signInClient = getSignInClient()
                val account = signInClient.silentSignIn().await()
                unlockAchievements(account, set)
            }.await()
        } catch (e: Exception) {
            DebugLog.log("Achievement calculation failed: %s", e)
            return
        }

        if (set.hasChanges()) {
            set.notifyChanges(this)
        }
    }

    companion object {

        /**
         * Only the trigger is sent, so answer triggers started here read exercise ordinal 0.
         */
        fun start(context: Context, trigger: AchievementTrigger) {
            context.startService(Intent(context, AchievementsCalculatorService::class.java).apply {
                putExtra("EXTRA_TRIGGER", trigger.ordinal)
            })
        }
    }
}
