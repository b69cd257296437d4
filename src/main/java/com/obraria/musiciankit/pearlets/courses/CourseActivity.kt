/*
 * Hosts a navigation graph for one course and passes it the "course" parcelable from the launching
 * intent as start arguments. It also owns a loading lock, started in onCreate and exposed through
 * getSession, which the chapters list fragment releases once chapters arrive. The nav controller
 * is looked up again on every access. onNewIntent sends an exercise id to the chapter tasks
 * fragment, or pops the exercise screen on an "OPEN_MENU" action. Up navigation tries the graph
 * first, then falls back to the default or parent-activity behaviour.
 */
package com.obraria.musiciankit.pearlets.courses

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.navigation.fragment.NavHostFragment
import app.core.IntentExtraKeys
import app.model.Session as LoadingLock
import app.theory.navigation.ItemIds
import app.theory.navigation.MiscIds
import app.theory.navigation.NavIds
import app.theory.navigation.TheoryChapterNavigator
import app.session.SessionHolder
import app.ui2.BaseActivity
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import com.obraria.musiciankit.pearlets.courses.tasks.CourseChapterTasksFragment
import entityactions.EntityPairListener
import entityactions.PairListenerProvider
import androidx.navigation.NavController
import androidx.core.app.NavUtils

class CourseActivity : BaseActivity(), PairListenerProvider, SessionHolder {
    /**
     * The same instance is returned from getSession, so starting and releasing it here and in
     * fragments acts on one shared lock.
     */
    private val courseListState = LoadingLock("courseList")

    /**
     * Valid only after setContentView has added the host fragment; if the lookup finds nothing,
     * the cast throws.
     */
    private val navController: NavController
        get() {
            val navHostFragment =
                supportFragmentManager.findFragmentById(NavIds.progressDestination) as NavHostFragment
            return navHostFragment.navController
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind transparent dark system bars, which is why the insets listener
        // below is needed.
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(MiscIds.listItemLayoutId)
        // Keep the navigation host clear of the system bars on the sides
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(NavIds.progressDestination)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            // Only the side margins are set; top and bottom insets are left for the child screens
            // to handle.
            params.leftMargin = systemBars.left
            params.rightMargin = systemBars.right
            v.layoutParams = params
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Started before the graph is set, so the lock is already held when the start destination
        // is created.
        courseListState.start()
        // Null if the extra is absent; it is still placed into the arguments unchanged.
        val course = intent.getParcelableExtra<CourseListItem>("course")
        val args = Bundle()
        args.putParcelable("course", course)
        navController.setGraph(ItemIds.itemStyleId, args)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null && intent.hasExtra(IntentExtraKeys.EXERCISE_ID_EXTRA)) {
            val id = intent.getParcelableExtra<EntityId>(IntentExtraKeys.EXERCISE_ID_EXTRA) ?: return
            // The id is used only while the chapter item destination is current; otherwise the
            // intent is ignored.
            if (navController.currentDestination?.id == NavIds.theoryChapterItemDestination) {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(NavIds.progressDestination) ?: return
                val childFragmentManager =
                    navHostFragment.childFragmentManager ?: return
                val fragments = childFragmentManager.fragments ?: return
                // If any link in the lookup is missing, the method returns without doing anything.
                val chapterFragment = fragments.firstOrNull {
                    it is CourseChapterTasksFragment
                } as CourseChapterTasksFragment? ?: return

                chapterFragment.openTheoryArticle(id)
            }
        } else if (intent?.action == "OPEN_MENU" &&
            navController.currentDestination?.id == NavIds.exerciseDestination
        ) {
            // Leaves the exercise screen and returns to the destination below it.
            navController.popBackStack()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Delegates to the activity default only when the graph has no destination to go up to.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            if (!navController.navigateUp()) {
                // The toolbar home button always reports itself handled, and goes to the parent
                // activity when the graph cannot go up.
                NavUtils.navigateUpFromSameTask(this)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getPairListener(): EntityPairListener {
        // Creates a new navigator on each call, bound to the controller looked up at that moment.
        return TheoryChapterNavigator(navController)
    }

    override fun getSession(): LoadingLock {
        return courseListState
    }

    companion object
}
