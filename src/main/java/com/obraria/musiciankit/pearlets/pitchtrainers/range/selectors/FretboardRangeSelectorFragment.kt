/*
 * Lets the user mark which frets on a fretboard belong to a custom practice range, then saves them
 * as a new named range or overwrites an existing one. The view model is built from the optional
 * map id and the instrument nav arguments, and it holds the activity map. Each map it publishes is
 * pushed into both the fretboard view and the per-string switch adapter. Fret taps and string
 * switches flow back into the view model. The stop button writes the view's current map as JSON
 * through the range repository, then pops back. When an existing range is being edited, an options
 * menu offers deletion after a confirmation dialog.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding3.InstrumentPracticeBinding
import app.di2.AppComponentFactory
import app.domain.CustomInstrumentRange
import app.domain.CustomInstrumentRangeRepository
import app.insets.InsetsPaddingApplier
import app.instrument.Tuning
import app.list.holders.FretboardRangeSelectorFragmentArgs
import app.list.holders.FretboardSwitchAdapter
import app.permission.R
import app.toolbar.setupToolbar
import app.ralmeren.InstrumentMapsKt.getInstrumentType
import app.resourceids.R as CommonR
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument
import com.obraria.musiciankit.views.instrument.FretboardActivityMap
import com.obraria.musiciankit.views.instrument.FretboardControl
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FretboardRangeSelectorFragment : Fragment() {

    private var _binding: InstrumentPracticeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * These three are assigned in onViewCreated. The save and update coroutines read guitarApi, so
     * they must not run before the view exists.
     */
    private lateinit var adapter: FretboardSwitchAdapter
    private lateinit var tuningConfig: Tuning
    private lateinit var guitarApi: FretboardControl

    private val instrument: Instrument by lazy { args.instrument }
    private val args: FretboardRangeSelectorFragmentArgs by navArgs()
    private val rangeRepository: CustomInstrumentRangeRepository
            by lazy {
                // Built on first use via requireContext, so the fragment must already be attached
                // when the repository is first touched.
                AppComponentFactory.instance.createComponent(requireContext()).repositoryProvider.repositoryFor(false)
            }
    private val viewModel by viewModels<FretboardRangeViewModel> {
        // Passes the existing range's id, or null when a new range is being created.
        FretboardRangeViewModel.FretboardRangeViewModelFactory(
            args.mapId?.id,
            args.instrument,
            rangeRepository
        )
    }

    /**
     * Prompts for a name for a new range. The text is read only when Save is pressed, and an empty
     * name is passed on unchanged.
     */
    private fun showSaveRangeDialog() {
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_range_name, null)
        val text = layout.findViewById<View>(R.id.range_name) as EditText
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.save_range_title)
            .setView(layout)
            .setPositiveButton(CommonR.string.save) { _, _ ->
                saveNewRange(text.text.toString())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun removeRange(mapId: EntityId) {
        // Runs in lifecycleScope, so if the fragment is destroyed first the coroutine is cancelled
        // and the pop does not happen.
        lifecycleScope.launch {
            rangeRepository.deleteRange(mapId)
            findNavController().popBackStack()
        }
    }

    private fun confirmRemoveRange(mapId: EntityId) {
        lifecycleScope.launch {
            // Takes only the first emission of the range flow. If that is null, for example
            // because the range no longer exists, no dialog is shown.
            rangeRepository.findRange(mapId)
                .first()
                ?.let { range ->
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.delete_range_title)
                        .setMessage(getString(R.string.delete_range_message, range.name))
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            removeRange(mapId)
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                }
        }
    }

    private fun updateCurrentRange(mapId: EntityId) {
        lifecycleScope.launch {
            // Serializes the view's map rather than the view model's. They match because
            // onModelUpdated copies every published map into the view.
            val activeMapJson = guitarApi.activityMap.toJson()
            rangeRepository.updateRangeData(mapId, activeMapJson)
            findNavController().popBackStack()
        }
    }

    private fun saveNewRange(mapName: String) {
        lifecycleScope.launch {
            val activeMapJson = guitarApi.activityMap.toJson()
            rangeRepository.saveRange(
                CustomInstrumentRange(
                    null,
                    mapName,
                    activeMapJson,
                    getInstrumentType(args.instrument),
                    instrument.id,
                    System.currentTimeMillis()
                )
            )
            findNavController().popBackStack()
        }
    }

    private fun onModelUpdated(map: FretboardActivityMap) {
        // Keeps the fretboard view and the string switches showing the same map.
        guitarApi.activityMap = map
        adapter.setFretboardMap(map)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)

        // An instrument without a tuning config cannot be edited here, so this fails fast.
        tuningConfig = instrument.tuningConfig
            ?: throw IllegalStateException("Must contain tuning config!!!")

        binding.instrument.setFretboard(tuningConfig)
        adapter = FretboardSwitchAdapter(requireActivity(), tuningConfig, viewModel::setString)
        binding.recyclerView.adapter = adapter
        guitarApi = binding.instrument.getInstrumentApi(FretboardControl::class.java)
        binding.instrument.setOnKeyTouchListener(object : MKInstrumentView.OnKeyTouchListener {
            // Toggles the fret under the current selection, if any.
            override fun onKeyDown(index: Int) {
                val selectedString = guitarApi.selectedString
                val selectedFret = guitarApi.selectedFret
                // A value of -1 means nothing is selected on that axis, so a fret is toggled only
                // when both a string and a fret are selected.
                if (selectedString != -1 && selectedFret != -1) {
                    viewModel.toggleFret(selectedString, selectedFret)
                }
            }

            override fun onKeyUp(index: Int) {

            }
        })

        // Registered after adapter and guitarApi are assigned, because onModelUpdated uses both.
        // LiveData redelivers the latest map when the view is recreated.
        viewModel.uiState.observe(viewLifecycleOwner) { map ->
            onModelUpdated(map)
        }

        val mapId = args.mapId
        binding.stopButton.setOnClickListener {
            // With no map id this is a new range, so the user is asked for a name. Otherwise the
            // existing range is overwritten.
            if (mapId == null) {
                showSaveRangeDialog()
            } else {
                updateCurrentRange(mapId.id)
            }
        }
        // The delete menu exists only when an existing range is being edited.
        setHasOptionsMenu(mapId != null)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val paddings = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Applies only the horizontal system-bar padding here. The bottom inset is handled on
            // the content view below, and returning the insets lets it see them.
            v.setPadding(paddings.left, 0, paddings.right, 0)

            insets
        }
        // Bottom padding is the system-bar inset plus the view's original padding, for example 48
        // + 16 = 64.
        InsetsPaddingApplier.instance.applyInsets(binding.content) { v, windowInsets, original ->
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                systemInsets.bottom + original.bottom
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.range_selector, menu)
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
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val mapId = args.mapId?.id
        // Checks for a map id again, so deletion never runs for a range that is not yet saved.
        if (item.itemId == R.id.delete_range && mapId != null) {
            confirmRemoveRange(mapId)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
