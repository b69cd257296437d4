/*
 * Lets the user mark piano keys and octaves as a custom pitch range, then either saves it as a new
 * range or updates or deletes an existing one. Key touches and octave toggles go to
 * PianoRangeViewModel, and its uiState, a PianoActivityMap, is pushed back into both the piano
 * view and the octave adapter. The piano view's activity map is what gets serialized on save. The
 * pianoMapId navigation argument picks the mode: null means create a new range through a name
 * dialog, and non-null enables the delete menu and makes the stop button overwrite that range's
 * data. Repository work runs in lifecycleScope and ends by navigating up.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.range.selectors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obraria.musiciankit.datalayer.pitchtrainers.CustomRangeItem
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import com.obraria.musiciankit.views.instrument.PianoActivityMap
import com.obraria.musiciankit.views.instrument.PianoInstrument
import common.R as CommonR
import app.binding3.InstrumentPracticeBinding
import app.di2.AppComponentFactory
import app.domain.CustomInstrumentRange
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.instrument.InstrumentType2
import app.list.holders.PianoOctaveAdapter
import app.list.holders.PianoRangeSelectorFragmentArgs
import trainers.R
import app.toolbar.setupToolbar
import app.insets.InsetsPaddingApplier

class PianoRangeSelectorFragment : Fragment() {

    private var _binding: InstrumentPracticeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var pianoApi: PianoInstrument
    /**
     * Lazy because requireContext() throws until the fragment is attached, so the repository is
     * built on first use.
     */
    private val repository by lazy {
        with(AppComponentFactory.instance.createComponent(requireContext())) {
            repositoryProvider.repositoryFor(false)
        }
    }
    private val args: PianoRangeSelectorFragmentArgs by navArgs()
    private val instrument by lazy {
        args.instrument
    }
    /**
     * Receives null as the id when no existing range was passed in the arguments.
     */
    private val viewModel by viewModels<PianoRangeViewModel> {
        PianoRangeViewModel.PianoRangeViewModelFactory(args.pianoMapId?.id, repository)
    }

    /**
     * The lambda reads viewModel only when an octave is toggled, so building the adapter at
     * construction does not create the ViewModel early.
     */
    private val octaveAdapter = PianoOctaveAdapter { octave, selected ->
        viewModel.setOctave(octave, selected)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        _binding = InstrumentPracticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment itself may stay alive on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        setupToolbar(toolbar)
        val pianoView = binding.instrument
        // pianoApi must be assigned before the observer below is registered, because
        // onModelUpdated writes to it on the first emission.
        pianoApi = pianoView.getInstrumentApi<PianoInstrument>(PianoInstrument::class.java)
        pianoApi.setHighlightEnabled(true)
        pianoView.setOnKeyTouchListener(object : MKInstrumentView.OnKeyTouchListener {
            // Only key-down toggles a note, so each press flips the key's state exactly once.
            override fun onKeyDown(key: Int) {
                viewModel.toggleNote(key)
            }

            override fun onKeyUp(key: Int) {
            }
        })

        binding.recyclerView.adapter = octaveAdapter
        viewModel.uiState.observe(viewLifecycleOwner, ::onModelUpdated)

        val mapId = args.pianoMapId
        binding.stopButton.setOnClickListener {
            onRangeClick(mapId, it)
        }

        // The delete menu only makes sense when editing an existing range.
        setHasOptionsMenu(mapId != null)

        // Applies only the left and right system-bar insets here; the bottom inset is handled on
        // the content view below, and the top is left at zero.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(inset.left, 0, inset.right, 0)
            insets
        }

        // Adds the inset to the original padding rather than the current one, so repeated inset
        // passes do not stack up: an original 16 plus an inset of 48 always gives 64.
        InsetsPaddingApplier.instance.applyInsets(binding.content) { v, windowInsets, original ->
            val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            v.updatePadding(bottom = bottomInset + original.bottom)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_range_selector, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val mapId = args.pianoMapId
        // Also checks mapId, because the menu is only shown when it is non-null.
        if (item.itemId == R.id.delete && mapId != null) {
            confirmDelete(mapId.id)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onRangeClick(mapId: CustomRangeItem?, view: View) {
        if (mapId == null) {
            showNameDialog()
        } else {
            applyRange(mapId.id)
        }
    }

    private fun onModelUpdated(data: PianoActivityMap) {
        pianoApi.setActivityMap(data)
        octaveAdapter.setPianoMap(data)
    }

    /**
     * Serializes the activity map currently shown on the piano view and overwrites the stored data
     * for the existing range.
     */
    private fun applyRange(id: EntityId) {
        lifecycleScope.launch {
            val rawData = pianoApi.activityMap.toJson()
            repository.updateRangeData(id, rawData)
            findNavController().navigateUp()
        }
    }

    private fun showNameDialog() {
        val layout =
            LayoutInflater.from(context).inflate(R.layout.layout_range_name, null)
        val etName = layout.findViewById<View>(R.id.et_range_name) as EditText

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.str_enter_name)
            .setView(layout)
            .setPositiveButton(CommonR.string.str_save) { _, _ ->
                saveRange(etName.text.toString())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Builds a Keyboard range from the entered name, the serialized activity map, the argument
     * instrument's id and the current time in milliseconds.
     */
    private fun saveRange(name: String) {
        lifecycleScope.launch {
            val map = pianoApi.activityMap.toJson()
            val range = CustomInstrumentRange(
                null,
                name,
                map,
                InstrumentType2.Keyboard,
                instrument.id,
                System.currentTimeMillis()
            )
            repository.saveRange(range)
            findNavController().navigateUp()
        }
    }

    private fun confirmDelete(id: EntityId) {
        lifecycleScope.launch {
            // Takes only the first value the flow emits; if the range is not found, no dialog is
            // shown.
            val range = repository.findRange(id).first()
            if (range != null) {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.str_delete_title).setMessage(
                        getString(
                            R.string.str_delete_message,
                            range.name
                        )
                    )
                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                        removeRange(
                            id
                        )
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }

    /**
     * Navigates up after the delete completes, since the screen was editing the removed range.
     */
    private fun removeRange(id: EntityId) {
        lifecycleScope.launch {
            repository.deleteRange(id)
            findNavController().navigateUp()
        }
    }

}
