/*
 * Shows the pitch trainer's configuration list, backed by a RalmeRenConfigViewModel built from the
 * pitch settings and the pitch DAO. Each config the view model emits is cached and its items are
 * pushed to the list adapter. Row actions go through handleAction to an options dialog, a view
 * model update or navigation. The start button navigates with the cached config's id and mode, so
 * it does nothing until the first config arrives.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obraria.musiciankit.database.PerfectEarDatabase
import cb.SettingsStore
import k8.RalmeRenConfigBinding
import m8.ConfigArgs
import m8.ConfigDirections
import m8.ConfigItemFactory
import m8.ConfigModel
import m8.RalmeRenConfigAction
import m8.RalmeRenConfigViewModel
import m8.RalmeRenConfigViewModelFactory
import n8.ConfigItemDiffer
import o8.PitchSettings
import p8.InstrumentSettings
import xb.AdapterBuilder

class RalmeRenConfigFragment : Fragment() {

    // Only set between onCreateView and onDestroyView
    private var _binding: RalmeRenConfigBinding? = null
    /**
     * The view model is created lazily on first access and scoped to this fragment. Because the
     * factory calls requireActivity and requireContext, it must not be touched before the fragment
     * is attached.
     */
    private val viewModel: RalmeRenConfigViewModel by viewModels(
        factoryProducer = {
            RalmeRenConfigViewModelFactory(
                requireActivity().application,
                PitchSettings(requireContext()),
                PerfectEarDatabase.getInstance(requireContext()).pitchDao()
            )
        }
    )

    /**
     * The adapter is built once per fragment instance, so it outlives individual views, and
     * onViewCreated attaches it to each new RecyclerView.
     */
    private val adapter = AdapterBuilder.create<RalmeRenConfigAction>()
        .factory(ConfigItemFactory())
        .onAction<RalmeRenConfigAction> { _, model, view -> handleAction(model, view) }
        .differ(ConfigItemDiffer())

    /**
     * Holds the latest config from the view model, and is null until the first emission.
     */
    private var config: ConfigModel? = null

    /**
     * Throws if used outside the view lifetime, because _binding is null then.
     */
    private val binding: RalmeRenConfigBinding
        get() = _binding!!


    private fun handleAction(model: RalmeRenConfigAction, view: View) {
        when(model) {
            is RalmeRenConfigAction.ShowOptions -> {
                showOptionsDialog(model)
            }
            is RalmeRenConfigAction.Toggle -> {
                // A CompoundButton has already flipped its own state, so its isChecked is passed
                // on. Any other view asks the view model to flip the value instead.
                if (view is CompoundButton) {
                    viewModel.setChecked(view.isChecked)
                } else {
                    viewModel.toggle()
                }
            }
            is RalmeRenConfigAction.NavigateToInstrumentConfig -> {
                navigateToInstrumentConfig()
            }
            is RalmeRenConfigAction.Unsupported -> TODO()
        }
    }

    private fun showOptionsDialog(model: RalmeRenConfigAction.ShowOptions) {
        // No dialog is built or shown when the action carries no options. Picking an entry reports
        // the options id and the chosen option.
        val dialog = model.options?.let { options ->
            val items = options.options.map { it.text }.toTypedArray()
            AlertDialog.Builder(requireContext())
                .setTitle(model.label)
                .setItems(items) { _, index ->
                    viewModel.onItemClicked(options.id, options.options[index])
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        }
        dialog?.show()
    }

    private fun navigateToInstrumentConfig() {
        // The stored instrument type becomes the navigation argument.
        val selectedInstrument = InstrumentSettings.getInstrumentType(
            SettingsStore.instance.get(requireContext())
        )
        findNavController().navigate(
            ConfigDirections.toInstrumentConfig(selectedInstrument)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.startButton.setOnClickListener {
            config?.let { config ->
                val args = ConfigArgs(config.id, config.mode)
                findNavController().navigate(ConfigDirections.toRalmeRen(args))
            }
        }

        binding.configList.adapter = adapter
        binding.configList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and a
        // fresh one is registered for the next view.
        viewModel.config.observe(viewLifecycleOwner) { config ->
            this.config = config
            adapter.setItems(config.items)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // attachToParent is false because the fragment manager adds the root to the container
        // itself.
        _binding = RalmeRenConfigBinding.inflate(inflater, container, false)
        return binding.root
    }
}
