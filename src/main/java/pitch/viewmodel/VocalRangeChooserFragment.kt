/*
 * Lets the user choose a vocal note range, either by tapping a preset in a flexbox list or by
 * dragging a range bar, and play that range back as a preview. Preset taps go to
 * chooserViewModel.selectPreset and range-bar drags go to selectNotes. The view model's low-note,
 * high-note and note-pair LiveData then drive the bar, the subtitle and the cached
 * rangeStart/rangeEnd that the preview reads. The binding exists only from onCreateView until
 * onDestroyView, and every handler reaches it through binding!!.
 */
package pitch.viewmodel

import androidx.core.view.WindowInsetsCompat
import app.listbinding.ModelListAdapter
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.flexbox.FlexboxLayoutManager
import app.ui.binding.RangeExerciseBinding
import app.insets.InsetsPaddingApplier
import app.record.type.InstrumentType2
import app.lifecycle.LiveDataKt.observeNonNull
import midi.player.PlaybackEvents
import app.music.theory.Interval
import app.music.theory.Note
import app.format.DurationFormatterFactory
import app.music.naming.NoteNameFormatter
import app.viewmodel2.ProgressViewModel
import presenter.BinderFactory
import app.core.ScoreData
import androidx.core.content.ContextCompat
import app.adapter.PresetAdapter
import app.adapter.PresetWrapper

class VocalRangeChooserFragment : Fragment() {
    private val chooserViewModel: PresetViewModel by viewModels()
    private val rangeViewModel: ProgressViewModel by viewModels()

    /**
     * Built once per fragment instance, so it outlives each view and is attached to the list again
     * in onViewCreated; item clicks are routed to presetPressed.
     */
    private val presetAdapter: ModelListAdapter = BinderFactory.newBuilder()
        .setClickHandler(::presetPressed)
        .build(PresetAdapter())

    /**
     * Non-null only between onCreateView and onDestroyView; any binding!! outside that window
     * throws.
     */
    private var binding: RangeExerciseBinding? = null
    private val defaultInstrumentIndex: Int by lazy { InstrumentType2.ACOUSTIC_GRAND_PIANO.ordinal }
    private val preferences: NoteNameFormatter by lazy { DurationFormatterFactory.create(requireActivity()) }
    /**
     * Local copy of the last range from notePair, read by the preview; both ends start as the same
     * note until notePair first emits.
     */
    private var rangeStart: Note = Note.C_NOTE_BUILDER.build(4)
    private var rangeEnd: Note = Note.C_NOTE_BUILDER.build(4)

    private fun hasRecordPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Builds a score with the default instrument, adds notes spanning rangeStart to rangeEnd, and
     * hands it to the repository under the key "preview".
     */
    private fun onPreviewClicked(view: View) {
        val scoreData = ScoreData(defaultInstrumentIndex, 120)
        val interval: Interval = Interval((1).toShort(), rangeStart, rangeEnd)
        PlaybackEvents.addNotes(scoreData, interval, (2).toByte(), (2).toByte())
        rangeViewModel.repository.scheduleItem("preview", scoreData)
    }

    /**
     * The cast is optional, so the click does nothing if the host activity is not a PitchListener.
     */
    private fun onBackClicked(view: View) {
        (activity as? PitchListener)?.onCancel()
    }

    // Adds the insets to the initial left, right and bottom padding; the top padding is kept.
    private fun applyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        val types =
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        val insets = windowInsets.getInsets(types)
        // Each side adds the inset to the original padding; for example, an inset of 24 plus an
        // original padding of 16 gives 40.
        val start = insets.left + original.left
        val end = insets.right + original.right
        val bottom = insets.bottom + original.bottom
        v.setPadding(start, v.paddingTop, end, bottom)
    }

    private fun presetPressed(item: PresetWrapper) {
        chooserViewModel.selectPreset(item.preset)
    }

    /**
     * Caches both notes for the preview, then shows them as "low - high" using the note-name
     * formatter.
     */
    private fun updateNoteRangeLabel(pair: Pair<Note, Note>) {
        rangeStart = pair.first
        rangeEnd = pair.second
        val firstLabel = pair.first.toNameWith(preferences)
        val secondLabel = pair.second.toNameWith(preferences)
        val label = secondLabel.let { firstLabel + " - " + it }
        binding!!.subtitleText.text = label
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InsetsPaddingApplier.instance.applyInsets(
            binding!!.root,
            ::applyWindowInsets
        )
        binding!!.exerciseList.adapter = presetAdapter
        binding!!.exerciseList.layoutManager = FlexboxLayoutManager(requireActivity())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are bound to viewLifecycleOwner so they stop with the view, before
        // onDestroyView clears the binding; the casts assume the LiveData carry these types.
        observeNonNull(viewLifecycleOwner, chooserViewModel.getPresetItems()) { presetAdapter.models = it as List<Any> }
        observeNonNull(viewLifecycleOwner, chooserViewModel.lowNoteState) { binding!!.rangeBar.setRangeStart(it as Note) }
        observeNonNull(viewLifecycleOwner, chooserViewModel.highNoteState) { binding!!.rangeBar.setRangeEnd(it as Note) }
        observeNonNull(viewLifecycleOwner, chooserViewModel.notePair, ::updateNoteRangeLabel)
        // Bar edits are reported to selectNotes, while the bar's own ends are set only by the
        // lowNoteState and highNoteState observers above.
        binding!!.rangeBar.setRangeUpdateListener(chooserViewModel::selectNotes)
        binding!!.addButton.setOnClickListener(::onPreviewClicked)
        binding!!.closeButton.setOnClickListener(::onBackClicked)
        // Without RECORD_AUDIO granted, the close button is removed from the layout.
        if (!hasRecordPermission(requireContext())) {
            binding!!.closeButton.visibility = View.GONE
        }
        // Runs after every observer is registered, so whatever the restore emits reaches the bar
        // and the label.
        chooserViewModel.restoreSelection()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RangeExerciseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Public entry for the host; it only delegates to restoreNotes on the view model.
     */
    fun stopPreview() {
        chooserViewModel.restoreNotes()
    }
}
