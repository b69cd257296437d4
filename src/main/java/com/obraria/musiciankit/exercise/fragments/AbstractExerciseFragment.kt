/*
 * Base fragment for a quiz exercise screen that ties a shared control panel to an exercise session
 * obtained from the parent fragment's view model. When the view is created it reads the exercise
 * item from the arguments, installs the toolbar menu, connects the repeat, next and finish
 * callbacks, attaches the session to the view lifecycle and observes its state. Each emitted state
 * is stored first, then drives the toolbar titles, progress, next button and control state before
 * being passed to the subclass through onStateUpdated. When the control container fires its state
 * listener, the purchase inventory is read once to either continue or show a purchase dialog.
 */
package com.obraria.musiciankit.exercise.fragments

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.answers.Answer
import app.answers.QuestionBase
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.exercise.ExerciseViewModel
import quiz2.ExerciseState
import quiz2.QuizState
import com.obraria.musiciankit.exercise.rhythm.calibration.MetronomeCalibrationActivity
import com.obraria.musiciankit.exercise.settings.ExerciseConfigActivity
import com.obraria.musiciankit.exercise.views.ControlPanelView
import com.obraria.musiciankit.exercise.views.ExerciseControlContainer
import com.obraria.musiciankit.model.ExerciseItem
import app.core.FeatureAccess
import app.core.IntentExtraKeys
import app.ActivityMap
import app.allevik.CategoryNames
import app.allevik.ExerciseSession2
import app.ui.MenuIds
import app.allevik.ViewIds
import preferences.AppPreferences
import app.purchase.dialog.FullPackDialogFragment
import app.resourceids.StyleIds
import app.settings.ui.SettingSections
import app.preferences.PreferenceStore

