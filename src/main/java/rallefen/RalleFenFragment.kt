/*
 * Shows a list of scales in which the user can check up to two, turns each checked scale into a
 * chord progression built on a chosen root note, and draws the result on an instrument view and a
 * stave view. List clicks go through onListItemChecked, which keeps the checked positions in
 * order, then collectSelectedScales and setScales, which end in updateStaves. updateStaves builds
 * fresh ActivityQuery states for both views and keeps them in fields. Touching an instrument key
 * opens a dialog of neighbouring notes, and the one picked becomes the new root. The checked
 * positions, scales and root are written to the saved state and read back in onViewCreated.
 */
package rallefen

import app.notation.ActivityQuery
import app.format.DurationFormatterFactory
import app.core.ScoreData
import app.course.model.CourseUnitDto
import app.ids.DimenIds
import app.ids.LayoutIds
import app.ids.ViewIds
import app.insets.InsetsPaddingApplier
import app.instrument.InstrumentRepository
import app.music.theory.ChordProgression
import app.music.theory.Note
import app.resourceids.StyleIds
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import app.viewmodel2.ProgressViewModel
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import com.obraria.musiciankit.views.stave.MKStaveView
import midi.player.PlaybackEvents
import unnamed.ScaleListAdapter
import app.preferences.AppPreferences
import app.preferences.PreferenceStore
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import android.app.Application

/**
 * Views are looked up in onViewCreated, so the lateinit view fields must not be touched before
 * then.
 */
class RalleFenFragment : Fragment() {
    private lateinit var instrumentView: MKInstrumentView
    private lateinit var staveView: MKStaveView
    /**
     * Hold the states last built by updateStaves so onViewCreated can give them back to a
     * recreated view. They are null until updateStaves first runs.
     */
    private var instrumentState: ActivityQuery? = null
    private var staveState: ActivityQuery? = null
    private lateinit var tempoManager: PreferenceStore

    private lateinit var adapter: ScaleListAdapter
    private lateinit var listView: ListView

    /**
     * Nullable because the restored value from the bundle may be absent. With no scales and a null
     * root, updateStaves draws nothing.
     */
    private var rootNote: Note? = Note.C_NOTE_BUILDER.build(4)

    private val mainViewModel: SettingsViewModel by activityViewModels()
    private val tempoViewModel: ProgressViewModel by activityViewModels()
    private val scaleViewModel: ScaleViewModel by activityViewModels()

    private var scales: ArrayList<CourseUnitDto> = ArrayList()
    /**
     * List positions in the order they were checked, oldest first, trimmed to at most two in
     * onListItemChecked.
     */
    private var checkedPositions: ArrayList<Int?> = ArrayList()

    private var instrument: AudioInstrument = AudioInstrument.defaultPiano

    private fun clearScales() {
        scales.clear()
        instrumentView.clear()
        staveView.reset()

        updateStaves()
    }

    /**
     * Runs after the ListView has toggled the clicked row. Whether the row was checked or
     * unchecked is found by looking for id among listView.checkedItemIds.
     */
    private fun onListItemChecked(position: Int, id: Long) {
        val checkedItems = listView.checkedItemIds

        // When nothing is left checked, forget every position and blank both views.
        if (checkedItems.isEmpty()) {
            checkedPositions.clear()
            clearScales()
            return
        }

        var currentlyChecked = false
        for (itemId in checkedItems) {
            if (itemId == id) {
                currentlyChecked = true
            }
        }

        if (!currentlyChecked) {
            // Item has been unchecked
            for (i in checkedPositions.indices) {
                // Removes only the first matching position, which is enough because a position is
                // added only when its row becomes checked.
                if (checkedPositions[i] == position) {
                    checkedPositions.removeAt(i)
                    break
                }
            }
        } else {
            // Item has been checked
            checkedPositions.add(position)
            // Example: with [2, 5] stored, checking 7 gives [2, 5, 7]. The loop unchecks row 2 (0
            // > 0 is false) and keeps rows 5 and 7 checked. removeAt(0) then leaves [5, 7].
            if (checkedPositions.size > 2) {
                // Only remember the last two selections
                for (i in checkedPositions.indices) {
                    listView.setItemChecked(checkedPositions[i]!!, i > checkedPositions.size - 3)
                }
                checkedPositions.removeAt(0)
            }
        }
        // Rebuilds the scale list in checked order, so the oldest selection comes first and is
        // drawn in green.
        collectSelectedScales(listView)
    }

