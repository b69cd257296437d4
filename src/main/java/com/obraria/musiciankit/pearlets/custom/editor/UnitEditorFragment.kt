/*
 * Edits a unit's notes on an on-screen instrument and saves them as intervals. onActivityCreated
 * reads the type and optional id from the arguments and, for an existing unit, loads and decodes
 * it asynchronously. A key press on a pitch that is not in the list opens a note picker to add
 * one. A key press on a listed pitch opens an action mode to change or remove that note. All these
 * paths share the intervals list and redraw the instrument after each change, and the save menu
 * item validates the list, hands it off as an IntervalSetEntity, then finishes the activity.
 */
package com.obraria.musiciankit.pearlets.custom.editor

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.IntentExtraKeys
import app.course.model.CourseUnitDto
import app.data.source.LocalDataSource
import app.di2.AppComponentFactory
import app.notation.ActivityQuery
import app.model.intervals.IntervalSetEntity
import app.music.theory.IntervalUtils
import app.music.theory.Note
import app.training.ExerciseType
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import kotlinx.coroutines.launch

class UnitEditorFragment : Fragment() {

    private lateinit var nameField: EditText
    private lateinit var instrumentView: MKInstrumentView
    private lateinit var shortNameField: EditText
    private val repository by lazy { createRepository() }

    private var actionMode: ActionMode? = null
    /**
     * MIDI code of the key that opened the action mode, or -1 when none is open.
     */
    private var touchedKey = -1
    /**
     * Index in intervals of the note being edited. It is not reset when the action mode closes, so
     * it is only meaningful while actionMode is non-null.
     */
    private var editIndex = -1

    private var unitId: EntityId? = null
    private var unitType: Int = 0

