/*
 * Shows the instrument list with a toolbar and an add button, and sends row taps either to
 * selection or to editing screens. The view model is created lazily with the navigation argument's
 * enabled flag and a repository. Its list items are observed for the view's lifetime and handed to
 * the adapter. The adapter forwards each click here with the clicked model and view, and the
 * view's id tells the edit button apart from a plain row tap. Every navigation first resets the
 * exit and reenter transitions and shares the toolbar as a transition element, so it needs the
 * view binding to exist. Window insets are applied to the list as padding and to the add button as
 * margins.
 */
package com.obraria.musiciankit.pearlets.samples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.transition.MaterialSharedAxis
import app.binding.ListToolbarBinding
import app.instrument.InstrumentRepository
import app.insets.InsetsPaddingApplier
import app.listbinding.ModelListAdapter
import app.toolbar.ToolbarNavigator
import app.sample.wire.SampleItemBinder
import app.sample.wire.SampleListProperty
import app.sample.wire.SampleTitleWire
import app.sample.wire.SampleWireFactory
import app.ui.InstrumentCallback
import app.ui.RepositoryViewModelFactory
import app.ui.SelectionArgs
import app.ui.StringIds
import app.ui.ViewIds
import presenter.BinderFactory
import presenter.ViewBinder
import presenter.WireFactory

class InstrumentSelectionFragment : Fragment() {

    private val args by navArgs<SelectionArgs>()

    private val instrumentsViewModel by viewModels<InstrumentPickerViewModel> { createFactory() }

    /**
     * The adapter is built when the fragment is constructed, but args.enabled is read only when
     * the wire factory is asked for a binder.
     */
    private val adapter: ModelListAdapter = BinderFactory.newBuilder()
        .setEventHandler { _: Any?, item: Any?, view: Any? ->
            handleItemClick(item as InstrumentListItem, view as View)
        }
        .setWireFactory(object : WireFactory {
            // Only SampleItemBinder receives the enabled flag; every other requested class gets a
            // SampleTitleWire.
            override fun binderFor(clazz: Class<*>): ViewBinder =
                if (clazz == SampleItemBinder::class.java) {
                    SampleItemBinder(args.enabled)
                } else {
                    SampleTitleWire()
                }
        })
        .setNotifier(SampleListProperty())
        .build(SampleWireFactory())


    private var binding: ListToolbarBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; throws NullPointerException outside that window.
     */
    private val rootBinding get() = binding!!

    private fun navigateToFretboardEditor(item: InstrumentListItem.Instrument) {
        navigate(
            InstrumentSelectionDirections.openFretboardEditor(item.instrument.id)
        )
    }

    private fun navigateToNewSamples(item: InstrumentListItem.Instrument) {
        navigate(
            InstrumentSelectionDirections.openNewSamples(item.instrument)
        )
    }

    /**
     * When enabled is set, the tap goes to the hosting activity if it implements
     * InstrumentCallback and is dropped otherwise. When it is not set, the tap selects the
     * instrument in the view model unless the instrument is already selected.
     */
    private fun onInstrumentClicked(item: InstrumentListItem.Instrument) {
        if (args.enabled) {
            (requireActivity() as? InstrumentCallback)?.onInstrumentSelected(item.instrument)
        } else if (!item.isSelected) {
            instrumentsViewModel.selectInstrument(item.instrument)
        }
    }

    private fun handleItemClick(item: InstrumentListItem, view: View) {
        // Header rows ignore clicks; only instrument rows react.
        when (item) {
            is InstrumentListItem.Instrument -> when {
                // Editing a built-in instrument opens the new-samples screen for that instrument,
                // while a custom instrument opens the fretboard editor with its id.
                view.id == ViewIds.editInstrumentButton -> if (!item.instrument.isCustom) {
                    navigateToNewSamples(item)
                } else {
                    navigateToFretboardEditor(item)
                }
                else -> onInstrumentClicked(item)
            }
            else -> {}
        }
    }

    private fun clearTransitions() {
        reenterTransition = null
        exitTransition = null
    }