    private fun setScales(scales: ArrayList<CourseUnitDto>?) {
        // Copies the list so later changes to the caller's list do not change what is drawn.
        this.scales = if (scales == null) ArrayList() else ArrayList(scales)
        updateStaves()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onViewCreated.
        outState.putIntegerArrayList("checkedItemPositions", checkedPositions)
        outState.putParcelableArrayList("key_scales", scales)
        outState.putParcelable("key_root", rootNote)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setElevation(view, resources.getDimensionPixelSize(DimenIds.rootViewDimen).toFloat())

        instrumentView = view.findViewById<MKInstrumentView>(ViewIds.instrumentView)!!
        staveView = view.findViewById<MKStaveView>(ViewIds.staveView)!!
        listView = view.findViewById<ListView>(ViewIds.listView)!!
        listView.setClipToPadding(false)

        // The right padding comes from the navigation bars and the bottom padding from the system
        // bars. Each is added to the initial padding, not the current padding, so repeated inset
        // passes do not add up.
        InsetsPaddingApplier.instance.applyInsets(listView) { v: View, insets: WindowInsetsCompat, initialPadding: InsetsPaddingApplier.InitialPadding ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val rightCombined = navigationBars.right + initialPadding.right
            val bottomCombined = systemBars.bottom + initialPadding.bottom
            v.setPadding(v.paddingLeft, v.paddingTop, rightCombined, bottomCombined)
        }

        // Only the left padding is changed, so the stave clears a navigation bar placed on the
        // left.
        InsetsPaddingApplier.instance.applyInsets(staveView) { v: View, insets: WindowInsetsCompat, initialPadding: InsetsPaddingApplier.InitialPadding ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(
                navigationBars.left + initialPadding.left,
                v.paddingTop,
                v.paddingRight,
                v.paddingBottom
            )
        }

        tempoManager = PreferenceStore(requireActivity())

        instrumentView.setOnKeyTouchListener(object : MKInstrumentView.OnKeyTouchListener {
            override fun onKeyDown(midiCode: Int) {
                // Each key press opens the root picker for that key's MIDI code. Key releases are
                // ignored.
                showRootPicker(midiCode)
            }

            override fun onKeyUp(midiCode: Int) {
            }
        })
        // Gives back any state kept from an earlier view. On first creation these are still null.
        instrumentView.setState(instrumentState)

        staveView.setState(staveState)

        adapter = ScaleListAdapter()
        listView.setAdapter(adapter)
        listView.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE
        listView.setDivider(null)

        // The cast is unchecked. It assumes scaleState always emits a list of CourseUnitDto.
        mainViewModel.scaleState.observe(viewLifecycleOwner) { scales: Any? ->
            updateAdapter(
                scales as List<CourseUnitDto?>
            )
        }

        listView.setOnItemClickListener(AdapterView.OnItemClickListener { parent: AdapterView<*>?, view1: View?, position: Int, id: Long ->
            onListItemChecked(
                position,
                id
            )
        })

        val activity: Activity? = this.activity
        activity?.setVolumeControlStream(AudioManager.STREAM_MUSIC)

        // The restored fields replace the states set just above, because updateStaves rebuilds
        // both views from the saved scales and root.
        if (savedInstanceState != null) {
            checkedPositions =
                savedInstanceState.getIntegerArrayList("checkedItemPositions") ?: ArrayList()
            scales = savedInstanceState.getParcelableArrayList<CourseUnitDto>("key_scales") ?: ArrayList()
            rootNote = savedInstanceState.getParcelable("key_root")
            updateStaves()
        }

        // Each new instrument from the repository is passed to both views and stored for saving
        // progress.
        scaleViewModel.scales.observe(
            viewLifecycleOwner
        ) { audioInstrument: AudioInstrument -> this.setInstrument(audioInstrument) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppPreferences.logScreen(activity, "Scales")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.ralleFen, container, false)
    }

    /**
     * Wraps the repository's observeAll stream as LiveData. Because it is shared through
     * activityViewModels, it outlives recreated fragment views.
     */
    class ScaleViewModel(application: Application) : AndroidViewModel(application) {
        private val audioEngine: InstrumentRepository = InstrumentRepository(application)

        val scales: LiveData<AudioInstrument> = audioEngine.observeAll().asLiveData()
    }

    private fun updateAdapter(scales: List<CourseUnitDto?>) {
        adapter.setItems(scales)
    }