    /**
     * Sorted after each picker edit, and the order is kept on removal.
     */
    private val intervals: MutableList<Note> = ArrayList()

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                // The picker's handler sees actionMode still open, so it replaces the note at
                // editIndex instead of adding one.
                R.id.action_change_note -> showIntervalPicker(touchedKey)
                R.id.action_remove_note -> {
                    intervals.removeAt(editIndex)
                    updateInstrumentView()
                    mode.finish()
                }
            }
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.note_action_mode, menu)
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Clearing actionMode lets the next press on a listed note open a new action mode.
            actionMode = null
            touchedKey = -1
        }
    }

    private fun loadUnit() {
        lifecycleScope.launch {
            // unitId is set whenever this runs, since it is only called when the id is non-null.
            // If no unit is found, the list is left unchanged.
            repository.findById(unitId!!)?.let {
                showUnit(it as CourseUnitDto)
                updateInstrumentView()
            }
        }
    }

    private fun showUnit(unit: CourseUnitDto) {
        nameField.setText(unit.title)

        // Each byte is the step up from the previous note. For example, bytes [4, 3] give three
        // notes: the base, the base raised by 4, and that note raised by 3.
        var note = Note.C_NOTE_BUILDER.build(3)
        // Drops any notes picked before the load finished.
        intervals.clear()
        intervals.add(note)

        for (unitByte in unit.unitDataBytes) {
            note = note.transposeUp(unitByte)
            intervals.add(note)
        }
    }

    private fun createRepository(): LocalDataSource {
        return AppComponentFactory.instance.createComponent(requireActivity()).localDataSource()
    }

    private fun showIntervalPicker(midiCode: Int) {
        // The picker lists the notes that Note.neighbours returns for the pressed key, as strings.
        val notes = Note.neighbours(midiCode)
        val notesStr = notes.map { it.toString() }.toTypedArray()

        AlertDialog.Builder(activity)
            .setTitle(R.string.choose_note)
            .setItems(notesStr) { _, which ->
                val note = notes[which] as Note
                // An open action mode means the note at editIndex is being replaced. Otherwise the
                // note is appended. Either way the list is re-sorted.
                if (actionMode != null) {
                    intervals[editIndex] = note
                    intervals.sort()
                    actionMode!!.finish()
                } else {
                    intervals.add(note)
                    intervals.sort()
                }

                // Redraws after either branch, so the instrument matches the re-sorted list.
                updateInstrumentView()
            }
            .create()
            .show()
    }

    private fun saveUnit() {
        if (!validateInput()) {
            return
        }

        val appComponent = PromoWindows.getAppComponent(requireContext())
        appComponent.registerObserver(
            IntervalSetEntity(
                unitId,
                nameField.text.toString(),
                shortNameField.text.toString(),
                unitType,
                IntervalUtils.intervalsBetween(intervals.toTypedArray())
            )
        )
        // Closes the editor right after the hand-off. No save is done if validation fails.
        requireActivity().finish()
    }

    private fun updateInstrumentView() {
        with(instrumentView) {
            // An empty list clears the instrument instead of drawing an empty chord.
            if (intervals.isNotEmpty()) {
                val activityQuery = ActivityQuery()
                // All notes are drawn together as one green chord.
                activityQuery.appendChord(
                    4.toByte(),
                    false,
                    null,
                    1.toShort(),
                    Color.GREEN,
                    *intervals.toTypedArray()
                )
                setState(activityQuery)
            } else {
                clear()
            }
        }
    }

    private fun validateInput(): Boolean {
        // Fails validation if the fragment is no longer attached.
        val context = this.activity ?: return false

        val name = nameField.text.toString()
        // The type is looked up by its position in ExerciseType.getTypes(), using the stored
        // unitType.
        val type = ExerciseType.getTypes()[unitType]

        if (name.isEmpty()) {

            if (type == ExerciseType.CHORD) {
                nameField.error = requireActivity().getString(R.string.error_empty_chord_name)
            } else {
                nameField.error = requireActivity().getString(R.string.error_empty_name)
            }
            return false
        }

        // Clears an error left by an earlier failed save.
        nameField.error = null

        // Chords allow at most six notes, so seven notes fail here before the lower bound is
        // checked.
        if (type == ExerciseType.CHORD && intervals.size > 6) {
            Toast.makeText(context, R.string.chord_too_many_notes, Toast.LENGTH_LONG).show()
            return false
        }

        // Every unit needs at least two notes, which gives at least one interval.
        if (intervals.size < 2) {
            Toast.makeText(context, R.string.error_too_few_notes, Toast.LENGTH_LONG).show()
            return false
        }

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nameField = view.findViewById<EditText>(R.id.name)!!
        shortNameField = view.findViewById<EditText>(R.id.short_name)!!
        instrumentView = view.findViewById<MKInstrumentView>(R.id.instrument_view)!!

        instrumentView.setOnKeyTouchListener(object : MKInstrumentView.OnKeyTouchListener {

            private fun indexOfMidi(midi: Int): Int {
                // Returns the first note at that MIDI code, or -1 if none matches.
                return intervals.indexOfFirst { it.toMidi().toInt() == midi }
            }

            override fun onKeyDown(midi: Int) {
                val index = indexOfMidi(midi)
                // A key with no matching note ends any open edit and opens the picker to add one.
                if (index == -1) {
                    actionMode?.finish()
                    showIntervalPicker(midi)
                    return
                }

                // Show alteration panel.
                if (actionMode == null) {
                    touchedKey = midi
                    editIndex = index
                    actionMode = activity!!.startActionMode(actionModeCallback)
                }
            }

            override fun onKeyUp(midi: Int) {

            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        // Retaining the instance keeps the intervals list across configuration changes.
        setHasOptionsMenu(true)
        retainInstance = true

        unitType = requireArguments().getInt(IntentExtraKeys.EXTRA_UNIT_TYPE)
        unitId = requireArguments().getParcelable(IntentExtraKeys.EXTRA_UNIT_ID)

        // The load is asynchronous: updateInstrumentView below draws the current list first, and
        // loadUnit redraws once the data arrives.
        if (unitId != null) {
            loadUnit()
        }

        // The short name field is shown only for chords, but its text is saved for every type.
        if (unitType == ExerciseType.CHORD.ordinal) {
            shortNameField.visibility = View.VISIBLE
        }

        updateInstrumentView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.editor_singing, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_editor, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            saveUnit()
        }
        // Returns the superclass result even when a save was triggered.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * The id is always put in the arguments, even when null. onActivityCreated reads a null id
         * as a new unit.
         */
        fun newInstance(unitType: Int, id: EntityId?): UnitEditorFragment {
            val fragment = UnitEditorFragment()
            val data = Bundle()
            data.putInt(IntentExtraKeys.EXTRA_UNIT_TYPE, unitType)
            data.putParcelable(IntentExtraKeys.EXTRA_UNIT_ID, id)
            fragment.arguments = data
            return fragment
        }
    }
}
