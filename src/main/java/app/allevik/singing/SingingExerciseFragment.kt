/*
 * Runs the singing exercise screen. It checks microphone permission and binds the metronome
 * receiver on start, and unbinds the receiver on stop. It observes three presenter streams: one
 * starts or stops the metronome, one drives the level indicator and one feeds the stave graph.
 * updateExercise maps each QuestionState to one visible view group, the indicator state and the
 * stave's assessment layer. permissionHelper is built in onCreate and metronomeHelper in
 * onActivityCreated, and both must exist before onStart uses them.
 */
package app.allevik.singing

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.answers.ChunkResult
import app.allevik.HelpStrings
import app.allevik.LayoutIds
import app.allevik.ViewIds
import app.allevik.singing.model.MetronomeState
import app.metronome.MetronomeClient
import app.metronome.mode.MetronomeMode
import app.music.theory.Note
import com.obraria.musiciankit.exercise.fragments.AbstractExerciseFragment as ExerciseItemFragment
import com.obraria.musiciankit.exercise.allevik.BaseAlleVikExerciseFragment as BaseExerciseFragment
import signal.SignalStrengthIndicator
import ui.binding2.VocalRangeBaseBinding
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.exercise.allevik.intervalsinging.RecordPermissionHandler
import com.obraria.musiciankit.model.ExerciseItem

/**
 * The fragment is its own metronome beat listener and its own permission callback target, so both
 * helpers report straight back here.
 */
