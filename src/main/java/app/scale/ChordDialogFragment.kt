/*
 * Shows a chord from a course unit in a dialog: the unit's title, the chord on a stave, a sentence
 * naming each note, and three buttons that play the chord. The unit arrives as a parcelable
 * argument set by newInstance. The chord is built lazily from the unit's interval bytes over a C
 * root, so both are first read in onViewCreated, after the arguments exist. Each button hands the
 * chord and a direction value to playChord, which builds piano score data and schedules it through
 * the view model's repository. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package app.scale

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.core.ScoreData
import app.course.model.CourseUnitDto
import app.exercise.resources.StringIds
import app.exercise.resources.StyleIds
import app.music.theory.Chord
import app.music.theory.Chord2
import app.music.theory.Interval
import app.music.theory.IntervalUtils
import app.music.theory.Note
import app.view.CardButtonsBinding
import app.viewmodel2.ProgressViewModel
import app.record.type.InstrumentType2
import midi.player.PlaybackEvents

internal class ChordDialogFragment : DialogFragment() {

    private val viewModel by viewModels<ProgressViewModel>()
    private val chord by lazy { readChordArgument(this) }
    private val scale by lazy { createScale(this) }
    private var binding: CardButtonsBinding? = null

    init {
        // Runs at construction, so the style is set before the dialog is created.
        setStyle(STYLE_NORMAL, StyleIds.styleId)
    }

    private fun chord(): CourseUnitDto {
        return chord
    }

    private fun scale(): Chord {
        return scale
    }

    private fun requireBinding(): CardButtonsBinding {
        // Throws once onDestroyView has cleared the field, so call it only from view callbacks and
        // click handlers.
        return binding!!
    }

    private fun viewModel(): ProgressViewModel {
        return viewModel
    }

    // Names each note of the chord by the interval accumulated from the chord's interval bytes.
    private fun buildNoteNames(): List<String> {
        val notes = scale().notes
        val result = ArrayList<String>(notes.size)
        // Starting at 1 gives the first note the fixed root string; any later step that brings the
        // running value back to 1 gets that string too.
        var interval: Byte = 1
        for ((i, note) in notes.withIndex()) {
            val name: String
            if (interval == 1.toByte()) {
                name = getString(StringIds.stringIdUpperB)
            } else {
                name = IntervalUtils.localizedName(requireContext(), interval)
            }
            // Byte i moves the running interval on to note i+1. For three notes and bytes [a, b],
            // the names come from 1, then 1 plus a, then that plus b, each sum made by
            // addInterval. With fewer bytes than notes, the interval stops changing and the
            // remaining notes repeat the last name.
            if (i < chord().unitDataBytes.size) {
                interval = Interval.addInterval(interval, chord().unitDataBytes[i])
            }
            result.add(name)
        }
        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = CardButtonsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Clears the default window background so only the inflated card layout is
                // visible.
                window.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
            }
        }
        requireBinding().subtitleText.text = chord().title
        requireBinding().stave.setValue(scale())
        // Fills the format string with the unit title, the note count and the note names joined by
        // NameListFormatter.
        requireBinding().titleText.text = this.getString(
            StringIds.stringIdB,
            chord().title,
            scale().notes.size,
            NameListFormatter.INSTANCE.formatNames(resources, buildNoteNames())
        )
        // The three buttons differ only in the direction value, 1, 2 or 4, passed to playChord.
        requireBinding().firstButton.setOnClickListener { v -> onDirection1Click(this, v) }
        requireBinding().secondButton.setOnClickListener { v -> onDirection2Click(this, v) }
        requireBinding().thirdButton.setOnClickListener { v -> onDirection4Click(this, v) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    private fun onDirection1Click(fragment: ChordDialogFragment, v: View) {
        fragment.playChord(fragment.scale(), 1)
    }

    private fun onDirection2Click(fragment: ChordDialogFragment, v: View) {
        fragment.playChord(fragment.scale(), 2)
    }

    private fun onDirection4Click(fragment: ChordDialogFragment, v: View) {
        fragment.playChord(fragment.scale(), 4)
    }

    private fun playChord(notesList: Chord2, direction: Short) {
        // Each click builds a fresh score, set to acoustic grand piano by enum ordinal.
        val events = ScoreData(
            InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal,
            100
        )
        PlaybackEvents.appendNotes(events, notesList, 2, 4, direction)
        // Scheduled under the fixed key "chord".
        viewModel().repository.scheduleItem("chord", events)
    }

    companion object {

        /**
         * Arguments are the only way the unit reaches the fragment; an instance created some other
         * way fails in readChordArgument.
         */
        fun newInstance(chord: CourseUnitDto): DialogFragment {
            val fragment = ChordDialogFragment()
            fragment.setArguments(Bundle().also {
                it.putParcelable("arg_chord", chord)
            })
            return fragment
        }

        private fun readChordArgument(fragment: ChordDialogFragment): CourseUnitDto {
            // requireArguments throws when no arguments were set, and the !! throws when
            // "arg_chord" is absent.
            return fragment.requireArguments().getParcelable<Parcelable>("arg_chord")!! as CourseUnitDto
        }

        private fun createScale(fragment: ChordDialogFragment): Chord {
            // The root is a C built with 5, and the unit's bytes are passed to fromIntervals;
            // buildNoteNames walks the same bytes.
            return Chord.fromIntervals(
                Note.C_NOTE_BUILDER.build(5),
                fragment.chord().unitDataBytes,
                4
            )
        }
    }
}
