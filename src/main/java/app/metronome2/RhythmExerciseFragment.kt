/*
 * Runs a rhythm-tapping exercise screen. It binds the layout once the view exists and sends
 * metronome taps and both buttons to the presenter held in `logic`. It then redraws from each
 * ExerciseState that the base class passes to onStateUpdated. While a question is asked, the stave
 * hides its notes, and input stays off while the intro plays. The presenter's intro beats move the
 * metronome and animate a number on the title. Once answered, the notes appear, the assessment
 * fills the view model, and the button icons and stave timeline follow the preview state.
 */
package app.metronome2

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.answers.RhythmBarsUnit
import app.answers.TapAssessmentUnit
import app.allevik.ColorRes
import app.allevik.DrawableIds
import app.allevik.HelpStrings
import app.allevik.LayoutIds
import app.exercise.option.RhythmExerciseAssessment
import app.resourceids.StyleIds
import app.settings.AppPrefs
import com.obraria.musiciankit.exercise.rhythm.calibration.MetronomeCalibrationActivity
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.exercise.fragments.AbstractExerciseFragment
import quiz2.ExerciseAction
import quiz2.ExerciseState
import rhythm.exercise.RhythmResultMapper
import ui.binding2.RhythmExerciseBinding

class RhythmExerciseFragment : AbstractExerciseFragment<RhythmExerciseState, RhythmSessionPresenter, TapAssessmentUnit, RhythmBarsUnit>() {

    /**
     * Set in onViewCreated, so every helper below must only run after that, or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RhythmExerciseBinding
    private val assessmentFormatter = RhythmResultMapper()
    /**
     * One listener shared by every beat AnimatorSet, so each of them shows and hides the same
     * title view.
     */
    private val beatAnimatorListener = BeatAnimatorListener()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view inflated by onCreateView; the `!!` throws if that layout has no data
        // binding.
        binding = DataBindingUtil.bind(view)!!
        // Gives the layout an empty model before any state arrives.
        binding.viewModel = assessmentFormatter.emptyViewModel()
        binding.metronome.setOnPointDownListener { logic.onRecordTap(it) }

        binding.toggleButton.setOnClickListener { logic.startPlayback() }
        binding.playButton.setOnClickListener { logic.startPreview() }

        // Runs on every view creation, but only opens calibration while the preference still
        // reports first time.
        openCalibration()

        // Both observers are tied to viewLifecycleOwner, so they stop with the view and never
        // touch a binding from a destroyed view.
        logic.playedBeats.observe(viewLifecycleOwner, Observer {
            onBeatChanged(it)
        })