class SingingExerciseFragment : BaseExerciseFragment<QuestionState, ScaleSingingPresenter, SongEvaluationAnswer, NotesQuestion>(),
        MetronomeClient.BeatListener, RecordPermissionHandler.PermissionCallbacks {


    private lateinit var binding: VocalRangeBaseBinding

    private lateinit var permissionHelper: RecordPermissionHandler
    private lateinit var metronomeHelper: MetronomeClient

    /**
     * Only logs; nothing here restarts the metronome after it dies.
     */
    override fun onMetronomeDeath() {
        Log.d("PerfectEar", "Metronome death.")
    }

    override fun onBeat(beatIndex: Int, preciseTime: Long) {
        Log.d("PerfectEar", "Metronome beat.")

        // Each beat index goes to the presenter; because logic is nullable, beats arriving while
        // it is null are dropped.
        logic?.onPlaybackStarted(beatIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper = RecordPermissionHandler(this, this)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The settings item is visible only when isSettingEnabled() returns false.
        menu.findItem(ViewIds.vocal_range_settings).isVisible = !isSettingEnabled()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.vocal_range_settings) {
            // The base class still receives the same item after the chooser opens, because the
            // method falls through to super.
            PromoWindows.getAppComponent(requireActivity()).navigator
                    .openVocalRangeChooser(requireActivity(), false)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Both lateinit helpers are already set here, since onCreate and onActivityCreated run
        // before onStart.
        permissionHelper.checkPermission()
        metronomeHelper.bindReceiver()
    }

    override fun onStop() {
        // Unbinding comes before super.onStop, the reverse of onStart, which binds after
        // super.onStart.
        metronomeHelper.unbindReceiver()

        super.onStop()
    }

    override fun onPermissionRequest() {
        // Next stays disabled while a request is pending. A grant re-enables it, while a denial
        // only shows the rationale and leaves Next as it is.
        setNextEnabled2(false)
    }

    override fun onPermissionGranted() {
        hidePermissionPrompt()
        setNextEnabled2(true)
    }

    override fun onPermissionDenied() {
        showPermissionPrompt(HelpStrings.microphone_permission_rationale)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base class sees the result first, and then permissionHelper receives the same
        // arguments.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onKeyPressed(note: Note) {
        super.onKeyPressed(note)

        // Any key press ends recording in the presenter, whichever note was pressed.
        requireLogic().completeRecording()
    }

    override fun createExerciseContent(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated without attaching to container; the root is returned for the caller to place.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.vocal_range_base, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The client must exist before the active-state observer below is registered, because that
        // observer calls it.
        metronomeHelper = MetronomeClient(requireActivity(), 0.1, this)

        requireLogic().getActiveState().observe(viewLifecycleOwner, Observer {
            onMetronomeStateUpdate(it)
        })

        requireLogic().getResultState().observe(viewLifecycleOwner, Observer {
            // A null level is shown as 0.
            setDbLevel(it ?: 0)
        })

        // Copied to a local so the lambda keeps the instance read at this point.
        val staveView = staveView
        requireLogic().getStaveState().observe(viewLifecycleOwner, Observer {
            staveView.setSingingGraphLayer(it)
        })

        // When itemId is 15, the header texts are swapped for alternative strings; other items
        // keep the layout's own text.
        if (itemId == 15) {
            binding.primaryText.setText(HelpStrings.singing_title_alternative)
            binding.secondaryText.setText(HelpStrings.singing_status_alternative)
        }

        // Next starts enabled unless a permission request is still pending.
        setNextEnabled2(!permissionHelper.isRequesting())
    }

    override fun updateExercise(state: QuestionState) {
        // Every state except Idle shows exactly one of the four groups. Every state except Idle
        // and Answered clears the assessment layer.
        when (state) {
            is QuestionState.Idle -> {}
            is QuestionState.Listening -> {
                staveView.setStaveViewSingingAssessmentLayer(null)
                // Paused listening shows the same group as active listening but turns the
                // indicator off and disables listeningBtn.
                if (state.isPaused) {
                    binding.firstGroup.visibility = View.GONE
                    binding.secondGroup.visibility = View.VISIBLE
                    binding.fourthGroup.visibility = View.GONE
                    binding.thirdGroup.visibility = View.GONE

                    setIndicatorActive(false)

                    binding.listeningBtn.isEnabled = false
                }
                else {
                    binding.firstGroup.visibility = View.GONE
                    binding.secondGroup.visibility = View.VISIBLE
                    binding.fourthGroup.visibility = View.GONE
                    binding.thirdGroup.visibility = View.GONE

                    setIndicatorActive(true)

                    binding.listeningBtn.isEnabled = true
                }
            }
            is QuestionState.Playback -> {
                staveView.setStaveViewSingingAssessmentLayer(null)
                binding.firstGroup.visibility = View.VISIBLE
                binding.secondGroup.visibility = View.GONE
                binding.fourthGroup.visibility = View.GONE
                binding.thirdGroup.visibility = View.GONE

                setIndicatorActive(false)
            }
            is QuestionState.Answered -> {
                staveView.setStaveViewSingingAssessmentLayer(state.assessmentLayer)
                binding.firstGroup.visibility = View.GONE
                binding.secondGroup.visibility = View.GONE
                binding.fourthGroup.visibility = View.VISIBLE
                binding.thirdGroup.visibility = View.GONE
                // The footer and detail texts depend only on whether the song evaluation is
                // complete.
                updateEvaluationLabels(state.answer.songEvaluation)

                setIndicatorActive(false)
            }
            is QuestionState.Paused -> {
                staveView.setStaveViewSingingAssessmentLayer(null)
                binding.firstGroup.visibility = View.GONE
                binding.secondGroup.visibility = View.GONE
                binding.fourthGroup.visibility = View.GONE
                binding.thirdGroup.visibility = View.VISIBLE

                setIndicatorActive(false)
            }
        }
    }

    private fun onMetronomeStateUpdate(metronomeState: MetronomeState) {
        // INACTIVE stops the metronome with false, and ACTIVE starts it for the current task index
        // in exercise mode.
        when (metronomeState) {
            MetronomeState.INACTIVE -> {
                metronomeHelper.stopMetronome(false)
            }
            MetronomeState.ACTIVE -> {
                metronomeHelper.startMetronome(getCurrentTaskIndex(), MetronomeMode.EXERCISE)
            }
        }
    }

    private fun setDbLevel(dbLevel: Int) {
        val root = binding.root
        // The level and the active flag reach the screen only when the binding root itself is a
        // SignalStrengthIndicator; otherwise both helpers do nothing.
        if (root is SignalStrengthIndicator) {
            root.setDbLevel(dbLevel.toDouble())
        }
    }

    private fun setIndicatorActive(active: Boolean) {
        val root = binding.root
        if (root is SignalStrengthIndicator) {
            root.setActive(active)
        }
    }

    private fun updateEvaluationLabels(evaluation: ChunkResult) {
        if (evaluation.isComplete) {
            binding.tertiaryText.setText(HelpStrings.evaluation_complete_footer)
            binding.textView2.setText(HelpStrings.evaluation_complete_detail)
        } else {
            binding.tertiaryText.setText(HelpStrings.evaluation_incomplete_footer)
            binding.textView2.setText(HelpStrings.evaluation_incomplete_detail)
        }
    }

    companion object {
        fun newInstance(exercise: ExerciseItem?): SingingExerciseFragment {
            // exercise must not be null: the !! throws before the base factory runs.
            return ExerciseItemFragment.newInstance<SingingExerciseFragment>(SingingExerciseFragment(), exercise!!)
        }
    }
}
