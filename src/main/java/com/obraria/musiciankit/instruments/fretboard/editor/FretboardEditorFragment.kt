/*
 * Runs a two-step fretboard editor inside a toolbar layout, picking its mode from which containers
 * the inflated layout has. If a bottom container exists, both child editors are shown side by
 * side; otherwise one container is paged by the view model's screenState, with slide animations
 * and a two-circle progress indicator. Saving goes through onSavePressed, and the view model's
 * save state then drives the action button and pops the back stack once saved. When the navigation
 * args carry an edited fretboard id, that instrument is loaded and a delete menu appears.
 */
package com.obraria.musiciankit.instruments.fretboard.editor

import androidx.core.view.WindowInsetsCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Fade
import app.billing.IabProduct
import app.binding.ToolbarFragmentsBinding
import app.di2.AppComponentFactory
import app.format.DurationFormatterFactory
import app.fretboard.EditorMode
import app.fretboard.FretboardEditorFragmentArgs
import app.fretboard.FretboardEditorViewModelFactory
import app.fretboard.FretboardFragment
import app.fretboard.FretboardNameGenerator
import app.fretboard.R
import app.fretboard.SaveState
import app.fretboard.FretboardEditorFragment as TuningFragment
import app.fretboard.TuningViewModel
import app.insets.InsetsPaddingApplier
import app.instrument.InstrumentRepository
import app.core.FeatureAccess
import views.hide
import views.show
import app.navigation.ToolbarNavigation
import androidx.appcompat.widget.Toolbar
import com.obraria.musiciankit.PromoWindows
import com.google.android.material.transition.MaterialSharedAxis
import midi.player.AlleVikMidiPlayer

/**
 * Hands this fragment and the toolbar to ToolbarNavigation with fixed trailing arguments; used
 * only once the binding exists.
 */
private fun Fragment.bindToolbar(toolbar: Toolbar) = ToolbarNavigation.bindToolbar(this, toolbar, true, null, null, null)
// The binding's views under the names this fragment uses.
private val ToolbarFragmentsBinding.buttonNext get() = rightButton
private val ToolbarFragmentsBinding.fragmentContainer get() = contentFrame
/**
 * Same view as binding.root, so the two systemBars inset handlers in onViewCreated both pad one
 * view: one on the sides, one at the bottom.
 */
private val ToolbarFragmentsBinding.materialCardView get() = root

class FretboardEditorFragment : Fragment() {

    /**
     * Updated by the feature-access observer; until the first value arrives it stays false, so a
     * save press shows the upgrade dialog.
     */
    private var offlineMode: Boolean = false
    private var _binding: ToolbarFragmentsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * The factory runs lazily on first access, so the fragment must be attached to a context by
     * then.
     */
    private val viewModel: TuningViewModel by viewModels {
        FretboardEditorViewModelFactory(
            AppComponentFactory.instance.createComponent(requireContext()).instrumentRepository,
            FretboardNameGenerator(
                requireContext().applicationContext,
                DurationFormatterFactory.create(requireContext().applicationContext)
            ),
            InstrumentRepository(requireContext().applicationContext),
            AlleVikMidiPlayer(requireContext().applicationContext)
        )
    }
    private val args: FretboardEditorFragmentArgs by navArgs()

    // The first page is shown without a transition animation
    private var isFirstPage = true

    /**
     * Editing an existing fretboard exactly when the args carry its id; otherwise a new one is
     * being created.
     */
    private fun FretboardEditorFragmentArgs.isEditing(): Boolean = editedFretboardId != null

