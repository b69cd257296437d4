/*
 * Shows a vertical list of instrument ranges from RangeViewModel's LiveData and acts on taps in
 * it. Adapter click events go through onItemClicked to onItemAction. The create item, or the
 * button on a custom range, opens a range selector chosen by instrument type. The button on a
 * screen-limited range opens a promo window instead, and a tap anywhere else on a range row saves
 * it through the view model. The view binding exists only from onCreateView to onDestroyView, and
 * both the view model factory and navigation read the instrument and singing flag from the nav
 * args.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.range

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.datalayer.pitchtrainers.CustomRangeItem
import common.R
import app.toolbar.setupToolbar
import app.binding3.AppBarRecyclerBinding
import app.di2.AppComponentFactory
import app.domain.InstrumentRange
import app.insets.InsetsPaddingApplier
import app.instrument.InstrumentType2 as InstrumentType
import app.listbinding.ModelListAdapter
import instrument.range.InstrumentRangeListFragmentArgs
import app.ralmeren.InstrumentMapsKt.getInstrumentType
import presenter.BinderFactory
import presenter.ViewEvent
import ui.range.RangeItemComparator
import ui.range.RangeTypeRouter

internal class InstrumentRangeListFragment : Fragment() {

    /**
     * Resolved from the fragment's arguments on first access, so it is usable only once the
     * fragment has arguments attached.
     */
    private val args: InstrumentRangeListFragmentArgs by navArgs()

    /**
     * Created lazily on first access through createViewModelFactory, which needs the activity and
     * args, so the first read must come after attach.
     */
    private val rangeViewModel: RangeViewModel by viewModels { createViewModelFactory() }

    private var _binding: AppBarRecyclerBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Built once per fragment and reused across view recreations; the handler casts blindly, so a
     * model that is not a RangeListItem fails with ClassCastException.
     */
    private val adapter: ModelListAdapter = BinderFactory.newBuilder()
        .setNotifier(RangeItemComparator())
        .setEventHandler { event: Any?, model: Any?, view: Any? -> onItemClicked(event as ViewEvent, model as RangeListItem, view as View) }
        .build(
            RangeTypeRouter()
        )

    private fun onItemClicked(event: ViewEvent, model: RangeListItem, view: View) {
        onItemAction(model, view)
    }

    /**
     * A Custom range reopens its selector with that item preloaded, and a ScreenLimited range
     * leads to the promo window; a Standard range reaching here throws IllegalStateException, so
     * such rows must never route their button click here.
     */
    private fun handleAction(item: RangeListItem.RangeItem) {
        when (val range = item.range) {
            is InstrumentRange.Custom -> navigateToRange(range.item)
            InstrumentRange.Standard -> error("Impossible!")
            is InstrumentRange.ScreenLimited -> showPremiumDialog()
        }
    }

    /**
     * A CreateRangeItem opens the selector with no item, which means a new range; any other
     * RangeListItem subtype throws IllegalStateException.
     */
    private fun onItemAction(item: RangeListItem, view: View) {
        when (item) {
            is RangeListItem.CreateRangeItem -> navigateToRange()
            is RangeListItem.RangeItem -> {
                // The checkbox button acts on the range itself, a click elsewhere selects it
                if (view.id == R.id.imageButton) {
                    handleAction(item)
                } else {
                    rangeViewModel.saveRange(item)
                }
            }
            else -> error("Not possible.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        _binding = AppBarRecyclerBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Pads the root left and right by the system bar insets, with top and bottom set to zero, and
     * returns the insets unconsumed so the recycler still receives them.
     */
    private fun applyHorizontalInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            bars.left,
            0,
            bars.right,
            0
        )
        return insets
    }

    /**
     * Padding is rebuilt from the initial padding on every pass, so repeated inset dispatches do
     * not accumulate; for example, an initial bottom of 8 with a 48 bar inset gives 56, and the
     * current top is kept.
     */
    private fun applyInsetsPadding(
        v: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val left = cutout.left + original.left
        val right = cutout.right + original.right
        val bottom = bars.bottom + original.bottom

        v.setPadding(
            left,
            v.paddingTop,
            right,
            bottom
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyHorizontalInsets)
        InsetsPaddingApplier.instance.applyInsets(binding.recyclerView, ::applyInsetsPadding)

        with(binding.recyclerView) {
            adapter = this@InstrumentRangeListFragment.adapter
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and each
        // emission replaces the adapter's whole model list.
        rangeViewModel.getItems().observe(viewLifecycleOwner, ::submitRanges)
    }

    private fun submitRanges(ranges: List<RangeListItem>) {
        adapter.models = ranges
    }

    /**
     * With a null item the selector starts a new range; only Keyboard instruments go to the piano
     * selector, and every other type goes to the fretboard one.
     */
    private fun navigateToRange(item: CustomRangeItem? = null) {
        navigate(
            if (getInstrumentType(args.instrument) == InstrumentType.Keyboard) {
                RangeSelector.forPiano(args.instrument, item)
            } else {
                RangeSelector.forFretboard(args.instrument, item)
            }
        )
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    private fun showPremiumDialog() {
        PromoWindows.getAppComponent(requireContext())
            .navigator
            .openVocalRangeChooser(requireContext(), false)
    }

    /**
     * Dropping the binding lets the destroyed view hierarchy be collected while the fragment
     * instance stays alive, for example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /**
     * The repository comes from a component built on the application context and is picked by
     * args.isSinging.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return RangeViewModel.RangeViewModelFactory(
            requireActivity().application,
            args.instrument,
            AppComponentFactory.instance
                .createComponent(requireContext().applicationContext)
                .repositoryProvider.repositoryFor(args.isSinging)
        )
    }
}
