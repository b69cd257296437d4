/*
 * Shows a list of trainer settings built from the view model's state, and starts a trainer when
 * the next button is tapped. Each emitted state replaces the adapter's models and is cached in
 * configData, which the next button reads. Row taps come back through onModelRendered and become
 * view-model saves or toggles, a choice dialog or navigation to a range list. The singing flag
 * from the navigation arguments sets the title, the statistics type and the range repository. In
 * singing mode the microphone permission is checked before navigating, through a launcher that
 * onCreate registers.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.config

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import article.ArticleStrings
import com.obraria.musiciankit.model.RalmeRenStatisticsType
import app.dialog.DialogConfig
import app.dialog.RalmeRenConfigData
import configdata.SettingsViewModel
import app.binding3.RecyclerScreenBinding
import app.instrument.storage.InstrumentRangeRepository
import app.listbinding.ModelListAdapter
import app.permission.PermissionDialogFragment
import app.permission.RawResIds
import app.permission.StringResIds
import presenter.BinderFactory
import presenter.ViewEvent
import ralmeren.ui.RalmeRenViewHolderFactory
import app.insets.InsetsPaddingApplier

class RalmeRenConfigFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter's !! throws if the
     * view is read outside that window.
     */
    private var _binding: RecyclerScreenBinding? = null
    private val binding get() = _binding!!

    /**
     * The factory is built lazily on first access, which happens in onViewCreated, when the
     * activity and the navigation arguments are both available.
     */
    private val viewModel by viewModels<RalmeRenConfigViewModel> { createViewModelFactory() }
    /**
     * Read from navigation arguments rather than a ViewModel store; only its isSinging flag is
     * used here.
     */
    private val settingsViewModel by navArgs<SettingsViewModel>()
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Stays null until the first state emission, so a tap on next before then does nothing.
     */
    private var configData: RalmeRenConfigData? = null

    /**
     * Built once per fragment instance, so it outlives view recreation; each rendered row reports
     * its events to onModelRendered.
     */
    private val adapter: ModelListAdapter = BinderFactory
        .newBuilder()
        .setNotifier(DiffingListProperty())
        .setEventHandler(::onModelRendered)
        .build(RalmeRenViewHolderFactory())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = RecyclerScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because an activity-result launcher must be registered before the
        // fragment is started. Only a denial is handled: it shows the permission dialog with the
        // "denied" flag, and a grant does nothing here.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (!isGranted) {
                    PermissionDialogFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("denied", true)
                        }
                    }.show(parentFragmentManager, "permission-denied-prompt")
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)

        if (settingsViewModel.isSinging) {
            binding.titleView.setText(StringResIds.SINGING_TITLE)
            requireActivity().title = getString(ArticleStrings.title)
        }

        // Fades the title as the app bar collapses.
        binding.appBar.addOnOffsetChangedListener { appBar, verticalOffset ->
            val current =
                appBar.measuredHeight + verticalOffset - binding.toolbar.measuredHeight.toFloat()
            val max = appBar.measuredHeight.toFloat() - binding.toolbar.measuredHeight
            Log.d("PerfectEar", "${current} / ${max}")
            // For example, with a 300 px app bar and a 100 px toolbar, offset 0 gives 200/200 = 1,
            // offset -100 gives 100/200 = 0.5, and full collapse at -200 gives 0.
            binding.titleView.alpha = current / max
        }

        binding.buttonNext.setOnClickListener {
            // Copies the mutable property into a local so the null check smart-casts it for the
            // calls below.
            val data = configData
            if (data != null) {
                if (settingsViewModel.isSinging) {
                    requestAudioAndNavigate(data)
                } else {
                    startRalmeRen(data)
                }
            }
        }

        binding.configRecyclerView.adapter = adapter
        binding.configRecyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        // Observed with viewLifecycleOwner so the observer is removed at onDestroyView and never
        // touches a cleared binding.
        val state = viewModel.getState()
        state.observe(viewLifecycleOwner) {
            configData = it
            adapter.models = it.items
        }

        // Only horizontal navigation-bar insets pad the root, with top and bottom set to 0. The
        // insets are returned unconsumed so the list and the button still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val ins = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(ins.left, 0, ins.right, 0)
            insets
        }

        // Left, right and bottom are recomputed from the initial padding on each pass, so repeated
        // inset dispatches don't stack, and the list keeps its current top padding.
        InsetsPaddingApplier.instance.applyInsets(binding.configRecyclerView) { v, windowInsets, initialPadding ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars())
            v.setPadding(
                initialPadding.left + insets.left,
                v.paddingTop,
                initialPadding.right + insets.right,
                initialPadding.bottom + insets.bottom,
            )
        }

        // Captured once, before the listener, so each inset pass adds the navigation-bar height to
        // the original margin: a 16 px margin and a 48 px bar give 64 px every time.
        val nextButtonInitialMargin = (binding.buttonNext.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        InsetsPaddingApplier.instance.applyInsets(binding.buttonNext) { v, windowInsets, _ ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = nextButtonInitialMargin + insets.bottom
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(RawResIds.MENU, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Each item, whatever its id, opens statistics for the current mode and is reported as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val type = if (settingsViewModel.isSinging)
            RalmeRenStatisticsType.TYPE_SINGING
        else
            RalmeRenStatisticsType.TYPE_NORMAL

        findNavController().navigate(RalmeRenNavigation.Factory.openStatistics(type))
        return true
    }

    private fun onModelRendered(
        event: ViewEvent,
        model: RalmeRenListItem,
        view: View
    ) {
        // For the timer and ignore-octave rows, a CompoundButton view passes its own checked state
        // to be saved; any other view makes the view model flip its stored value.
        when (model) {
            is RalmeRenListItem.Mode -> {
                if (view is CompoundButton) {
                    viewModel.saveUsesTimer(view.isChecked)
                } else {
                    viewModel.toggleUsesTimer()
                }
            }
            is RalmeRenListItem.Header -> {
                throw NotImplementedError()
            }
            is RalmeRenListItem.InstrumentRange -> {
                openRangeList(model.instrument)
            }
            is RalmeRenListItem.SingleLineItem -> {
                showSelectionDialog(model)
            }

            is RalmeRenListItem.IgnoreOctave -> {
                if (view is CompoundButton) {
                    viewModel.saveIgnoreOctave(view.isChecked)
                } else {
                    viewModel.toggleIgnoreOctave()
                }
            }
        }
    }

    /**
     * No dialog appears when the row has no dialog config. The labels are mapped from options in
     * order, so the tapped position indexes the same option that is saved under the config id.
     */
    private fun showSelectionDialog(model: RalmeRenListItem.SingleLineItem) {
        val dialogConfig: DialogConfig? = model.dialogConfig
        if (dialogConfig != null) {
            AlertDialog
                .Builder(requireContext())
                .setTitle(model.label)
                .setItems(
                    dialogConfig
                        .options
                        .map { it.text }
                        .toTypedArray(),
                ) { _, position ->
                    viewModel.saveDialogOption(dialogConfig.id, dialogConfig.options[position])
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show()
        }
    }

    /**
     * Passes the singing flag so the range list opens in the same mode as this screen.
     */
    private fun openRangeList(instrument: Instrument) {
        findNavController()
            .navigate(RalmeRenNavigation.Factory.openRangeList(instrument, settingsViewModel.isSinging))
    }

    /**
     * Builds the same config as startRalmeRen from the cached data; only the destination differs.
     */
    private fun openSingingTrainer(data: RalmeRenConfigData) {
        findNavController()
            .navigate(
                RalmeRenNavigation.Factory.openSingingTrainer(
                    RalmeRenConfig(
                        value = data.config,
                        instrument = data.instrument,
                    )
                )
            )
    }

    private fun startRalmeRen(ralmeRenConfigData: RalmeRenConfigData) {
        findNavController().navigate(
            RalmeRenNavigation.Factory.startRalmeRen(
                RalmeRenConfig(
                    value = ralmeRenConfigData.config,
                    instrument = ralmeRenConfigData.instrument,
                )
            )
        )
    }

    /**
     * With the permission granted, navigation is immediate. If a rationale should be shown, the
     * app's own prompt appears first; otherwise the system request is launched. A grant from the
     * launcher doesn't navigate by itself, but the next tap finds the permission granted.
     */
    private fun requestAudioAndNavigate(data: RalmeRenConfigData) {
        val permissionCheck = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO,
        )
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            openSingingTrainer(data)
        } else {
            val permission = Manifest.permission.RECORD_AUDIO
            if (shouldShowRequestPermissionRationale(permission)) {
                showMicPermissionPrompt()
            } else {
                requestPermissionLauncher.launch(permission)
            }
        }
    }

    /**
     * The prompt reports back under "mic-permission" with a boolean "request". The system request
     * is launched only when that flag is true, and a missing flag counts as false.
     */
    private fun showMicPermissionPrompt() {
        val dialogFragment = PermissionDialogFragment()
        dialogFragment.show(parentFragmentManager, "permission-prompt")
        dialogFragment.setFragmentResultListener("mic-permission") { key, bundle ->
            if (key == "mic-permission") {
                val requestPermission = bundle.getBoolean("request", false)
                if (requestPermission) {
                    requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
    }

    /**
     * Called by the viewModels delegate on first access. The repository and the factory both
     * receive the singing flag, so stored ranges and state match the mode.
     */
    private fun createViewModelFactory(): RalmeRenConfigViewModel.Factory {
        val application = requireActivity().application
        val rangeDataSource = InstrumentRangeRepository(
            context = requireContext(),
            isSinging = settingsViewModel.isSinging,
        )
        return RalmeRenConfigViewModel.Factory(
            application = application,
            rangePreferences = rangeDataSource,
            isSinging = settingsViewModel.isSinging
        )
    }
}
