/*
 * Runs a settings screen where a piano, a tonality picker, a note-range selector, two spinners and
 * a radio group edit exercise settings through a PianoPresenter. onCreate reads a category id and
 * an optional ExerciseDetails from the launching Intent, builds the presenter and routes each
 * widget's events to a presenter setter. The presenter then drives the screen back through the
 * PianoView overrides. The activity ends through showFeedback, which returns the settings with
 * RESULT_OK, or through the toolbar home button, which returns RESULT_CANCELED.
 */
package com.obraria.musiciankit.pearlets.custom.root_settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.core.IntentExtraKeys
import app.core.R
import app.course.model.ExerciseDetails
import app.music.naming.NoteNameFormatter
import app.format.DurationFormatterFactory
import app.music.theory.Note
import app.piano.PianoPresenter
import app.piano.PianoView
import app.resource.refs.DrawableRefs
import app.ui.noteeditor.KeysRootMovementBinding
import app.ui2.BaseActivity
import app.util2.ViewVisibility
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import com.obraria.musiciankit.views.instrument.PianoActivityMap
import com.obraria.musiciankit.views.instrument.PianoInstrument

internal class KeysRootMovementActivity : BaseActivity(), PianoView {

	private lateinit var binding: KeysRootMovementBinding
	/**
	 * Only used by highlightNotes to render the range text.
	 */
	private lateinit var notesNamingSystem: NoteNameFormatter
	private lateinit var presenter: PianoPresenter
	/**
	 * Instrument handle taken from the piano view; setPianoMap pushes the presenter's activity map
	 * into it.
	 */
	private lateinit var pianoApi: PianoInstrument

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Falls back to -1 when the caller set no category, and is passed to the presenter
		// unchanged.
		val categoryId = intent.getIntExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, -1)
		// Null when the caller passed null settings or omitted the extra.
		val exerciseDetail = intent.getParcelableExtra<ExerciseDetails?>("exerciseRootSettings")

		notesNamingSystem = DurationFormatterFactory.create(this)

		// Must run before any binding access below, since every view reference and pianoApi come
		// from this binding.
		binding = DataBindingUtil.setContentView(this, R.layout.keys_root_movement)
		pianoApi = binding.piano.getInstrumentApi(PianoInstrument::class.java)
		pianoApi.setHighlightEnabled(false)
		setSupportActionBar(binding.toolbar)

		// Gets savedInstanceState so it can restore whatever saveState wrote in
		// onSaveInstanceState.
		this.presenter = PianoPresenter(this, savedInstanceState, categoryId)
		with(binding) {
			setPresenter(this@KeysRootMovementActivity.presenter)

			tonalityPicker.setMultipleSelection(true)
			tonalityPicker.invalidateSelection()
			// Ignores which position changed and sends the picker's whole current selection each
			// time.
			tonalityPicker.setOnPositionSelectedListener { onPositionSelected() }
			rangeSelector.setRangeUpdateListener { lowerPosition, upperPosition ->
				onRangeUpdated(lowerPosition, upperPosition)
			}

			// Only key-down toggles a note and key-up is ignored, so one press toggles exactly
			// once.
			piano.setOnKeyTouchListener(object : MKInstrumentView.OnKeyTouchListener {
				override fun onKeyDown(index: Int) {
					this@KeysRootMovementActivity.presenter.toggleNote(index)
				}

				override fun onKeyUp(index: Int) {}

			})

			// Entry order fixes the index sent to setVariant: 0 close, 1 first inversion, 2 second
			// inversion. setAnswerState and setHighlight select by the same indices.
			rootPositionSpinner.adapter = ArrayAdapter(
					this@KeysRootMovementActivity,
					android.R.layout.simple_spinner_item, arrayOf(
					getString(R.string.root_position_mode_close),
					getString(R.string.root_position_mode_first_inversion),
					getString(R.string.root_position_mode_second_inversion)
			)).apply {
				setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
			}
			rootPositionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
				override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
					this@KeysRootMovementActivity.presenter.setVariant(position)
				}

				override fun onNothingSelected(parent: AdapterView<*>?) {}

			}

			// Entry order fixes the index sent to setOctave: 0 upper, 1 middle, 2 lower.
			// showProgress and setSelection select by the same indices.
			choiceModeSpinner.adapter = ArrayAdapter(
					this@KeysRootMovementActivity,
					android.R.layout.simple_spinner_item, arrayOf(
					getString(R.string.octave_upper),
					getString(R.string.octave_middle),
					getString(R.string.octave_lower)
			)).apply {
				setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
			}
			choiceModeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
				override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
					this@KeysRootMovementActivity.presenter.setOctave(position)
				}

				override fun onNothingSelected(parent: AdapterView<*>?) {}

			}

			tonalityModeGroup.setOnCheckedChangeListener { radioGroup, id ->
				onChoiceModeChecked(radioGroup, id)
			}
		}

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeAsUpIndicator(VectorDrawableCompat.create(resources,
				DrawableRefs.drawableBack, null)?.apply {
			setTint(Color.WHITE)
		})

		// refreshView runs on every creation. loadFromScale runs only on a fresh start, so
		// restored state is not overwritten by the incoming extra after recreation.
		presenter.refreshView()
		if (savedInstanceState == null) {
			presenter.loadFromScale(exerciseDetail)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The home button cancels with no result Intent.
		return if (item.itemId == android.R.id.home) {
			setResult(Activity.RESULT_CANCELED)
			finish()
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		presenter.saveState(outState)
	}

	override fun showFeedback(settings: ExerciseDetails) {
		val resultExerciseDetails = Intent().apply {
			// The result key differs from the input key "exerciseRootSettings", so the caller must
			// read "ROOT_SETTINGS".
			putExtra("ROOT_SETTINGS", settings)
		}
		setResult(Activity.RESULT_OK, resultExerciseDetails)
		finish()
	}

	/**
	 * Moves the same spinner as setSelection.
	 */
	override fun showProgress(rootChoiceModeSetting: Int) {
		binding.choiceModeSpinner.setSelection(rootChoiceModeSetting)
	}

	override fun showResult() {
		binding.tonalitiesLayout.visibility = View.GONE
		binding.notesLayout.visibility = View.VISIBLE
		binding.sectionHeader.setText(R.string.quiz_feedback_result)
	}

	override fun clearState() {
		binding.tonalitiesLayout.visibility = View.VISIBLE
		binding.notesLayout.visibility = View.GONE
		binding.sectionHeader.setText(R.string.question_header_tonalities)
	}

	override fun setKeys(selectedTonalities: MutableSet<Any?>) {
		// The set is converted to an IntArray and spread into the picker's vararg parameter.
		binding.tonalityPicker.setSelectedPositions(*(selectedTonalities as Set<Int>).toIntArray())
	}

	override fun setPianoMap(pianoActivityMap: PianoActivityMap) {
		pianoApi.setActivityMap(pianoActivityMap)
	}

	override fun highlightPair(noteLowest: Note, noteHighest: Note) {
		binding.rangeSelector.setRangeStart(noteLowest)
		binding.rangeSelector.setRangeEnd(noteHighest)
	}

	override fun setEnabled(show: Boolean) {
		// Shows or hides the whole root choice mode block.
		ViewVisibility.setVisibleOrGone(binding.rootChoiceModeLayout, show)
	}

	override fun setInteractive(show: Boolean) {
		// Title, radio group and spacer are always shown or hidden together.
		ViewVisibility.setVisibleOrGone(binding.tonalityModeTitle, show)
		ViewVisibility.setVisibleOrGone(binding.tonalityModeGroup, show)
		ViewVisibility.setVisibleOrGone(binding.tonalityModeSpacer, show)
	}

	override fun setSelection(choiceMode: Int) {
		binding.choiceModeSpinner.setSelection(choiceMode)
	}

	override fun setAnswerState(rootPositionMode: Int, enabled: Boolean) {
		binding.rootPositionSpinner.isEnabled = enabled
		// Disabling only blocks user changes; the selection is still applied.
		binding.rootPositionSpinner.setSelection(rootPositionMode)
	}

	override fun setHighlight(rootPositionMode: Int) {
		binding.rootPositionSpinner.setSelection(rootPositionMode)
	}

	override fun highlightNotes(noteLowest: Note, noteHighest: Note) {
		// For example, a range from C3 to C5 renders as the two formatted names joined by " - ".
		binding.rangeText.text = String.format("%s - %s",
				noteLowest.toAltNameWith(notesNamingSystem),
				noteHighest.toAltNameWith(notesNamingSystem))
	}


	private fun onPositionSelected() {
		presenter.setSelectedTonalities(binding.tonalityPicker.selectedPositions)
	}

	private fun onRangeUpdated(lowerPosition: Int, upperPosition: Int) {
		// Both selector positions go through Note.fromMidi and reach the presenter as one pair.
		val noteLow: Note = Note.fromMidi(lowerPosition)
		val noteHigh: Note = Note.fromMidi(upperPosition)
		presenter.setNoteRange(noteLow, noteHigh)
	}

	private fun onChoiceModeChecked(radioGroup: RadioGroup, id: Int) {
		// True only when the tonalities radio button is checked; any other checked id gives false.
		presenter.setTonalityMode(id == R.id.radio_mode_tonalities)
	}


	companion object {
		@JvmStatic
		fun createIntent(context: Context,
		              categoryId: Int,
		              settings: ExerciseDetails?): Intent {

			return Intent(context, KeysRootMovementActivity::class.java).apply {
				// Writes the same two keys that onCreate reads, so launching through this method
				// keeps them in step.
				putExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, categoryId)
				putExtra("exerciseRootSettings", settings)
			}
		}
	}
}
