/*
 * Runs one pitch-training session: the view model produces question, timer, result and feedback
 * updates, and the fragment turns them into button labels, a feedback label, the trainer card and
 * instrument drawing through a presenter built for the configured instrument. A key press on the
 * instrument is mapped to a PitchInput by the presenter and sent to the view model as an attempt.
 * After a finished attempt, advancing to the next question is either posted 500 ms later on a
 * main-thread handler or left to the Next button. Both buttons cancel that pending advance before
 * acting. The presenter must exist before the question observer fires, because onStateChanged
 * calls it.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.toolbar.setupToolbar
import com.obraria.musiciankit.pearlets.pitchtrainers.result.PitchResultModel
import com.obraria.musiciankit.pearlets.pitchtrainers.result.Result
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import app.binding3.RalmeRenBinding
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.PitchViewsKt.createPitchView
import ralmeren.ui2.NoteSingingTrainerFragmentArgs as ActivityMap
import app.ralmeren.RalmeRenGameState
import app.ralmeren.RalmeRenView
import app.ralmeren.RalmeRenViewModelFactory
import app.settings.AppPrefs
import app.setup.PreferenceSwitches
import app.resource.refs.StringIds
import app.resourceids.StyleIds
import app.util2.ThemeResources
import app.util2.ViewAnimations
import views.hide
import views.show

class RalmeRenFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView; requiredBinding throws outside that window.
     */
    private var binding: RalmeRenBinding? = null
    private val requiredBinding: RalmeRenBinding
        get() = binding!!

    /**
     * Created again for each view in onViewCreated, because it reads requiredBinding.
     */
    private lateinit var presenter: RalmeRenView
    private val args by navArgs<ActivityMap>()
    /**
     * Bound to the main looper, so it outlives the view; pending posts are removed only by the
     * button handlers and onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val viewModel by viewModels<RalmeRenViewModel> {
        createViewModelFactory()
    }

    // Posted after an answer to advance to the next question; one instance so it can be removed again
    private val finishCallback = Runnable { this.onFinishDelayed() }

    private fun createPresenter(): RalmeRenView {
        return createPitchView(
            this,
            args.config.instrument,
            requiredBinding.instrument
        )
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return RalmeRenViewModelFactory(
            args.config.instrument,
            args.config.value,
            requireActivity().application
        )
    }

    private fun onFinishDelayed() {
        viewModel.playNextQuestion()
    }

    /**
     * The pending advance is removed first so a delayed playNextQuestion cannot run after the
     * trainer has been stopped.
     */
    private fun onFinishClicked() {
        runRemovalCallback(finishCallback)
        viewModel.stopTrainer()
    }

    /**
     * Removing the posted advance stops a tap during the 500 ms delay from moving ahead two
     * questions.
     */
    private fun onNextClicked() {
        runRemovalCallback(finishCallback)
        viewModel.playNextQuestion()
    }

    private fun runRemovalCallback(callback: Runnable) {
        handler.removeCallbacks(callback)
    }

    private fun runDelayedCallback(callback: Runnable) {
        handler.postDelayed(callback, 500)
    }

    /**
     * Side and bottom padding come from the system bars while top padding is forced to 0; the
     * insets are returned unconsumed.
     */
    private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            systemInsets.left,
            0,
            systemInsets.right,
            systemInsets.bottom
        )
        return insets
    }

    private fun navigateToResult(result: GameResult) {
        val config = args.config
        val pitchResult = Result.Pitch(result)

        val action = RalmeRenScreens.showResult(config, PitchResultModel(pitchResult))
        findNavController().navigate(action)
    }

    private fun onFeedbackChanged(value: Boolean?) {
        if (value != null) {
            showFeedback(value)
        }
    }

    private fun showFeedback(isCorrect: Boolean) {
        val label = requiredBinding.label

        label.setText(if (isCorrect) StringIds.correct else StringIds.wrong)
        ThemeResources.applyTextAppearance(
            label,
            if (isCorrect) StyleIds.success else StyleIds.failure
        )

        label.visibility = View.VISIBLE
        // The hide Runnable is cached in the label's tag so the same instance can be removed and
        // reposted; feedback at 0 ms and again at 1000 ms therefore hides at 2500 ms, not at 1500
        // ms.
        var hideRunnable = label.tag as? Runnable

        if (hideRunnable == null) {
            hideRunnable = Runnable { hideFeedback() }
            label.tag = hideRunnable
        }

        label.removeCallbacks(hideRunnable)
        label.postDelayed(hideRunnable, 1500)
    }

    private fun hideFeedback() {
        // Returns quietly if the view is already gone when the hide fires.
        val binding = binding ?: return
        ViewAnimations.animateHide(binding.root.context, binding.label, android.R.anim.fade_out)
    }

    private fun onStateChanged(state: RalmeRenGameState) {
        val firstButton = requiredBinding.firstButton
        // The finish button is hidden on every update and shown again only after a finished
        // attempt, while the session is still running and questions are unlimited.
        firstButton.hide()
        requiredBinding.trainerCard.setQuestion(state)

        when (val attemptState = state.currentQuestion.state) {
            is AttemptState.Finished -> {
                val quickMode = AppPrefs.GeneralPrefs.isQuickMode(requireActivity())
                val autoAdvance = AppPrefs.GeneralPrefs.isAutoAdvance(requireActivity())

                // Because && binds tighter than ||, auto-advance posts the advance whether or not
                // the question was answered, while without it an answered question advances only
                // outside quick mode. Example: answered, quick mode on, auto-advance off gives no
                // post, and the user presses Next.
                if (!state.isFinished && (state.currentQuestion.isAnswered && !quickMode || autoAdvance)) {
                    runDelayedCallback(finishCallback)
                }

                if (state.isFinished) {
                    // The click still goes to onNextClicked; on a finished session
                    // playNextQuestion is what follows the "show results" label.
                    requiredBinding.secondButton.setText(StringIds.showResults)
                } else {
                    requiredBinding.secondButton.setText(StringIds.next)
                }

                val unlimitedQuestions = state.totalQuestions is Limit.Unlimited
                if (!state.isFinished && unlimitedQuestions) {
                    requiredBinding.firstButton.show()
                }
            }

            is AttemptState.InProgress -> {
                requiredBinding.secondButton.setText(StringIds.skip)
            }
        }

        presenter.showState(state)
    }

    override fun onStart() {
        super.onStart()
        // Volume keys adjust music playback while the screen is visible; onStop restores the
        // default stream.
        requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
    }

    override fun onStop() {
        super.onStop()
        requireActivity().volumeControlStream = AudioManager.USE_DEFAULT_STREAM_TYPE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = createPresenter()

        val toolbar = requiredBinding.toolbar
        setupToolbar(toolbar)

        // Only on first creation, not when recreated from saved state.
        if (savedInstanceState == null) {
            PreferenceSwitches.setAnalyticsEnabled(requireContext(), true)
        }

        // Question and timer observers are registered before start so its first updates reach the
        // view.
        viewModel.questionLiveData.observe(viewLifecycleOwner, ::onStateChanged)
        viewModel.timerLiveData.observe(viewLifecycleOwner, requiredBinding.trainerCard::updateTimerState)
        viewModel.start()
        viewModel.resultLiveData.observe(viewLifecycleOwner, ::navigateToResult)
        viewModel.feedbackLiveData.observe(viewLifecycleOwner, ::onFeedbackChanged)

        requiredBinding.secondButton.setOnClickListener { onNextClicked() }
        requiredBinding.firstButton.setOnClickListener { onFinishClicked() }
        requiredBinding.trainerCard.onRepeatClicked = viewModel::replay

        // Only key-down submits; keys for which the presenter returns no pitch are ignored.
        requiredBinding.instrument.setOnKeyTouchListener(object :
            MKInstrumentView.OnKeyTouchListener {
            override fun onKeyDown(key: Int) {
                val pitchInput = presenter.getPitchAt(key)
                if (pitchInput != null) {
                    viewModel.submitAttempt(pitchInput)
                }
            }

            override fun onKeyUp(key: Int) {

            }
        })
        presenter.showInstrument(args.config.instrument)

        ViewCompat.setOnApplyWindowInsetsListener(requiredBinding.root, ::applyInsets)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        this.binding = RalmeRenBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        // Dropping the tag releases the hide Runnable, which captures this fragment, together with
        // the view.
        requiredBinding.label.tag = null

        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears an advance still queued when the fragment itself is destroyed.
        handler.removeCallbacks(finishCallback)
    }
}
