/*
 * Checks the achievement flow end to end in Robolectric. It resets one achievement's stored
 * progress, triggers an evaluation, then polls the main looper until the unlock popup shows. It
 * also checks that the unlock was stored, logged to Play Games and linked to the achievements
 * list. A third test sends the unlock broadcast straight to a toast helper. The After method signs
 * out and turns Play Games off so each test starts from that state.
 */
package app.achievements3

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.achievements2.AchievementLoader
import app.di2.AppComponentFactory
import app.settings.AppPrefs
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.obraria.musiciankit.R
import com.obraria.musiciankit.StartRun
import com.obraria.musiciankit.exercise.ExerciseStart
import com.obraria.musiciankit.pearlets.achievements.AchievementsActivity
import com.obraria.musiciankit.pearlets.achievements.AchievementsToastHelper
import com.obraria.musiciankit.pearlets.achievements.model.Achievement
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import com.obraria.musiciankit.toast.ToastQueueHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import progress.AchievementProgress

/**
 * A saved custom exercise triggers the achievements (the call CustomExerciseEditorActivity makes on save):
 * the evaluator unlocks "First custom exercise" and stores it, the open screen pops it up (its button opens
 * the achievements list), and with Play Games in use and signed in the unlock goes to Play Games.
 */
@RunWith(RobolectricTestRunner::class)
class AchievementSyncTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        // Undoes the sign-in and Play Games setting of the first test, so later tests don't sync.
        GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut()
        AppPrefs.PlayGamesPrefs.setUsePlayGames(app, false)
    }

    @Test
    fun aCustomExerciseUnlocksPopsUpAndSyncs() {
        AppPrefs.GeneralPrefs.setOnboardingSeen(app, true)
        val repository = AppComponentFactory.instance.createComponent(app).achievementRepository()
        // Stores FIRST_CUSTOM_EXERCISE as locked with zero progress, so it can unlock whatever an
        // earlier test left in the database.
        runBlocking { repository.execute(listOf(AchievementProgress(Achievement.FIRST_CUSTOM_EXERCISE.name, false, 0f, null))) }
        // Parses a sign-in result that carries an account extra, and turns Play Games on after it,
        // so the unlock has a signed-in player to sync to.
        Auth.GoogleSignInApi.getSignInResultFromIntent(Intent().putExtra("googleSignInAccount", "player@example.com"))
        AppPrefs.PlayGamesPrefs.setUsePlayGames(app, true)
        // setup() takes the dashboard through create, start and resume. Idling the looper runs the
        // work that posts.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        AchievementSync.trigger(dashboard, AchievementTrigger.CUSTOM_EXERCISE)
        var popup = shadowOf(app).latestPopupWindow
        var i = 0
        // Polls for at most 50 rounds of 100 ms, about 5 s. Each round runs the main-looper tasks
        // the background evaluation posted, so the popup can appear.
        while (i++ < 50 && popup?.isShowing != true) {
            Thread.sleep(100)   // the evaluation runs on Dispatchers.Default
            ShadowLooper.idleMainLooper()
            popup = shadowOf(app).latestPopupWindow
        }
        assertTrue(popup!!.isShowing)
        assertEquals("Achievement unlocked", popup.contentView.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("First custom exercise", popup.contentView.findViewById<TextView>(R.id.description)!!.text.toString())
        // Proves the unlock was saved and not only shown.
        assertTrue(runBlocking { AchievementLoader.loadAchievements(app) }.let { Achievement.FIRST_CUSTOM_EXERCISE.isUnlocked(it) })
        val id = app.getString(Achievement.FIRST_CUSTOM_EXERCISE.achievementResId)
        // The Play Games sync is checked through its log line "unlock <id>", where id is the
        // achievement's string resource.
        assertTrue(ShadowLog.getLogsForTag("PlayGames").any { it.msg.startsWith("unlock $id") })

        // The popup's dismiss button is expected to start AchievementsActivity.
        popup.contentView.findViewById<android.view.View>(R.id.dismiss_button)!!.performClick()
        assertEquals(AchievementsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** A finished exercise has the achievements evaluated: the first one unlocks "First exercise", stored and popped up over the score screen. */
    @Test
    fun aFinishedExerciseUnlocksTheFirstExerciseAchievement() {
        val repository = AppComponentFactory.instance.createComponent(app).achievementRepository()
        // Resets COMPLETE_EXERCISES_1 to locked so the finished exercise is what unlocks it.
        runBlocking { repository.execute(listOf(AchievementProgress(Achievement.COMPLETE_EXERCISES_1.name, false, 0f, null))) }
        val exercise = ExerciseStart.startFirstExercise(1)
        ExerciseStart.answerAll(exercise, "Minor third")
        val score = StartRun.follow(exercise)
        var i = 0
        // Waits up to 100 settle rounds for the stored unlock, then settles once more so the popup
        // it causes gets shown.
        while (i++ < 100 && !runBlocking { AchievementLoader.loadAchievements(app) }.let { Achievement.COMPLETE_EXERCISES_1.isUnlocked(it) }) {
            ExerciseStart.settle(2)   // the evaluation runs on Dispatchers.Default
        }
        assertTrue(runBlocking { AchievementLoader.loadAchievements(app) }.let { Achievement.COMPLETE_EXERCISES_1.isUnlocked(it) })
        ExerciseStart.settle(2)
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup!!.isShowing)
        assertEquals("First exercise", popup.contentView.findViewById<TextView>(R.id.description)!!.text.toString())
        // Closes the score screen before the exercise that opened it.
        ExerciseStart.close(score)
        ExerciseStart.close(exercise)
    }

    /** A toast helper made on a screen that is already started hears an unlock and shows its toast; a tap opens the list. */
    @Test
    fun aToastHelperMadeOnAStartedScreenShowsAnUnlock() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The helper isn't kept: the test relies on what its constructor registers on the started
        // screen.
        AchievementsToastHelper(screen, ToastQueueHelper(screen))
        // sendBroadcastSync delivers at once on this thread, so the popup can be checked without
        // idling the looper.
        LocalBroadcastManager.getInstance(screen).sendBroadcastSync(Intent("com.obraria.musiciankit.ACHIEVEMENT_UNLOCKED")
            .putExtra("UNLOCKED_ACHIEVEMENTS", arrayOf(Achievement.FIRST_CUSTOM_EXERCISE)))
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup!!.isShowing)
        assertEquals("First custom exercise", popup.contentView.findViewById<TextView>(R.id.descriptionView)!!.text.toString())
        popup.contentView.performClick()   // a tap on the toast opens the achievements list
        assertEquals(AchievementsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
