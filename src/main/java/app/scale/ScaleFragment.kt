/*
 * Shows a dialog for one course unit as a scale: its bytes are parsed into a note sequence, drawn
 * on a treble stave, described in a text line and played on button clicks. The unit arrives
 * through the fragment arguments put there by newInstance. The lazily parsed scale model is shared
 * by the stave, the text and playback, so a change to it in one place is seen by the others.
 * Binding access is valid only between onCreateView and onDestroyView.
 */
package app.scale

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.core.ScoreData
import app.course.model.CourseUnitDto
import app.exercise.resources.StringIds
import app.exercise.resources.StyleIds
import app.music.theory.ChordProgression
import app.music.theory.Clef
import app.music.theory.IntervalUtils
import app.music.theory.Note
import app.view.StaveCardBinding
import app.viewmodel2.ProgressViewModel
import app.notation.ActivityQuery
import app.record.type.InstrumentType2
import midi.player.PlaybackEvents

internal class ScaleFragment : DialogFragment() {

    /**
     * Read on first use; throws if newInstance did not supply the argument.
     */
    private val scaleArg by lazy { readScaleArg() }
    /**
     * Parsed once from the unit bytes and reused by every button press and the stave.
     */
    private val scaleModel by lazy { createScaleModel() }
    private var binding: StaveCardBinding? = null

    private val viewModel by viewModels<ProgressViewModel>()

    init {
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.styleId)
    }

    /**
     * Throws when called before the view is inflated or after it is destroyed.
     */
    private fun getBinding(): StaveCardBinding {
        return checkNotNull(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StaveCardBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make dialog background transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        getBinding().subtitleText.text = scaleArg.title
        getBinding().stave.setStaffClefs(Clef.TREBLE, null)
        buildStaffState()

        val infoText = buildInfoText()
        getBinding().titleText.text = infoText
        getBinding().firstButton.setOnClickListener { onTrebleClick(it) }
        getBinding().secondButton.setOnClickListener { onBassClick(it) }
    }

    private fun onTrebleClick(view: View) {
        // Both buttons play the same scale and differ only in the last argument, 1 here and 2
        // below.
        playScale(scaleModel, 1)
    }

    private fun onBassClick(view: View) {
        playScale(scaleModel, 2)
    }

    private fun playScale(notesList: ChordProgression, direction: Short) {
        // Each press builds a new score for the piano instrument and schedules it under the key
        // "scale".
        val score = ScoreData(InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal, 100)
        PlaybackEvents.appendNotes(score, notesList, 2, 4, direction)
        viewModel.repository.scheduleItem("scale", score)
    }

    private fun buildInfoText(): String {
        val scaleBytes = scaleArg.unitDataBytes
        // Only the bytes before the -66 marker are named; without a marker all of them are
        val endIndex = scaleBytes.indexOf((-66).toByte())
        val intervalNames = scaleBytes
            .filterIndexed { index, _ -> index < endIndex || endIndex == -1 }
            .map { IntervalUtils.localizedName(requireContext(), it) }
        // The count comes from the parsed notes, not from the raw byte count, so the two can
        // differ.
        val intervalCount = scaleModel.notes.size
        val lengthString = getString(
            StringIds.stringIdUpperC, scaleArg.title,
            intervalCount,
            NameListFormatter.INSTANCE.formatNames(resources, intervalNames)
        )
        // Only the unit with id 9006 gets the extra paragraph; a null id takes the plain branch.
        return if (scaleArg.unitId?.longValue == 9006L) {
            lengthString + "\n\n" + getString(StringIds.stringIdUpperD)
        } else {
            lengthString
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive while the fragment lives on.
        binding = null
    }

    private fun createScaleModel(): ChordProgression {
        val scaleIntervals = scaleArg.unitDataBytes
        val startNote = Note.C_NOTE_BUILDER.build(5)
        // Starts from the same note built with 5 that buildStaffState uses, so the stave and the
        // playback share a base.
        return ChordProgression.parseChords(startNote, scaleIntervals, 1, false)
    }

    private fun readScaleArg(): CourseUnitDto {
        return requireArguments().getParcelable("arg_scale")!!
    }

    private fun buildStaffState() {
        val action = ActivityQuery()
        val startNote = Note.C_NOTE_BUILDER.build(5)

        // This is the same object as scaleModel, not a copy, so setting the alternate mode also
        // changes later playback and the note count.
        val sustainModel = scaleModel
        sustainModel.setUseAlternate(true)

        // The first group holds every scale note, drawn in opaque black.
        action.appendChord( 4.toByte(), false, startNote,1, 0xFF000000.toInt(), *sustainModel.notes)
        action.addPause()

        // The second group holds the first note transposed up by 8.
        action.appendChord( 4.toByte(), false, startNote, 2, 0xFF000000.toInt(), sustainModel.first().transposeUp(8))
        action.addPause()

        action.appendChord( 4.toByte(), false, startNote, 2, 0xFF000000.toInt(), *sustainModel.getChords())

        action.addHintMarker()
        action.addPause()
        // The query is finished before it is handed to the stave.
        action.finish()

        getBinding().stave.setState(action)
    }

    companion object {
        fun newInstance(unit: CourseUnitDto): DialogFragment {
            val bundle = Bundle()
            // Uses the key that readScaleArg looks up.
            bundle.putParcelable("arg_scale", unit)
            val fragment = ScaleFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