abstract class AbstractExerciseFragment<
        TS : QuizState,
        L : ExerciseSession2, A : Answer, Q : QuestionBase> : Fragment() {

    companion object {
        /**
         * Only the exercise item is put into the arguments, so onCreate's getInt for the category
         * id falls back to Bundle's default of 0 unless a caller adds that key separately.
         */
        fun <F : AbstractExerciseFragment<*, *, *, *>> newInstance(fragment: F, exerciseItem: ExerciseItem): F {
            fragment.arguments = Bundle().also {
                it.putParcelable(IntentExtraKeys.EXERCISE_EXTRA, exerciseItem)
            }
            return fragment
        }
    }

    /**
     * Set first in onCreate and then replaced in onViewCreated with the item's exerciseId; the
     * menu, the settings screen and the unlock check all read it.
     */
    protected var itemId = 0
        private set
    lateinit var tempoManager: PreferenceStore
    protected lateinit var controlContainer: ExerciseControlContainer
    /**
     * Stays null until the session emits its first state, so any code reading exerciseState before
     * then throws.
     */
    private var exerciseStateOrNull: ExerciseState? = null
    val exerciseState: ExerciseState
        get() = exerciseStateOrNull
                ?: throw IllegalStateException("Calling exerciseState before first state was assigned!")

    /**
     * A hard cast that throws ClassCastException when the parent is not an ActivityMap, while
     * hostExercise below returns null in that case.
     */
    protected val host: ExerciseViewModel
        get() = (parentFragment as ActivityMap).provideViewModel()

    private val hostExercise: ExerciseViewModel?
        get() = (parentFragment as? ActivityMap)?.provideViewModel()

    @Suppress("UNCHECKED_CAST")
    val logic: L
        get() = host.activeSession.getExercise() as L

    val hostLogic: ExerciseSession2?
        get() = hostExercise?.activeSession?.getExercise()

    protected fun getTempo(exerciseItem: ExerciseItem): Int {
        return tempoManager.getTempo(exerciseItem)
    }

    abstract fun onStateUpdated(state: ExerciseState)

    open fun onCalibrationOpening() {

    }

    protected abstract fun onContinue()

    protected abstract fun onRepeat()

    // Mixed exercises are only available when unlocked in the inventory.
    private fun hasAccess(productInventory: FeatureAccess) =
            !exerciseState.exerciseItem.isMixed || productInventory.isUnlocked(itemId)

    // Checks the inventory once, then stops observing it.
    private fun observePurchases() {
        // The repository is cast to a Flow and turned into LiveData bound to the view lifecycle,
        // so delivery stops when the view is destroyed.
        val liveData = (PromoWindows.getAppComponent(requireActivity())
                .appComponents.repository as kotlinx.coroutines.flow.Flow<FeatureAccess>).asLiveData()
        liveData.observe(viewLifecycleOwner,
                object : Observer<FeatureAccess> {
                    override fun onChanged(value: FeatureAccess) {
                        // For example, a mixed item whose itemId is still locked shows the dialog
                        // tagged "purchase-paid" and does not call onContinue.
                        if (hasAccess(value)) {
                            onContinue()
                        } else {
                            FullPackDialogFragment.newInstance()
                                    .show(parentFragmentManager, "purchase-paid")
                        }
                        // Each call to observePurchases registers a new observer, so every
                        // control-state event triggers its own single check.
                        liveData.removeObserver(this)
                    }
                })
    }

    private fun onStateChangedInternal(state: ExerciseState) {
        // Stored before anything else so that updateControlState and the subclass hook can read
        // exerciseState.
        exerciseStateOrNull = state

        // In work-on-mistakes mode the title is the mistakes string and the item name becomes the
        // subtitle; otherwise the item name is the title and the category name is the subtitle.
        if (host.activeSession.isWorkOnMistakes()) {
            setTitles(getString(StyleIds.mistakesTitle), state.exerciseItem.name)
        } else {
            setTitles(state.exerciseItem.name,
                    CategoryNames.getName(requireActivity(), state.exerciseItem.exerciseId))
        }

        setProgress(state.progress, state.total)

        // An answered question enables next with the answered label. A presenting one only changes
        // the label, and disables next only in mistakes mode, leaving the enabled flag untouched
        // otherwise.
        if (state.quizState.hasAnswer()) {
            controlContainer.setNextText(StyleIds.nextButtonAnswered)
            controlContainer.setNextEnabled(true)
        } else if (state.quizState.isPresenting) {
            controlContainer.setNextText(StyleIds.nextButtonPresenting)

            if (host.activeSession.isWorkOnMistakes()) {
                controlContainer.setNextEnabled(false)
            }
        }
        if (state.quizState.isPresenting) {
            updateControlState(state.quizState.question as Q, false)
        }
        if (state.quizState.hasAnswer()) {
            updateControlState(state.quizState.question as Q, false)
        }

        onStateUpdated(state)

        // Runs after the subclass hook and is animated, so a completed state ends in COMPLETE.
        if (state.isCompleted) {
            setControlState(ExerciseControlContainer.ControlState.COMPLETE, true)
        }
    }

    /**
     * The provider is registered against viewLifecycleOwner, so it is removed together with the
     * view.
     */
    private fun setupMenu() {
        val menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(MenuIds.exerciseMenu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == ViewIds.menuCalibration) {
                    onCalibrationOpening()
                    startActivity(Intent(context, MetronomeCalibrationActivity::class.java))
                    return true
                }

                if (menuItem.itemId == ViewIds.menuSettings) {
                    ExerciseConfigActivity.start(requireActivity(), itemId)
                    return true
                }

                // Returning false leaves unhandled items to other menu providers.
                return false
            }

            override fun onPrepareMenu(menu: Menu) {
                // Visibility is recomputed from itemId each time the menu is prepared.
                menu.findItem(ViewIds.menuSettings).isVisible = SettingSections.createForType(itemId).hasSettings()
                menu.findItem(ViewIds.menuCalibration).isVisible = CategoryNames.hasCalibration(itemId)
            }

        }
        (requireActivity() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner)
    }

    private fun setControlState(
            state: ExerciseControlContainer.ControlState,
            animated: Boolean) {
        controlContainer.setState(state, animated)
    }

    protected fun disableRepeat() {
        controlContainer.setRepeatEnabled(false)
    }

    protected fun enableRepeat() {
        controlContainer.setRepeatEnabled(true)
    }

    protected fun setNextEnabled2(enabled: Boolean) {
        controlContainer.setNextEnabled(enabled)
    }

    private fun setProgress(progress: Int, total: Int) {
        controlContainer.controlPanel.setProgress(progress, total)
    }

    /**
     * A null question gives START. A started, unfinished exercise gives EXERCISE, and a completed
     * one gives COMPLETE. A non-null question on an exercise that has not started leaves the
     * control state unchanged.
     */
    private fun updateControlState(question: Q?, animated: Boolean) {
        if (question == null) {
            setControlState(ExerciseControlContainer.ControlState.START, animated)
        } else if (!exerciseState.isCompleted && exerciseState.isStarted) {
            setControlState(ExerciseControlContainer.ControlState.EXERCISE, animated)
        } else if (exerciseState.isCompleted) {
            setControlState(ExerciseControlContainer.ControlState.COMPLETE, animated)
        }
    }

    private fun setTitles(title: String, subtitle: String?) {
        val main = parentFragment
        // Titles are skipped without error when the parent does not implement ActivityMap.
        if (main is ActivityMap) {
            main.setToolbarTitle(title, subtitle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        itemId = requireArguments().getInt(IntentExtraKeys.CATEGORY_ID_EXTRA)
        tempoManager = PreferenceStore(requireActivity().applicationContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the display awake while the exercise view is attached.
        view.keepScreenOn = true
        val item = requireArguments().let {
            // From API 33 the typed getParcelable is used; older versions use the deprecated form
            // with a safe cast. In both cases the !! throws if the item is missing or of another
            // type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(IntentExtraKeys.EXERCISE_EXTRA, ExerciseItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(IntentExtraKeys.EXERCISE_EXTRA) as? ExerciseItem
            }
        }!!

        itemId = item.exerciseId

        setupMenu()

        controlContainer = view.findViewById<ExerciseControlContainer>(ViewIds.exerciseControlContainer)!!
        controlContainer.controlPanel.setControlPanelListener(object :
                ControlPanelView.ControlPanelListener {
            override fun onRepeatClicked() {
                AppPreferences.Usage.recordRepeat(requireActivity())
                onRepeat()
            }

            // The checked flag only selects which usage counter is recorded; both paths continue
            // the same way.
            override fun onNextClicked(checked: Boolean) {
                if (checked) {
                    AppPreferences.Usage.recordNextChecked(requireActivity())
                } else {
                    AppPreferences.Usage.recordNextUnchecked(requireActivity())
                }
                onContinue()
            }

            override fun onFinishClicked() {
                onContinue()
            }
        })
        // The purchase check is deferred until the container reports a control-state change.
        controlContainer.setControlStateListener {
            observePurchases()
        }

        // The session is attached to the view lifecycle before its state is observed, so state
        // updates start and stop with the view.
        logic.attach(viewLifecycleOwner)

        val state = logic.state
        // Each state goes through onStateChangedInternal, which fills exerciseStateOrNull before
        // any other method needs it.
        state.observe(viewLifecycleOwner) { onStateChangedInternal(it as ExerciseState) }
    }
}