    /**
     * Disabling the button while saving blocks repeated save presses; Saved re-enables it and
     * leaves the editor.
     */
    private fun showSaveState(state: SaveState) {
        when(state) {
            SaveState.Idle -> {
                binding.buttonNext.isEnabled = true
            }
            SaveState.Saving -> {
                binding.buttonNext.isEnabled = false
            }
            SaveState.Saved -> {
                binding.buttonNext.isEnabled = true
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Called for every screenState value in single-pane mode, swapping the child in
     * R.id.topFragment and rebinding the action button.
     */
    private fun showEditorPage(page: EditorMode) {
        when (page) {
            EditorMode.Configuration -> {
                binding.buttonNext.show()
                binding.buttonNext.setText(R.string.fretboard_editor_next)
                // leftButton and progressIndicator are nullable because some layout variants lack
                // them; the safe calls then do nothing.
                binding.leftButton?.hide()
                binding.progressIndicator?.setCurrentCircle(0)
                // The listener is replaced on each page switch, so the same button advances here
                // and saves on the Tuning page.
                binding.buttonNext.setOnClickListener { viewModel.onNextPressed() }

                val transaction = childFragmentManager.beginTransaction()
                // Going back to Configuration slides in from the left. Example: the first
                // emission, Configuration, shows without animation; a later
                // Tuning-then-Configuration switch animates.
                if (isFirstPage.not()) {
                    transaction.setCustomAnimations(
                        R.anim.fragmentSlideInLeft,
                        R.anim.fragmentSlideOutRight
                    )
                }
                // Cleared after the first transaction so that only later page switches animate.
                isFirstPage = false
                transaction.replace(R.id.topFragment, FretboardFragment())
                transaction.commit()
            }
            EditorMode.Tuning -> {
                binding.buttonNext.show()
                binding.buttonNext.setText(R.string.fretboard_editor_save)
                binding.leftButton?.setText(R.string.fretboard_editor_back)
                binding.leftButton?.show()
                binding.progressIndicator?.setCurrentCircle(1)
                binding.buttonNext.setOnClickListener { onSavePressed() }
                val transaction = childFragmentManager.beginTransaction()
                // Moving forward to Tuning slides in from the right, the mirror of the
                // Configuration case.
                if (isFirstPage.not()) {
                    transaction.setCustomAnimations(
                        R.anim.fragmentSlideInRight,
                        R.anim.fragmentSlideOutLeft
                    )
                }
                isFirstPage = false
                transaction.replace(R.id.topFragment, TuningFragment())
                transaction.commit()
            }
        }
    }

    /**
     * Saves only when offlineMode is true; otherwise shows a dialog whose positive button opens
     * the upgrade store for the full-custom product.
     */
    private fun onSavePressed() {
        if (offlineMode) {
            viewModel.save()
        } else {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.fretboard_editor_upgrade_dialog_title)
                .setMessage(R.string.fretboard_editor_upgrade_dialog_msg)
                .setPositiveButton(R.string.fretboard_editor_upgrade_dialog_upgrade) { _, _ ->
                    PromoWindows.getAppComponent(requireContext()).navigator
                        .openUpgradeStore(requireContext(), IabProduct.IAB_FULL_CUSTOM.sku)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    private fun showDeleteDialog() {
        // The message is formatted with the view model's current instrument name; OK triggers
        // deleteSelected and Cancel just closes.
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.fretboard_editor_delete_dialog_title)
            .setMessage(getString(R.string.fretboard_editor_delete_dialog_msg, viewModel.instrumentName))
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.deleteSelected() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindToolbar(binding.toolbar)

        setHasOptionsMenu(true)

        // Keeps offlineMode in step with the feature-access repository for as long as the view
        // lifecycle lasts.
        PromoWindows.getAppComponent(context).appComponents
            .repository
            .asLiveData()
            .observe(viewLifecycleOwner) { featureAccess ->
                offlineMode = (featureAccess as FeatureAccess).isOfflineMode
            }

        // Two-pane layout: both editor steps are visible at once, so editing is enabled and the
        // button saves directly.
        if (binding.bottomFragment != null) {
            viewModel.setEditing(true)
            binding.buttonNext.setText(R.string.fretboard_editor_save)

            InsetsPaddingApplier.instance.applyInsets(
                binding.fragmentContainer
            ) { v, windowInsets, padding ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
                // The top pane takes only the left display-cutout inset plus its given padding,
                // leaving the right side to the bottom pane.
                v.setPadding(insets.left + padding.left, v.paddingTop, v.paddingRight, v.paddingBottom)
            }
            binding.bottomFragment?.let {
                InsetsPaddingApplier.instance.applyInsets(
                    it
                ) { v, windowInsets, padding ->
                    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
                    // The bottom pane takes the right cutout inset, mirroring the top pane.
                    v.setPadding(v.paddingLeft, v.paddingTop, insets.right + padding.right, v.paddingBottom)
                }
            }
            // Both containers are filled in one transaction without animations; isFirstPage plays
            // no part in this mode.
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.topFragment, FretboardFragment())
            transaction.replace(R.id.bottomFragment, TuningFragment())
            transaction.commit()
            binding.buttonNext.setOnClickListener { onSavePressed() }
        } else {
            // Single pane: the one container takes cutout insets on both sides.
            InsetsPaddingApplier.instance.applyInsets(
                binding.fragmentContainer
            ) { v, windowInsets, padding ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
                v.setPadding(insets.left + padding.left, v.paddingTop, insets.right + padding.right, v.paddingBottom)
            }
            // Two circles, one for each of the Configuration and Tuning pages.
            binding.progressIndicator?.setCirclesCount(2)
            viewModel.screenState.observe(viewLifecycleOwner) {
                showEditorPage(it)
            }
        }

        InsetsPaddingApplier.instance.applyInsets(
            binding.root
        ) { v, windowInsets, padding ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left + padding.left, v.paddingTop, insets.right + padding.right, v.paddingBottom)
        }
        InsetsPaddingApplier.instance.applyInsets(
            binding.materialCardView
        ) { v, windowInsets, padding ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom + padding.bottom)
        }

        viewModel.saveStateLiveData.observe(viewLifecycleOwner) {
            showSaveState(it)
        }

        // Returns to the Configuration page; a layout without leftButton simply has no back
        // action.
        binding.leftButton?.setOnClickListener { viewModel.showConfiguration() }

        // Loads only when editing, so editedFretboardId is non-null here.
        if (args.isEditing()) {
            viewModel.loadInstrument(args.editedFretboardId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Vertical shared-axis animation when entering; a fade when this fragment is replaced.
        sharedElementEnterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)

        exitTransition = Fade()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The delete action exists only for an existing fretboard; in create mode no menu is
        // inflated.
        if (args.isEditing()) {
            inflater.inflate(R.menu.fretboard_editor, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without a parent; the caller attaches the returned root.
        _binding = ToolbarFragmentsBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep destroyed views alive.
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the delete item is handled here, opening the confirmation dialog; every item is
            // still passed on to super.
            R.id.fretboardEditorDelete -> showDeleteDialog()
        }
        return super.onOptionsItemSelected(item)
    }

}
