/*
 * Hosts an exercise screen: it builds an ExerciseViewModel from the fragment arguments, observes
 * its userInput and events streams, and swaps a child detail fragment into detailContainer
 * whenever the active category or session id changes. Quiz outcomes either flash a correct or
 * wrong popup with a feedback sound, or open the score activity through resultLauncher. The score
 * screen's result code then restarts the session, moves on, starts working on mistakes or finishes
 * the host activity. Toolbar, tempo menu item and a back-press guard are wired in onViewCreated,
 * and the last shown category id and session id survive recreation through the saved instance
 * state.
 */
package com.obraria.musiciankit.exercise

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity
import app.ActivityMap
import app.R
import app.core.IntentExtraKeys
import exercise.fragment.ExerciseFragmentFactory
import quiz2.ActiveCategory
import quiz2.QuizOutcome
import app.exercise.option.WorkOnMistakes
import app.scorescreen.ExerciseResultsModel
import app.resource.refs.StringIds
import styles.TextAppearanceIds
import app.tempo.ui.TempoDialogFragment
import app.util2.ThemeResources
import app.util2.ViewAnimations

class ExerciseFragment : Fragment(), TempoDialogFragment.TempoListener, ActivityMap {

    companion object {
        private const val TAG = "PerfectEar"
        private const val PLAY_IMMEDIATELY = "play-immediately"
        private const val STATE_ACTIVE_CATEGORY = "state_active_category"
        private const val STATE_ACTIVE_SESSION_ID = "state_active_session_id"
        private const val FRAGMENT_TAG_DETAIL = "tag_detail"

        /**
         * Packs the exercise item, course flag and play-immediately flag into the arguments;
         * createViewModelFactory and playImmediately read them back, so a fragment built without
         * these arguments fails when the view model is first created.
         */
        fun newInstance(exerciseItem: ExerciseItem, isCourse: Boolean, playImmediately: Boolean): Fragment {
            val fragment = ExerciseFragment()
            fragment.arguments = Bundle().apply {
                val exerciseItemParcelable = exerciseItem
                putParcelable(IntentExtraKeys.EXERCISE_EXTRA, exerciseItemParcelable)
                putBoolean(IntentExtraKeys.IS_COURSE, isCourse)
                putBoolean(PLAY_IMMEDIATELY, playImmediately)
            }
            return fragment
        }
    }

    /**
     * True only when immediate play was requested and the view model reports a fresh start; being
     * lazy, the value is fixed at first read, and that first read also creates the view model.
     */
    val playImmediately: Boolean by lazy {
        requireArguments().getBoolean(PLAY_IMMEDIATELY) && viewModel.isFreshStart
    }

    /**
     * Created on first access with a factory built from the arguments and the host activity, so it
     * must not be touched before the fragment has arguments and is attached.
     */
    private val viewModel by viewModels<ExerciseViewModel> {
        createViewModelFactory()
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; score screen results are routed to
     * handleActivityResult.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResultCallback(result.resultCode, result.data)
        }

    /**
     * -1 and the empty string stand for no detail fragment committed yet, so the first
     * ActiveCategory received normally differs and causes a replace.
     */
    private var activeCategoryId: Int = -1
    private var activeSessionId: String = ""
    /**
     * Bound in onViewCreated; its tag also holds the pending hide Runnable.
     */
    private lateinit var popup: TextView

    private fun handleActivityResultCallback(resultCode: Int, data: Intent?) {
        handleActivityResult(resultCode, data)
    }