        logic.introBeats.observe(viewLifecycleOwner, Observer {
            onIntroBeat(it)
        })
    }

    override fun onCalibrationOpening() {
        logic.releaseRecording()
    }

    /**
     * Initial leaves the screen as it is. For QuestionAsked, showQuestion must run before
     * setInputEnabled, because showQuestion always sets the tap label, and setInputEnabled then
     * replaces it with the disabled label while the intro plays.
     */
    override fun onStateUpdated(state: ExerciseState) {
        when (val taskState = state.state) {
            RhythmExerciseState.Initial -> {
            }
            is RhythmExerciseState.Answered -> {
                showAnswered(taskState, taskState.answer.assessment)
            }
            is RhythmExerciseState.QuestionAsked -> {
                showQuestion(taskState.question)
                setInputEnabled(!taskState.playingIntro)
            }
        }
    }

    override fun onContinue() = host.handleUserInput(ExerciseAction.Next)

    override fun onRepeat() = host.handleUserInput(ExerciseAction.Skip)

    /**
     * With playingIntro true, this is called with false: touches on the metronome are disabled and
     * the label switches to the disabled text.
     */
    private fun setInputEnabled(enabled: Boolean) {
        binding.metronome.disableTouches = !enabled
        binding.labelText.setText(if (enabled) HelpStrings.tapRhythm else StyleIds.inputDisabledLabel)
    }

    /**
     * Notes are hidden and old bars are cleared before the new timeline is set, so the stave shows
     * the bars without the rhythm to be tapped.
     */
    private fun bindQuestion(question: RhythmBarsUnit) {
        binding.stave.hideNotes = true
        binding.stave.resetBars()
        binding.stave.timeline = question.timeline
        binding.metronome.tempo = question.beatCount
        binding.metronome.signature = question.signature.value
    }

    private fun showQuestion(question: RhythmBarsUnit) {
        enableRepeat()
        binding.labelText.setText(HelpStrings.tapRhythm)
        binding.viewModel = assessmentFormatter.emptyViewModel()
        bindQuestion(question)
    }

    private fun openCalibration() {
        if (AppPrefs.RhythmPrefs.isRhythmLatencyCalibrationFirstTime(requireContext())) {
            val intent = Intent(requireContext(), MetronomeCalibrationActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Any set still running from an earlier beat is found in the view's tag and cancelled.
     * Android's cancel() also fires onAnimationEnd, which hides the title. The new set's start
     * then shows it again, so rapid beats never run two animations on the view.
     */
    private fun animateBeatNumber(reversedBeatIndex: Int) {
        binding.titleText.visibility = View.VISIBLE
        binding.titleText.clearAnimation()
        binding.titleText.text = reversedBeatIndex.toString()

        // cancel any ongoing animator
        val currentAnimator = binding.titleText.tag as? AnimatorSet
        currentAnimator?.cancel()

        val animatorSet = AnimatorInflater.loadAnimator(requireActivity(), DrawableIds.secondIcon) as AnimatorSet
        animatorSet.setTarget(binding.titleText)
        animatorSet.addListener(beatAnimatorListener)
        animatorSet.start()

        // keep track of ongoing animation
        binding.titleText.tag = animatorSet
    }

    /**
     * onAnimationStart and onAnimationEnd toggle the title's visibility, so the number is visible
     * only while a set runs; repeat and cancel need no action.
     */
    private inner class BeatAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {
            binding.titleText.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            binding.titleText.visibility = View.GONE
        }
    }

    /**
     * NoPreview and Hidden both restore the question's timeline and start it; they differ only in
     * the play button's icon. PlayingTimeline swaps both icons and shows the preview's own
     * timeline without starting it here.
     */
    private fun showAnswered(taskState: RhythmExerciseState.Answered, assessment: RhythmExerciseAssessment) {
        disableRepeat()

        binding.stave.hideNotes = false
        binding.viewModel = assessmentFormatter.toViewModel(requireActivity(), assessment)
        binding.metronome.tempo = taskState.question.beatCount
        binding.metronome.signature = taskState.question.signature.value

        when (val previewState = taskState.previewState) {
            RhythmExerciseState.Answered.PreviewState.NoPreview -> {
                binding.toggleButton.icon = VectorDrawableCompat.create(resources, ColorRes.first, requireActivity().theme)
                binding.playButton.icon = VectorDrawableCompat.create(resources, ColorRes.first, requireActivity().theme)
                binding.stave.timeline = taskState.question.timeline
                binding.stave.startTimeline()
            }
            RhythmExerciseState.Answered.PreviewState.Hidden -> {
                binding.toggleButton.icon = VectorDrawableCompat.create(resources, ColorRes.first, requireActivity().theme)
                binding.playButton.icon = VectorDrawableCompat.create(resources, ColorRes.second, requireActivity().theme)
                binding.stave.timeline = taskState.question.timeline
                binding.stave.startTimeline()
            }
            is RhythmExerciseState.Answered.PreviewState.PlayingTimeline -> {
                binding.toggleButton.icon = VectorDrawableCompat.create(resources, ColorRes.second, requireActivity().theme)
                binding.playButton.icon = VectorDrawableCompat.create(resources, ColorRes.first, requireActivity().theme)
                binding.stave.timeline = previewState.timeline
            }
        }

        // Whatever the preview state, the label ends on the result text.
        binding.labelText.setText(HelpStrings.rhythmResult)
    }

    private fun onBeatChanged(beat: Int) {
        binding.metronome.setBeat(beat)
    }

    /**
     * The pair carries the metronome beat first and the number to show second; for example, (2, 3)
     * highlights beat 2 and animates "3" on the title.
     */
    private fun onIntroBeat(beatInfo: Pair<Int, Int>) {
        binding.metronome.setBeat(beatInfo.first)
        animateBeatNumber(beatInfo.second)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutIds.rhythmExercise, container, false)
    }

    companion object FACTORY {
        fun newInstance(exerciseItem: ExerciseItem): RhythmExerciseFragment {
            // Hands a new instance and the item to the base class's newInstance, which returns the
            // fragment to use.
            return AbstractExerciseFragment.newInstance(RhythmExerciseFragment(), exerciseItem)
        }
    }
}

// The layout's binding names these views metronomeView, toggleMetronome, playRhythmButton, exerciseSubtitle,
// valueStave and valueTitle.
private val RhythmExerciseBinding.metronome get() = metronomeView
private val RhythmExerciseBinding.toggleButton get() = toggleMetronome
private val RhythmExerciseBinding.playButton get() = playRhythmButton
private val RhythmExerciseBinding.labelText get() = exerciseSubtitle
private val RhythmExerciseBinding.stave get() = valueStave
private val RhythmExerciseBinding.titleText get() = valueTitle
