/*
 * Draws the current rhythm quiz state onto a data-bound layout and forwards user input to the
 * presenter held in logic. onStateUpdated picks a drawing routine by CategoryChecks variant: Empty
 * leaves the view as it is, QuestionAsked draws the question, and Answered draws the assessment
 * and its preview controls. Button clicks, metronome touches and calibration opening each become
 * presenter calls. The presenter's history values drive the metronome's beat. The binding is
 * assigned in onViewCreated, and every drawing routine reads it, so state updates must not arrive
 * before the view exists.
 */
package app.exercise.playback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.answers.RhythmBarsUnit
import app.answers.TapAssessmentUnit
import app.allevik.ColorRes
import app.allevik.HelpStrings
import app.allevik.LayoutIds
import app.exercise.option.RhythmExerciseAssessment
import app.settings.AppPrefs
import com.obraria.musiciankit.exercise.rhythm.calibration.MetronomeCalibrationActivity
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.exercise.fragments.AbstractExerciseFragment as BaseExerciseFragment
import quiz2.ExerciseAction
import quiz2.ExerciseState
import rhythm.exercise.RhythmResultMapper
import ui.binding2.RhythmExerciseBinding

class RhythmExerciseFragment :
    BaseExerciseFragment<CategoryChecks, RhythmExercisePresenter, TapAssessmentUnit, RhythmBarsUnit>() {

    /// Services
    private val resultFormatter = RhythmResultMapper()

    /// View
    private lateinit var binding: RhythmExerciseBinding

    /**
     * Enables repeat, shows the question hint and swaps in an empty view model so a previous
     * assessment is not left on screen. It then draws the new question's bars and metronome.
     */
    private fun showQuestion(question: RhythmBarsUnit) {
        enableRepeat()

        binding.labelText.setText(HelpStrings.hint_question)
        binding.viewModel = resultFormatter.emptyViewModel()

        bindQuestion(question)
    }

    /**
     * Opens the calibration screen only while the first-time preference is set. This method does
     * not change that preference.
     */
    private fun startCalibration() {
        if (AppPrefs.RhythmPrefs.isRhythmLatencyCalibrationFirstTime(requireContext())) {
            startActivity(Intent(requireContext(), MetronomeCalibrationActivity::class.java))
        }
    }

    /**
     * Disables repeat, fills the view model from the assessment, and sets the metronome from the
     * question. The preview sub-state then picks the button icons and the timeline drawn on the
     * stave.
     */
    private fun showAnswered(
        taskState: CategoryChecks.Answered,
        assessment: RhythmExerciseAssessment
    ) {
        disableRepeat()

        val context = requireActivity()
        binding.viewModel = resultFormatter.toViewModel(context, assessment)
        binding.metronome.setTempo(taskState.question.beatCount)
        binding.metronome.setSignature(taskState.question.signature.value)

        // NoPreview shows play on both buttons. Preview shows play on the toggle and stop on the
        // play button. PlayingTimeline shows stop on the toggle and play on the play button.
        when (val previewState = taskState.previewState) {
            CategoryChecks.Answered.PreviewState.NoPreview -> {
                binding.toggleButton.setIcon(
                    VectorDrawableCompat.create(
                        requireContext().resources,
                        ColorRes.ic_play,
                        requireActivity().theme
                    )
                )
                binding.playButton.setIcon(
                    VectorDrawableCompat.create(
                        requireContext().resources,
                        ColorRes.ic_play,
                        requireActivity().theme
                    )
                )
                binding.stave.setTimeline(taskState.question.timeline)
                // invalidate asks the stave to redraw after its timeline is replaced.
                binding.stave.invalidate()
            }
            CategoryChecks.Answered.PreviewState.Preview -> {
                binding.toggleButton.setIcon(
                    VectorDrawableCompat.create(
                        requireContext().resources,
                        ColorRes.ic_play,
                        requireActivity().theme
                    )
                )
                binding.playButton.setIcon(
                    VectorDrawableCompat.create(
                        requireContext().resources,
                        ColorRes.ic_stop,
                        requireActivity().theme
                    )
                )
                binding.stave.setTimeline(taskState.question.timeline)
                binding.stave.invalidate()
            }
            is CategoryChecks.Answered.PreviewState.PlayingTimeline -> {
                binding.toggleButton.setIcon(
                    VectorDrawableCompat.create(
                        requireContext().resources,
                        ColorRes.ic_stop,
                        requireActivity().theme
                    )
                )
                binding.playButton.setIcon(
                    VectorDrawableCompat.create(
                        requireContext().resources,
                        ColorRes.ic_play,
                        requireActivity().theme
                    )
                )
                // While playing, the stave shows the preview's own timeline instead of the
                // question's.
                binding.stave.setTimeline(previewState.timeline)
            }
        }

        binding.labelText.setText(HelpStrings.hint_answered)
    }

    private fun onBeatChanged(beat: Int) {
        binding.metronome.setBeat(beat)
    }

    /**
     * A touch on the metronome passes its down time to the presenter as a seek position.
     */
    private fun onPointDown(downTime: Long) {
        logic.seekTo(downTime)
    }

    private fun bindQuestion(question: RhythmBarsUnit) {
        // Clears the bars drawn for an earlier question before the new timeline is set.
        binding.stave.resetBars()
        binding.stave.setTimeline(question.timeline)
        binding.metronome.setTempo(question.beatCount)
        binding.metronome.setSignature(question.signature.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if bind returns null, so the layout inflated in onCreateView must be a
        // data-binding layout.
        binding = DataBindingUtil.bind(view)!!
        binding.viewModel = resultFormatter.emptyViewModel()
        binding.metronome.setOnPointDownListener(this::onPointDown)
        binding.toggleButton.setOnClickListener { logic.startPreview() }
        binding.playButton.setOnClickListener { logic.showPreviewAnswers() }
        startCalibration()

        // Each history value is cast to Int; a value of any other type throws ClassCastException.
        logic.history.observe(viewLifecycleOwner) { onBeatChanged(it as Int) }
    }

    override fun onCalibrationOpening() {
        // Playback is paused before the calibration screen opens.
        logic.pausePlayback()
    }

    override fun onStateUpdated(state: ExerciseState) {
        when (val taskState = state.quizState) {
            CategoryChecks.Empty -> {}
            is CategoryChecks.QuestionAsked -> showQuestion(taskState.question)
            is CategoryChecks.Answered -> showAnswered(taskState, taskState.answer.assessment)
        }
    }

    override fun onContinue() {
        // Continue moves the active session on to its next question.
        host.activeSession.nextQuestion()
    }

    override fun onRepeat() {
        // Repeat is handled by calling skip on the active session.
        host.activeSession.skip()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_rhythm_exercise, container, false)
    }

    companion object {
        fun newInstance(exerciseItem: ExerciseItem): RhythmExerciseFragment {
            // Delegates to the base class factory, which receives a new fragment and the exercise
            // item.
            return BaseExerciseFragment.newInstance(RhythmExerciseFragment(), exerciseItem)
        }
    }
}

// The layout's binding names these views metronomeView, toggleMetronome, playRhythmButton, exerciseSubtitle
// and valueStave.
private val RhythmExerciseBinding.metronome get() = metronomeView
private val RhythmExerciseBinding.toggleButton get() = toggleMetronome
private val RhythmExerciseBinding.playButton get() = playRhythmButton
private val RhythmExerciseBinding.labelText get() = exerciseSubtitle
private val RhythmExerciseBinding.stave get() = valueStave