    /**
     * Pairs the toolbar view with the shared element name toolbar_transition. It reads
     * rootBinding, so it throws if there is no view.
     */
    private fun createTransitionExtras() = FragmentNavigatorExtras(
        rootBinding.toolbar to "toolbar_transition"
    )

    /**
     * The transitions are cleared and set again before the extras are built, so the current
     * fragment leaves and returns with the shared-axis animation.
     */
    private fun navigate(navDirections: NavDirections) {
        clearTransitions()
        configureTransitions()
        val extras = createTransitionExtras()

        findNavController().navigate(navDirections, extras)
    }

    private fun configureActionBar(actionBar: ActionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    private fun onFabClick(view: View) {
        navigateToNewFretboard()
    }

    /**
     * Replaces the adapter's whole model list with each emission from the view model.
     */
    private fun submitList(list: List<InstrumentListItem>) {
        adapter.models = list
    }

    /**
     * Adds the insets to the padding captured by InsetsPaddingApplier, not to the current padding,
     * so repeated inset passes do not pile up. The sides use display-cutout insets, the bottom
     * uses system-bar insets, and the top padding is kept. For example, an original left padding
     * of 8 and a cutout of 24 give a left padding of 32.
     */
    private fun applyPaddingInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        val bottomInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val sideInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val left = sideInsets.left + original.left
        val right = sideInsets.right + original.right
        val bottom = bottomInsets.bottom + original.bottom
        v.setPadding(left, v.paddingTop, right, bottom)
    }

    /**
     * Sets the bottom and right margins to the system-bar insets plus the base margins. For
     * example, a bottom base of 16 and a navigation bar of 48 give a bottom margin of 64. The
     * layout params must be MarginLayoutParams.
     */
    private fun applyMarginInsets(
        bottomBase: Int,
        rightBase: Int,
        v: View,
        windowInsets: WindowInsetsCompat
    ) {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = insets.bottom + bottomBase
        params.rightMargin = insets.right + rightBase
        v.layoutParams = params
    }

    private fun navigateToNewFretboard() {
        navigate(
            InstrumentSelectionDirections.openFretboardEditor(null)
        )
    }

    /**
     * The exit transition moves forward along the Y axis, and the reenter transition moves
     * backward when this screen comes back.
     */
    private fun configureTransitions() {
        reenterTransition =
            MaterialSharedAxis(
                MaterialSharedAxis.Y, false
            )
        exitTransition =
            MaterialSharedAxis(
                MaterialSharedAxis.Y, true
            )
    }

    /**
     * viewModels calls this the first time the view model is needed, so the arguments and the
     * activity are available by then.
     */
    private fun createFactory(): ViewModelProvider.Factory {
        return RepositoryViewModelFactory(
            args.enabled,
            InstrumentRepository(requireActivity().applicationContext)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ListToolbarBinding.inflate(inflater)
        .also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarNavigator.setupToolbar(this, rootBinding.toolbar, true, { it: Any? -> configureActionBar(it as ActionBar) }, null, null)

        // Only enabled mode replaces the toolbar title.
        if (args.enabled) {
            rootBinding.toolbar.setTitle(getString(StringIds.selectInstrumentTitle))
        }

        rootBinding.list.adapter = adapter

        rootBinding.addButton.setOnClickListener(::onFabClick)

        // Observing with viewLifecycleOwner stops updates at onDestroyView, before the binding is
        // cleared.
        instrumentsViewModel.items.observe(viewLifecycleOwner) { submitList(it) }

        InsetsPaddingApplier.instance.applyInsets(rootBinding.list) { v, windowInsets, original ->
            applyPaddingInsets(v, windowInsets, original)
        }

        val fab = rootBinding.addButton
        // The base margins are read once here, before any inset pass, so the listener adds insets
        // to the layout's own margins rather than to margins it has already changed. If the layout
        // params are not MarginLayoutParams, the base counts as zero.
        val bottomBase = (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val rightBase = (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        InsetsPaddingApplier.instance.applyInsets(fab) { v, windowInsets, _ ->
            applyMarginInsets(bottomBase, rightBase, v, windowInsets)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view's binding; rootBinding throws after this point.
        binding = null
    }
}
