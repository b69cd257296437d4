/*
 * Hosts one exercise screen: it reads an ExerciseRequest from saved state or the launch intent,
 * picks a dark or light theme from its category, draws edge-to-edge, and puts an intro fragment in
 * the fragment container. The intro fragment calls replaceExercise through ExerciseIntroHost to
 * swap itself for an ExerciseFragment that starts playing at once. Tempo choices from the tempo
 * dialog are passed on to whichever fragment fills the container. Of the two companion launchers,
 * only startExercise marks the run as a course.
 */
package com.obraria.musiciankit.exercise

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.core.IntentExtraKeys
import app.allevik.CategoryNames
import app.allevik.ExerciseRequest
import app.allevik.LayoutIds
import app.allevik.ResourceIds
import app.allevik.ViewIds
import app.exercise.host.ExerciseIntroHost
import app.exercise.resources.ExerciseIntroFragment
import app.resource.refs.StyleIds
import app.tempo.ui.TempoDialogFragment
import app.ui2.BaseActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.obraria.musiciankit.model.ExerciseItem
import androidx.core.app.NavUtils

class ExerciseActivity: BaseActivity(), TempoDialogFragment.TempoListener, ExerciseIntroHost {
  /**
   * Category of the current request, set in onCreate and sent back to the parent screen on up
   * navigation.
   */
  private var category = 0
  private var course = false

  public override fun onCreate(savedInstanceState: Bundle?) {
    val extras = intent
    var exerciseItem: ExerciseRequest?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      exerciseItem = extras.getParcelableExtra(IntentExtraKeys.EXERCISE_EXTRA, ExerciseRequest::class.java)
    } else {
      exerciseItem = extras.getParcelableExtra(IntentExtraKeys.EXERCISE_EXTRA) as? ExerciseRequest
    }
    // A request saved under "state_exercise" takes precedence over the one in the launch intent.
    if (savedInstanceState != null && savedInstanceState.containsKey("state_exercise")) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        exerciseItem = savedInstanceState.getParcelable("state_exercise", ExerciseRequest::class.java)
      } else {
        exerciseItem = savedInstanceState.getParcelable("state_exercise") as? ExerciseRequest
      }
    }
    // Throws IllegalStateException when neither the intent nor the saved state holds a request.
    exerciseItem ?: error("Exercise item must not be null.")
    category = exerciseItem.category
    course = extras.getBooleanExtra(IntentExtraKeys.IS_COURSE, false)
    // The theme is set before super.onCreate and setContentView so that the views inflated
    // afterward use it.
    if (CategoryNames.usesAlternativeTheme(category)) {
      setTheme(StyleIds.Ear_Training_Theme_Dark)
    } else {
      setTheme(StyleIds.Ear_Training_Theme_Light)
    }
    super.onCreate(savedInstanceState)

    // Status bar style is always the same; the navigation bar style depends on the colored status flag
    if (resources.getBoolean(ResourceIds.colored_status)) {
      enableEdgeToEdge(
        SystemBarStyle.dark(Color.TRANSPARENT),
        SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
      )
    } else {
      enableEdgeToEdge(
        SystemBarStyle.dark(Color.TRANSPARENT),
        SystemBarStyle.dark(Color.TRANSPARENT),
      )
    }
    setContentView(LayoutIds.exercise_activity)

    // The container is padded only left and right by the system bar insets, which keeps content
    // clear of side bars in landscape while still drawing under the top and bottom bars.
    ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.fragmentContainer)!!) { v, insets ->
      val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.setPadding(sb.left, 0, sb.right, 0)
      insets
    }

    // On recreation the fragment manager restores the existing fragment, so adding the intro again
    // would stack a duplicate.
    if (savedInstanceState == null) {
      val fragment = ExerciseIntroFragment.newInstance(exerciseItem.entityId)
      val transaction = supportFragmentManager.beginTransaction()
      transaction.add(ViewIds.fragmentContainer, fragment)
      transaction.commit()
    }

    // The volume keys adjust the music stream that exercise audio plays on.
    volumeControlStream = AudioManager.STREAM_MUSIC
  }

  private fun createFragment(
    exerciseItem: ExerciseItem,
    isCourse: Boolean,
    playImmediately: Boolean
  ): Fragment {
    return ExerciseFragment.newInstance(exerciseItem, isCourse, playImmediately)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        // The !! throws if the manifest declares no parent activity; the category extra lets the
        // parent reopen the same category.
        val upIntent = NavUtils.getParentActivityIntent(this)!!
        upIntent.putExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, category)
        NavUtils.navigateUpTo(this, upIntent)
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onTempoSelected(newTempo: Int) {
    val fragment = supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)
    // If the current fragment does not implement the listener, the tempo is dropped.
    if (fragment is TempoDialogFragment.TempoListener) {
      fragment.onTempoSelected(newTempo)
    }
  }

  override fun replaceExercise(exerciseItem: ExerciseItem) {
    // The course flag falls back to the field value when the intent lacks the extra, and true
    // makes the new exercise play immediately.
    val fragment = createFragment(
      exerciseItem,
      intent.getBooleanExtra(IntentExtraKeys.IS_COURSE, course),
      true
    )
    val transaction = supportFragmentManager.beginTransaction()
    transaction.replace(ViewIds.fragmentContainer, fragment)
    transaction.commit()
  }

  companion object {
    @JvmStatic
    fun startExercise(context: Context, exerciseItem: ExerciseRequest, shouldClearTop: Boolean) {
      val intent = Intent(context, ExerciseActivity::class.java)
      intent.putExtra(IntentExtraKeys.EXERCISE_EXTRA, exerciseItem)
      // Always true here, so exercises started this way run as part of a course.
      intent.putExtra(IntentExtraKeys.IS_COURSE, true)
      if (shouldClearTop) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      }
      context.startActivity(intent)
    }

    @JvmStatic
    fun startExerciseWithReason(context: Context, exerciseItem: ExerciseRequest, reason: String) {
      val intent = Intent(context, ExerciseActivity::class.java)
      intent.putExtra(IntentExtraKeys.EXERCISE_EXTRA, exerciseItem)
      intent.putExtra(IntentExtraKeys.REASON_EXTRA, reason)
      context.startActivity(intent)
    }
  }
}