    // Score screen result codes: 2 restarts the session, 3 moves on to the next exercise,
    // 4 starts working on mistakes; anything else closes the exercise.
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == 2) {
            restartSession()
        } else if (resultCode == 3) {
            // Code 3 requires result data; the next exercise id and category id default to 0 when
            // absent, and navigateToNextExercise clears the view model's work-on-mistakes state.
            checkNotNull(data)
            data.hasExtra(".EXTRA_RESULT_CATEGORY_ID")
            data.hasExtra(".EXTRA_RESULT_EXERCISE_ID")
            val nextExerciseId =
                data.getLongExtra(".EXTRA_RESULT_EXERCISE_ID", 0)
            val categoryId = data.getIntExtra(".EXTRA_RESULT_CATEGORY_ID", 0)
            navigateToNextExercise(nextExerciseId, categoryId)
        } else if (resultCode == 4) {
            // Code 4 requires both parcelables; the typed getParcelableExtra is used from API 33,
            // the untyped one with an as? cast below it, and a missing or wrongly typed extra
            // throws at the !!.
            val resultData = data!!
            val workOnMistakes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultData.getParcelableExtra(".EXTRA_RESULT_WORK_ON_MISTAKES_ID", WorkOnMistakes::class.java)
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelableExtra<Parcelable>(".EXTRA_RESULT_WORK_ON_MISTAKES_ID") as? WorkOnMistakes
            }!!
            val originalResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultData.getParcelableExtra(
                    ".EXTRA_RESULT_ORIGINAL_RESULT",
                    ExerciseResultsModel::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelableExtra<Parcelable>(".EXTRA_RESULT_ORIGINAL_RESULT") as? ExerciseResultsModel
            }!!
            submitWorkOnMistakes(workOnMistakes, originalResult)
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Replaces the child only when the category id or session id differs from the last one
     * committed, so a redelivered ActiveCategory leaves the existing child alone. Example: last
     * state (5, "a"); receiving (5, "b") replaces because the session changed, receiving (5, "a")
     * does nothing.
     */
    private fun onActiveCategoryChanged(category: ActiveCategory) {
        val categoryChanged = activeCategoryId != category.category
        val sessionSame = activeSessionId == category.sessionId
        if (categoryChanged || !sessionSame) {

            if (categoryChanged) {
                Log.d(TAG, "Category changed. Switching fragment.")
            }
            if (!sessionSame) {
                Log.d(TAG, "Session changed. Switching fragment.")
            }

            val fragment = ExerciseFragmentFactory.instance.createFragment(category.exerciseItem)

            childFragmentManager.beginTransaction()
                .replace(R.id.detailContainer, fragment, FRAGMENT_TAG_DETAIL)
                .commit()

            // Recorded after the commit so later comparisons and onSaveInstanceState use what is
            // actually displayed.
            this.activeCategoryId = category.category
            this.activeSessionId = category.sessionId
        }
    }

    /**
     * Complete opens the score screen; Popup flashes the answer feedback.
     */
    private fun onEffectReceived(effect: QuizOutcome) {
        when (effect) {
            is QuizOutcome.Complete -> {
                launchScoreScreen(effect.model)
            }

            is QuizOutcome.Popup -> {
                showResultPopup(effect.isCorrect)
            }
        }
    }

    private fun launchScoreScreen(model: ExerciseResultsModel) {
        val intent = ExerciseScoreActivity.createIntent(this, model)
        resultLauncher.launch(intent)
    }

    private fun navigateToNextExercise(nextExerciseId: Long, categoryId: Int) {
        viewModel.clearWorkOnMistakes()
    }

    private fun restartSession() {
        viewModel.reloadExercise()
    }

    private fun submitWorkOnMistakes(workOnMistakes: WorkOnMistakes, originalResult: ExerciseResultsModel) {
        viewModel.startWorkOnMistakes(workOnMistakes, originalResult)
    }

    /**
     * Persists the comparison keys so that after recreation the restored child fragment is not
     * replaced again by the same ActiveCategory.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_ACTIVE_CATEGORY, activeCategoryId)
        outState.putString(STATE_ACTIVE_SESSION_ID, activeSessionId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMenu()

        // Pads the bottom inset view by the system bar height so content sits above the navigation
        // bar; returning the insets unconsumed lets other views still receive them.
        view.findViewById<View>(R.id.bottomInset)?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(0, 0, 0, insets.bottom)
                return@setOnApplyWindowInsetsListener windowInsets
            }
        }

        view.findViewById<View>(R.id.detailContainer)?.let {
            // Only the layout variant whose container is tagged "large" pads the detail container
            // itself.
            if (it.tag == "large") {
                ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
                    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                    v.setPadding(0, 0, 0, insets.bottom)
                    return@setOnApplyWindowInsetsListener windowInsets
                }
            }
        }

        val toolbar = view.findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null) {
            (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Restored before observeViewModel so the first emission is compared against the saved ids
        // rather than the defaults.
        activeCategoryId = savedInstanceState?.getInt(STATE_ACTIVE_CATEGORY, -1) ?: -1
        activeSessionId = savedInstanceState?.getString(STATE_ACTIVE_SESSION_ID) ?: ""
        popup = requireView().findViewById<TextView>(R.id.popupView)!!

        observeViewModel()

        // Bound to viewLifecycleOwner so the callback is removed with the view. While a session
        // runs, back shows the exit dialog; otherwise the callback disables itself and
        // re-dispatches so the next enabled handler performs the normal back action.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.isSessionRunning()) {
                        showExitDialog()
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.exercise_fragment,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        popup.tag = null
    }

    /**
     * Reads the arguments written by newInstance, using the typed getParcelable on API 33 and
     * later, and passes the application, this fragment and the raw arguments to the factory; a
     * missing exercise item throws at the !!.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val args = requireArguments()

        val isCourse = args.getBoolean(IntentExtraKeys.IS_COURSE, false)
        val exerciseItemParcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(IntentExtraKeys.EXERCISE_EXTRA, ExerciseItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>(IntentExtraKeys.EXERCISE_EXTRA) as? ExerciseItem
        }
        val context = requireActivity().application

        return ExerciseViewModel.ExerciseViewModelFactory(
            context,
            exerciseItemParcelable!!,
            isCourse,
            this,
            arguments
        )
    }

    /**
     * Registered with viewLifecycleOwner so the menu entries go away with the view; only the tempo
     * item is consumed, and any other id returns false so other providers or the activity can
     * handle it.
     */
    private fun setupMenu() {
        val menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.exercise_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.tempoMenuItem -> {
                        onTempoMenuSelected()
                        return true
                    }
                }
                return false
            }
        }

        (requireActivity() as MenuHost).addMenuProvider(
            menuProvider,
            viewLifecycleOwner
        )
    }

    /**
     * Opens the tempo dialog for the view model's current exercise item as a child of this
     * fragment.
     */
    private fun onTempoMenuSelected() {
        val categoryItem = viewModel.currentExerciseItem
        val dialog = TempoDialogFragment.newInstance(categoryItem)
        dialog.show(childFragmentManager, "tempo-dialog")
    }

    /**
     * Hands callers of ActivityMap the same view model instance this fragment uses.
     */
    override fun provideViewModel(): ExerciseViewModel {
        return viewModel
    }

    private fun showExitDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.exit_exercise_title)
            .setMessage(R.string.exit_exercise_message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> finishHostActivity() }
            .show()
    }

    private fun finishHostActivity() {
        activity?.finish()
    }

    /**
     * Newlines are flattened to spaces so a multi-line title shows on one line, e.g.
     * "Intervals\nLevel 2" becomes "Intervals Level 2".
     */
    override fun setToolbarTitle(title: String, subtitle: String?) {
        supportActionBar?.apply {
            setTitle(title.replace('\n', ' '))
            setSubtitle(subtitle)
        }
    }

    /**
     * Each call reschedules the same hide Runnable, so a quick run of answers keeps the popup
     * visible until 1500 ms after the last one. Example: answers at 0 ms and 1000 ms hide it at
     * 2500 ms, not at 1500 ms.
     */
    private fun showResultPopup(success: Boolean) {
        popup.setText(if (success) StringIds.correctAnswer else StringIds.wrongAnswer)
        ThemeResources.applyTextAppearance(
            popup,
            if (success) TextAppearanceIds.correct else TextAppearanceIds.wrong
        )
        popup.visibility = View.VISIBLE
        if (success) {
            viewModel.feedbackSounds.playCorrect()
        } else {
            viewModel.feedbackSounds.playIncorrect()
        }
        // The hide runnable is kept in the view's tag so a pending hide can be rescheduled.
        var runnable = popup.tag as? Runnable
        if (runnable == null) {
            runnable =
                Runnable { hideResultPopup() }
            popup.tag = runnable
        }
        popup.removeCallbacks(runnable)
        popup.postDelayed(runnable, 1500)
    }

    private fun hideResultPopup() {
        // The delayed hide can run after the fragment is detached; the activity check keeps
        // requireActivity from throwing then.
        if (activity != null) {
            ViewAnimations.animateHide(requireActivity(), popup, android.R.anim.fade_out)
        }
    }

    /**
     * Forwards the tempo only if the current detail child implements TempoListener; otherwise the
     * value is dropped.
     */
    override fun onTempoSelected(newTempo: Int) {
        when (val fragment = childFragmentManager.findFragmentByTag(FRAGMENT_TAG_DETAIL)) {
            is TempoDialogFragment.TempoListener -> fragment.onTempoSelected(newTempo)
        }
    }

    /**
     * Assumes an AppCompatActivity host; yields null when the activity has no action bar set.
     */
    private val supportActionBar: ActionBar?
        get() = (requireActivity() as AppCompatActivity).supportActionBar

    override fun onResume() {
        super.onResume()
        viewModel.endSession()
    }

    override fun onPause() {
        super.onPause()
        viewModel.restartSession()
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop with the view and are added again on
     * each onViewCreated; null events are ignored.
     */
    private fun observeViewModel() {
        viewModel.userInput.observe(
            viewLifecycleOwner
        ) { this.onActiveCategoryChanged(it) }
        viewModel.events().observe(viewLifecycleOwner) {
            it?.let(::onEffectReceived)
        }
    }
}
