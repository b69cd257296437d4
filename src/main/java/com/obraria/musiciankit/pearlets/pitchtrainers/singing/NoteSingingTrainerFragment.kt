/*
 * Runs a note-singing trainer screen: it builds a view model from the navigation arguments, feeds
 * audio analysis from a pitch analyzer client into it, and redraws the layout from the game model
 * the view model publishes. The analyzer client is created in onViewCreated, connected in onResume
 * and disconnected in onPause, and between those calls the listening LiveData starts and stops
 * capture. Playback-complete broadcasts arrive through a receiver that is registered only while
 * the fragment is resumed, and each one is passed to the view model. When the view model emits a
 * result, the fragment navigates to the results screen.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import app.pitch.PitchAnalyzerClient
import app.pitch.PitchAnalyzerClientFactory
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding3.ListeningScreenBinding
import androidx.core.content.ContextCompat
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.Limit
import com.obraria.musiciankit.pearlets.pitchtrainers.result.PitchResultModel
import com.obraria.musiciankit.pearlets.pitchtrainers.result.Result
import app.util2.ThemeResources
import app.toolbar.setupToolbar
import app.music.naming.NoteNameFormatter
import app.format.DurationFormatterFactory as NoteNameFormatterFactory
import ralmeren.ui2.NoteSingingGameModel
import ralmeren.ui2.NoteSingingTrainerFragmentArgs
import ralmeren.ui2.PulseDrawable
import ralmeren.ui2.SingingTrainerQuestion
import ralmeren.ui2.SingingViewModelFactory
import app.setup.PreferenceSwitches
import app.lifecycle.AnimationsKt.hide
import app.lifecycle.AnimationsKt.show
import common.R as CommonR
import texts.R as TextsR
import theme.R as ThemeR

class NoteSingingTrainerFragment : Fragment() {
    private val args: NoteSingingTrainerFragmentArgs by navArgs()
    /**
     * The factory takes the instrument and value from args.config. viewModels keeps the instance
     * in the fragment's store, so the factory runs only when no view model exists there yet.
     */
    private val viewModel: SingingTrainerViewModel by viewModels {
        val config = args.config
        SingingViewModelFactory(config.instrument, config.value, requireActivity().application)
    }

    /**
     * Assigned in onViewCreated, which runs before onResume first calls connect on it.
     */
    private lateinit var pitchAnalyzerClient: PitchAnalyzerClient

    /**
     * Nulled in onDestroyView, so the ui getter throws if it is used outside the view's lifetime.
     */
    private var _ui: ListeningScreenBinding? = null
    private val ui: ListeningScreenBinding
        get() = _ui!!

    /**
     * Serves as the signal background drawable. Its radii are set once layout is known, and its
     * level comes from the analyzer callback.
     */
    private lateinit var signalStrengthIndicatorHelper: PulseDrawable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        _ui = ListeningScreenBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onResume() {
        super.onResume()

        // While the screen is resumed, the volume keys adjust the music stream; onPause restores
        // the default.
        requireActivity()
            .setVolumeControlStream(AudioManager.STREAM_MUSIC)

        val intentFilter = IntentFilter().apply {
            addAction("com.obraria.musiciankit.ACTION_EX_PLAYBACK_COMPLETE")
            addAction("ru.exaybachay.pear.ACTION_EX_PLAYBACK_COMPLETE")
        }
        // The same receiver is registered both with the activity and with LocalBroadcastManager,
        // so a completion broadcast on either path reaches onPlaybackComplete.
        ContextCompat.registerReceiver(requireActivity(), receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiver, intentFilter)

        pitchAnalyzerClient.connect()
    }

    override fun onPause() {
        super.onPause()

        requireActivity().setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE)
        // Mirrors both registrations made in onResume, so every resume/pause cycle adds and
        // removes each one exactly once.
        requireActivity().unregisterReceiver(receiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(receiver)

        pitchAnalyzerClient.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(ui.toolbar)


        signalStrengthIndicatorHelper = PulseDrawable(requireContext())

        ui.signalStrengthBackground.background = signalStrengthIndicatorHelper


        // Apply the system bar insets as padding, except at the top
        ViewCompat.setOnApplyWindowInsetsListener(ui.root) { view, insets ->
            val systemBarsInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                top = 0,
                left = systemBarsInsets.left,
                right = systemBarsInsets.right,
                bottom = systemBarsInsets.bottom
            )
            // The insets are returned unconsumed, so child views can still apply them.
            insets
        }


        // Both radii depend on measured sizes. If the view has not been laid out yet, the work
        // waits for the next layout pass. For example, a 120px button and a 400px background give
        // a start radius of 60 and an end radius of 240.
        if (!view.isLaidOut || view.isLayoutRequested) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it run for the first layout only, not on
                    // every later resize.
                    view.removeOnLayoutChangeListener(this)
                    val width = ui.signalStrengthBackground.measuredWidth

                    signalStrengthIndicatorHelper.setStartRadius(ui.listeningButton.measuredWidth / 2f)
                    signalStrengthIndicatorHelper.setEndRadius(width * 0.6f)
                }
            })
        } else {
            val width = ui.signalStrengthBackground.measuredWidth

            signalStrengthIndicatorHelper.setStartRadius(ui.listeningButton.measuredWidth / 2f)
            signalStrengthIndicatorHelper.setEndRadius(width * 0.6f)
        }

        // Sound is switched on only when the fragment is first created, not when it is recreated
        // from saved state.
        if (savedInstanceState == null) {
            PreferenceSwitches.setSoundEnabled(requireContext(), true)
        }


        // Each callback passes status, level and chunk to the view model, and also sends the level
        // straight to the pulse drawable.
        pitchAnalyzerClient = PitchAnalyzerClientFactory.create(requireContext()) { status, level, chunk ->
            viewModel.onAudioChunk(status, level, chunk)
            updateSignalLevel(level)
        }

        ui.secondaryButton.setOnClickListener {
            viewModel.nextQuestion()
        }

        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // before _ui is cleared.
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
        viewModel.result.observe(viewLifecycleOwner) {
            navigateToResults(it)
        }
        viewModel.level.observe(viewLifecycleOwner) {
            ui.listeningButton.setLevel(it)
            Log.d("PerfectEar", "On level: $it")
        }
        // When listening is true, the pitch client starts capturing the user's singing and the
        // pulse indicator is active. Otherwise capture stops.
        viewModel.listening.observe(viewLifecycleOwner) { listening ->
            signalStrengthIndicatorHelper.setActive(listening)
            if (listening) {
                ui.listeningButton.isSelected = true
                pitchAnalyzerClient.start()
            } else {
                ui.listeningButton.isSelected = false
                pitchAnalyzerClient.stop()
            }
        }

        ui.stopButton.setOnClickListener {
            viewModel.playCurrentNote()
        }
        ui.playButton.setOnClickListener {
            viewModel.playSample()
        }
        ui.closeButton.setOnClickListener {
            viewModel.replayQuestion()
        }
        ui.buttonFinish.setOnClickListener {
            viewModel.finishQuestion()
        }

        // Called last, once the click listeners, observers and pitch client all exist.
        viewModel.startSession()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held; any later ui access
        // throws.
        this@NoteSingingTrainerFragment._ui = null
    }

    private fun render(model: NoteSingingGameModel) {
        // When there is no current question, nothing is redrawn and the previous layout stays on
        // screen.
        val currentQuestion = model.currentQuestion ?: return

        // The finish button is hidden on every render, and only showEvaluation can show it again,
        // in unlimited mode.
        hide(ui.buttonFinish)
        updateStatus(model, currentQuestion)

        // The mapping is: Playing shows the listen panel, Finished shows the sing panel, and
        // Evaluating shows the evaluation panel.
        when (val state = currentQuestion.state) {
            is SingingTrainerState.Playing -> showListening()
            is SingingTrainerState.Finished -> showSinging()
            is SingingTrainerState.Evaluating -> {
                // The finish button is offered only when the question count is Limit.Unlimited.
                showEvaluation(state, unlimited = model.totalQuestions is Limit.Unlimited)
            }
        }
    }

    private fun navigateToResults(result: SingingGameResult) {
        // The original config is sent along with the singing result wrapped in a PitchResultModel.
        findNavController().navigate(
            OpenResultsNavigation.create(args.config, PitchResultModel(Result.Singing(result)))
        )
    }

    private fun showEvaluation(state: SingingTrainerState.Evaluating, unlimited: Boolean) {
        if (unlimited) {
            show(ui.buttonFinish)
        }
        show(ui.evaluateState)
        hide(ui.singState)
        hide(ui.listenState)
        // Only the label changes here; a click always calls nextQuestion.
        if (state.isFinalQuestion) {
            ui.secondaryButton.setText(TextsR.string.finish)
        } else {
            ui.secondaryButton.setText(TextsR.string.next)
        }

        val noteNameFormatter: NoteNameFormatter = NoteNameFormatterFactory.create(requireContext())
        ui.hintView.text = state.targetNote.toNameWith(noteNameFormatter)
        // Shows "?" when no input note was detected.
        ui.scoreView.text = state.inputNote?.toNameWith(noteNameFormatter) ?: "?"
        ui.subtitleView.text = getString(CommonR.string.accuracyFormat, state.accuracyCents)

        val context = requireContext()
        val correctColor = ThemeResources.getThemeDefaultColor(context, ThemeR.attr.colorCorrect, context.theme)
        val incorrectColor = ThemeResources.getThemeDefaultColor(context, ThemeR.attr.colorIncorrect, context.theme)
        val neutralColor = ThemeResources.getThemeDefaultColor(context, android.R.attr.textColorPrimary, context.theme)

        // A pass colors both texts as correct. No match marks the sung note incorrect and leaves
        // the accuracy neutral. No signal marks both as incorrect.
        when (state.grade) {
            is SingingFeedback.PassFeedback -> {
                ui.scoreView.setTextColor(correctColor)
                ui.subtitleView.setTextColor(correctColor)
            }

            is SingingFeedback.NoMatchFeedback -> {
                ui.scoreView.setTextColor(incorrectColor)
                ui.subtitleView.setTextColor(neutralColor)
            }

            is SingingFeedback.NoSignalFeedback -> {
                ui.scoreView.setTextColor(incorrectColor)
                ui.subtitleView.setTextColor(incorrectColor)
            }
        }

        // The replay button and the attempts label are shown only while another try is allowed.
        if (state.canTryAgain) {
            show(ui.labelAttemptsLeft)
            ui.closeButton.visibility = View.VISIBLE
        } else {
            hide(ui.labelAttemptsLeft)
            ui.closeButton.visibility = View.GONE
        }
        // An attemptsLeft of -1 hides the label even when canTryAgain is true.
        if (state.attemptsLeft == -1) {
            hide(ui.labelAttemptsLeft)
        }
        // The text is set even when the label is hidden. A value of 1 shows the last-attempt
        // string; any other value, such as 3, is passed into attemptsLeftFormat.
        ui.labelAttemptsLeft.text = if (state.attemptsLeft == 1) {
            requireActivity().getString(CommonR.string.lastAttempt)
        } else {
            requireActivity().getString(CommonR.string.attemptsLeftFormat, state.attemptsLeft)
        }
    }

    private fun showSinging() {
        hide(ui.evaluateState)
        show(ui.singState)
        hide(ui.listenState)
        ui.secondaryButton.setText(TextsR.string.skip)

        // Resets the listening button level to 0 when the sing panel appears.
        ui.listeningButton
            .setLevelWithAnimation(0f, false)
    }

    private fun showListening() {
        hide(ui.evaluateState)
        hide(ui.singState)
        show(ui.listenState)
        ui.secondaryButton.setText(TextsR.string.skip)

    }

    /**
     * The analyzer reports the level as an Int, which the drawable takes as a Double.
     */
    private fun updateSignalLevel(dbLevel: Int) {
        signalStrengthIndicatorHelper.setLevel(dbLevel.toDouble())
    }

    private fun updateStatus(model: NoteSingingGameModel, question: SingingTrainerQuestion) {
        val totalQuestions = model.totalQuestions
        // The index is zero-based, so it is shown plus one. For example, index 2 of a Limited
        // total of 10 is formatted with 3 and 10.
        ui.statusView.text = if (totalQuestions is Limit.Limited) {
            getString(CommonR.string.questionOfTotal, question.index + 1, totalQuestions.value)
        } else {
            getString(CommonR.string.questionNumber, question.index + 1)
        }
    }

    /**
     * Created when the fragment is constructed, so it already exists when onResume registers it.
     * The intent's extras are not read; matching either action is enough.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.onPlaybackComplete()
        }
    }
}
