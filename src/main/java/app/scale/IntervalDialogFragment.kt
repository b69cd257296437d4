/*
 * Shows one interval in a dialog: its localized name, a sentence with its short name, semitone
 * count and a category word, the two notes on a stave, and three buttons that play it. The
 * interval byte comes in through the arguments set by newInstance. An inner IntervalModel computes
 * the displayed values once, on first access in onViewCreated, when the fragment is attached and
 * has a context. Each button passes the model's two-note pattern and a direction value to
 * playInterval, which schedules piano score data through the view model's repository. The binding
 * exists only between onCreateView and onDestroyView.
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
import app.common.resources.CommonPlurals
import app.common.resources.CommonStrings
import app.core.ScoreData
import app.exercise.resources.StringIds
import app.exercise.resources.StyleIds
import app.music.theory.Chord2
import app.music.theory.Interval
import app.music.theory.IntervalUtils
import app.music.theory.Note
import app.music.theory.ResourceIds
import app.view.CardOptionsBinding
import app.viewmodel2.ProgressViewModel
import java.util.Locale
import app.record.type.InstrumentType2
import midi.player.PlaybackEvents

internal class IntervalDialogFragment : DialogFragment() {

    /**
     * Lazy because IntervalModel reads the context and the activity, which are not available while
     * the fragment is being constructed.
     */
    private val interval by lazy { createIntervalModel(this) }
    private val viewModel by viewModels<ProgressViewModel>()
    private var binding: CardOptionsBinding? = null

    init {
        setStyle(STYLE_NORMAL, StyleIds.styleId)
    }

    private fun interval(): IntervalModel {
        return interval
    }

    private fun newIntervalModel(interval: Byte): IntervalModel {
        return IntervalModel(interval)
    }

    private fun requireBinding(): CardOptionsBinding {
        // Throws once onDestroyView has cleared the field.
        return binding!!
    }

    private fun viewModel(): ProgressViewModel {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = CardOptionsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
            }
        }
        requireBinding().secondLabel.text = interval().getName()
        val difficulty: String
        // letterIndex must return 0, 1 or 2; any other result throws IllegalStateException and the
        // dialog's view setup fails.
        when (IntervalUtils.letterIndex(interval().getInterval())) {
            0 -> difficulty = getString(ResourceIds.stringRes7)

            1 -> difficulty = getString(ResourceIds.stringRes6)

            2 -> difficulty = getString(ResourceIds.stringRes14)

            else -> throw IllegalStateException()
        }
        // The category word is lowercased with the default locale and placed last in the format
        // string, after the name, short name and semitone count.
        requireBinding().firstLabel.text = this.getString(
            StringIds.stringIdZ,
            interval().getName(),
            interval().getShortName(),
            interval().getSemitones(),
            difficulty.lowercase(Locale.getDefault())
        )
        requireBinding().stave.setValue(interval().getPattern())
        // The buttons pass direction 1, 2 or 4 to playInterval.
        requireBinding().firstButton.setOnClickListener { v -> onDirection1Click(this, v) }
        requireBinding().secondButton.setOnClickListener { v -> onDirection2Click(this, v) }
        requireBinding().thirdButton.setOnClickListener { v -> onDirection4Click(this, v) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    private fun onDirection1Click(fragment: IntervalDialogFragment, v: View) {
        fragment.playInterval(fragment.interval().getPattern(), 1)
    }

    private fun onDirection2Click(fragment: IntervalDialogFragment, v: View) {
        fragment.playInterval(fragment.interval().getPattern(), 2)
    }

    private fun onDirection4Click(fragment: IntervalDialogFragment, v: View) {
        fragment.playInterval(fragment.interval().getPattern(), 4)
    }

    /**
     * Same playback path as the chord dialog: a fresh acoustic grand piano score per click,
     * scheduled under the key "interval".
     */
    private fun playInterval(notesList: Chord2, direction: Short) {
        val events = ScoreData(
            InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal,
            100
        )
        PlaybackEvents.appendNotes(events, notesList, 2, 4, direction)
        viewModel().repository.scheduleItem("interval", events)
    }

    /**
     * Inner so it can reach the fragment's context and requireActivity; creating it while the
     * fragment is detached makes requireActivity throw.
     */
    private inner class IntervalModel(private val interval: Byte) {
        private val name: String
        private val shortName: String
        private val semitones: Int
        private val description: String
        private val pattern: Interval

        init {
            this.name = IntervalUtils.localizedName(context, interval)
            this.shortName = IntervalUtils.describe(interval)
            this.semitones = IntervalUtils.semitones(interval)
            // Whole tones, with ".5" appended for an odd number of semitones
            val tones: String
            // For 7 semitones, 7 / 2 is 3 in integer division, so tones becomes "3.5"; for 4
            // semitones it becomes "2".
            if (semitones % 2 == 0) {
                tones = (semitones / 2).toString()
            } else {
                tones = "${semitones / 2}.5"
            }
            // The plural form is chosen by the semitone count, and that count is also the value
            // placed inside the parentheses.
            this.description = requireActivity().getString(CommonStrings.styleLowerA2, tones) +
                    " (" + requireActivity().resources.getQuantityString(CommonPlurals.stringC, semitones, semitones) + ")"
            // The pattern drawn on the stave and played runs from a C built with 5 up by the
            // interval byte.
            val root = Note.C_NOTE_BUILDER.build(5)
            this.pattern = Interval(4, root, root.transposeUp(interval))
        }

        fun getInterval(): Byte {
            return interval
        }

        fun getPattern(): Interval {
            return pattern
        }

        fun getName(): String {
            return name
        }

        fun getSemitones(): Int {
            return semitones
        }

        fun getShortName(): String {
            return shortName
        }
    }

    companion object {

        fun newInstance(interval: Byte): DialogFragment {
            val fragment = IntervalDialogFragment()
            fragment.setArguments(Bundle().also {
                it.putByte("arg_interval", interval)
            })
            return fragment
        }

        private fun createIntervalModel(fragment: IntervalDialogFragment): IntervalModel {
            // Bundle.getByte returns 0 when "arg_interval" is missing, so an instance created
            // without newInstance shows the interval for byte 0 instead of failing.
            return fragment.newIntervalModel(fragment.requireArguments().getByte("arg_interval"))
        }
    }
}