    /**
     * The stored instrument supplies the ordinal written into ScoreData in updateStaves.
     */
    private fun setInstrument(instrument: AudioInstrument) {
        this.instrument = instrument
        instrumentView.setInstrument(instrument)
        staveView.setAudioInstrument(instrument)
    }

    private fun collectSelectedScales(parent: ListView) {
        if (checkedPositions.size > 0) {
            val scales = ArrayList<CourseUnitDto>()
            for (position in checkedPositions) {
                // Positions come from checkedPositions, not from the ListView's own checked set,
                // so the order of selection is kept.
                val item: Any = parent.getItemAtPosition(position!!)
                scales.add(item as CourseUnitDto)
            }
            setScales(scales)
        }
    }

    private fun showRootPicker(midiCode: Int) {
        // The dialog lists these notes by their formatted names, and the index picked selects the
        // same entry as the new root.
        val neighbours = Note.neighbours(midiCode)

        val noteFormat = DurationFormatterFactory.create(requireActivity())
        val notesName = arrayOfNulls<CharSequence>(neighbours.size)
        for (i in notesName.indices) {
            notesName[i] = noteFormat.format(neighbours.get(i) as Note)
        }

        val b = AlertDialog.Builder(activity)
        b.setTitle(StyleIds.rootPickerTitle)
            .setItems(notesName) { dialog: DialogInterface?, which: Int ->
                rootNote = neighbours.get(which) as Note
                updateStaves()
            }
        b.create().show()
    }

    /**
     * Builds new states on every call rather than editing the old ones, so each view shows exactly
     * the current scales and root.
     */
    private fun updateStaves() {
        var progression: ChordProgression? = null

        val instrumentState = ActivityQuery()
        val staveState = ActivityQuery()

        if (!scales.isEmpty()) {
            // Indexed by the scale's place in the list, so it covers two scales, the most the
            // checked-position cap allows.
            val scaleColors = intArrayOf(Color.GREEN, Color.BLUE)
            for (i in scales.indices) {
                // Instrument action
                progression = ChordProgression.parseChords(
                    rootNote, scales.get(i).unitDataBytes, 1.toShort(), false
                )
                // The same progression object feeds both the instrument segment and the three
                // stave segments that follow.
                progression.setUseAlternate(true)
                instrumentState.appendChord(
                    4.toByte(),
                    false,
                    rootNote,
                    progression.tag,
                    scaleColors[i],
                    *progression.notes
                )

                instrumentState.finish()
                instrumentState.addPause()
                instrumentState.addSpacer()

                // Stave action
                staveState.appendChord(
                    4.toByte(),
                    false,
                    rootNote,
                    1.toShort(),
                    (Color.BLACK),
                    *progression.notes
                )
                staveState.addPause()
                // The second stave segment is the progression's first element transposed up by 8,
                // and the third is its chords.
                staveState.appendChord(
                    4.toByte(),
                    false,
                    rootNote,
                    2.toShort(),
                    (Color.BLACK),
                    progression.first().transposeUp(8.toByte())
                )
                staveState.addPause()
                staveState.appendChord(
                    4.toByte(),
                    false,
                    rootNote,
                    2.toShort(),
                    (Color.BLACK),
                    *progression.chords
                )
                staveState.finish()
                staveState.addPause()
                staveState.addSpacer()
            }
        } else {
            // With no scales, only the root note is shown, in yellow, on both views.
            if (rootNote != null) {
                instrumentState.appendChord(
                    4.toByte(),
                    false,
                    rootNote,
                    1.toShort(),
                    (Color.YELLOW),
                    rootNote
                )
                instrumentState.finish()
                staveState.appendChord(
                    4.toByte(),
                    false,
                    rootNote,
                    1.toShort(),
                    (Color.YELLOW),
                    rootNote
                )
                staveState.finish()
            }
        }

        // Kept so a later onViewCreated can show these states again without rebuilding them.
        this.instrumentState = instrumentState
        this.staveState = staveState

        instrumentView.setState(instrumentState)
        staveView.setState(staveState)

        // Saving scale progress
        if (scales.size == 1) {
            // Progress is saved only when exactly one scale is shown. In that case the loop ran
            // once, so progression is not null.
            val tempo = tempoManager.getTempo("tempo_scale_viewer")
            val progress = ScoreData(instrument.whiskeyInstrument.ordinal, tempo)
            PlaybackEvents.appendProgression(progress, progression!!)
            tempoViewModel.repository.scheduleItem("scale", progress)
        }
    }

    companion object
}
