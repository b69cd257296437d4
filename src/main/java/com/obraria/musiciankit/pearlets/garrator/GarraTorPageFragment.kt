/*
 * Shows a two-column grid of home items for one mode and a dismissible tooltip, with data held by
 * an activity-scoped GarraTorViewModel. The steps run in order. onAttach injects the factory,
 * navigator and analytics through the host activity. onCreate sets the mode from the "type"
 * argument. onGetLayoutInflater themes inflation by that mode, and onCreateView postpones the
 * enter transition. onViewCreated finds the views and applies insets. onActivityCreated builds the
 * adapter and grid, then observes the mode content and the tooltip data. Each content update
 * replaces the adapter's models and resumes the postponed transition at the next pre-draw. Item
 * clicks go to analytics, then to the host activity's callback or the navigator.
 */
package com.obraria.musiciankit.pearlets.garrator

import statistics.StatisticsPresenter
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import app.toolbar.ToolbarNavigator.setupToolbar
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.pearlets.garrator.view.GarraTorTooltipView
import com.google.android.material.transition.MaterialSharedAxis
import app.garrator.injection.StatisticsInjector
import app.garrator.GarraTorListener as GarraTorCallback
import app.garrator.GarraTorViewModel
import javax.inject.Inject
import app.listbinding.ModelListAdapter
import app.home.HomeTileSize as GarraTorTooltip
import app.home.HomeSection
import app.home.IndexedLabel
import app.home.ScoreHomeItem
import app.home.StatisticsValueItem
import app.home.UnitStatisticsItem
import navigation.AppNavigator
import app.insets.InsetsPaddingApplier
import presenter.BinderFactory
import app.resources9.DimensionIds
import app.resources9.LayoutIds
import screen.TransitionIds
import screen.ViewIds
import shared.StyleIds
import app.resource.refs.StringIds
import app.home2.EasyModeViewTypeFactory
import app.transition.toolbar.ToolbarColorTransition
import app.lifecycle.AnimationsKt.hide
import app.lifecycle.AnimationsKt.show

class GarraTorPageFragment : Fragment(), Observer<List<*>> {

    /**
     * These are filled in onAttach before super.onAttach, and createViewModel needs the factory.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var navigation: AppNavigator

    @Inject
    lateinit var analytics: StatisticsPresenter

    /**
     * The view model is created lazily on first access and is scoped to the activity, so fragments
     * on the same activity get the same instance. It can be touched no earlier than after
     * injection.
     */
    private val viewModel by lazy { createViewModel() }

    /**
     * Assigned in onActivityCreated; onChanged and the span lookup read it, so the observers are
     * registered only after it exists.
     */
    private lateinit var adapter: ModelListAdapter

    private lateinit var recyclerView: RecyclerView

    private lateinit var tooltipView: GarraTorTooltipView

    /**
     * The close button does not hide the view itself; it only calls clearMode on the view model.
     */
    private fun onTooltipCloseClick(view: View) {
        viewModel.clearMode()
    }

    private fun hideTooltip() {
        // The fade runs only when the tooltip is visible, so hiding a tooltip that is already
        // hidden does not animate. The transition is started on the root view before hide.
        if (tooltipView.visibility == View.VISIBLE) {
            val transition =
                TransitionInflater.from(requireActivity()).inflateTransition(TransitionIds.TransitionFadeFast)
            TransitionManager.beginDelayedTransition(view as ViewGroup, transition)
        }
        hide(tooltipView)
    }

    private fun showTooltip(tooltip: GarraTorTooltip) {
        tooltipView.title.setText(tooltip.titleRes)
        tooltipView.subtitle.setText(tooltip.subtitleRes)
        tooltipView.closeButton.setOnClickListener(this::onTooltipCloseClick)
        show(tooltipView)
    }

    @StyleRes
    private fun getThemeResId(): Int {
        return when (viewModel.currentMode) {
            HomeSection.RHYTHM_TRAINING -> StringIds.GarraTorToolbarThemeRhythms
            HomeSection.DRILLS -> StringIds.GarraTorToolbarThemeDrills
            else -> StringIds.GarraTorToolbarThemeAlleVik
        }
    }

    private fun onItemEvent(item: IndexedLabel) {
        handleItem(item)
    }

    private fun handleItem(item: IndexedLabel) {
        // The host activity must implement GarraTorCallback; otherwise this cast throws.
        val listener = activity as GarraTorCallback

        // Unit clicks and unit selections are each tracked before being forwarded to the activity.
        // A score item navigates with its score as the category, and any other item type is
        // ignored.
        when(item) {
            is UnitStatisticsItem -> {
                analytics.trackUnitClick(item.unitType)
                listener.onStatisticsUnitClicked(item.unitType)
            }
            is StatisticsValueItem -> {
                analytics.trackUnitSelected(item.unitType)
                listener.onStatisticsUnitSelected(item.unitType)
            }
            is ScoreHomeItem -> {
                navigateToCategory(requireActivity(), item.score)
            }
        }
    }

    private fun applyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        // Uses the padding recorded before insets were first applied, not the current padding, so
        // repeated inset dispatches do not add up. For example, an original 16 px plus a 48 px bar
        // gives 64 px. Left, top and right padding are kept.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val extraBottom = original.bottom + insets.bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, extraBottom)
    }

    private fun navigateToCategory(
        context: Context,
        category: Int,
        exerciseItem: ExerciseItem? = null
    ) {
        // Every category is tracked before navigating. exerciseItem, null by default, reaches only
        // the browser branch.
        analytics.trackCategory(category)
        // Categories with a dedicated screen; the rest open the exercise browser.
        when (category) {
            21 -> navigation.openRalmeRenAlt(context)
            22 -> navigation.openSightReading(context)
            25 -> navigation.openRalmeRen(context)
            26 -> navigation.openFretboardTrainer(context)
            27 -> navigation.openCircleOfFifths(context)
            else -> navigation.openExerciseBrowse(context, category, exerciseItem)
        }
    }

    /**
     * A non-null tooltip is shown and null hides it, so the view follows each emitted value.
     */
    private fun showTooltipIfNeeded(tooltip: GarraTorTooltip?) {
        if (tooltip != null) {
            showTooltip(tooltip)
        } else {
            hideTooltip()
        }
    }

    private fun createViewModel(): GarraTorViewModel {
        return ViewModelProvider(requireActivity(), factory).get(GarraTorViewModel::class.java)
    }

    override fun onStart() {
        // The title is set again on every start from the current mode. Rhythm and ear training get
        // their own titles, and all other modes, drills included, get the pitch title. The ?.
        // calls are used because view may be absent.
        super.onStart()

        val toolbar = view?.findViewById<Toolbar>(ViewIds.toolbar)

        when (viewModel.currentMode) {
            HomeSection.RHYTHM_TRAINING -> toolbar?.title = getString(StyleIds.HomeExerciseFragmentTitleSpecialRhythm)
            HomeSection.EAR_TRAINING -> toolbar?.title = getString(StyleIds.HomeExerciseFragmentTitleSpecialEar)
            else -> toolbar?.title = getString(StyleIds.HomeExerciseFragmentTitleSpecialPitch)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackSection(viewModel.currentMode)

        // The assertions require the layout to contain both ids.
        recyclerView = view.findViewById<RecyclerView>(ViewIds.recyclerView)!!
        tooltipView = view.findViewById<GarraTorTooltipView>(ViewIds.tooltipView)!!

        // The bottom padding keeps the last grid items scrollable above the system bars.
        InsetsPaddingApplier.instance.applyInsets(recyclerView) { v: View, windowInsets: WindowInsetsCompat, original: InsetsPaddingApplier.InitialPadding ->
            applyWindowInsets(v, windowInsets, original)
        }

        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        // The toolbar is configured only in dashboard mode and hidden otherwise; the same flag
        // selects the transitions in onCreate.
        if (arguments?.getBoolean("dashboard_mode") == true) {
            setupToolbar(this, toolbar, true, null, null, null)
        } else {
            hide(toolbar)
        }
    }

    override fun onChanged(value: List<*>) {
        // The value is cast unchecked to List<Any> before it replaces the adapter's models.
        adapter.models = value as List<Any>

        // The listener removes itself on its first pre-draw. This starts the postponed enter
        // transition once per update, after the new models are laid out, and returning true lets
        // that frame draw.
        view?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view?.viewTreeObserver?.removeOnPreDrawListener(this)
                startPostponedEnterTransition()
                return true
            }

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The click handler casts every clicked model to IndexedLabel, and the view type comes
        // from the mode's style.
        adapter = BinderFactory.newBuilder()
            .setClickHandler { onItemEvent(it as IndexedLabel) }
            .setViewType(getThemeResId())
            .build(EasyModeViewTypeFactory())

        val toolbar = view?.findViewById<Toolbar>(ViewIds.toolbar)

        when (viewModel.currentMode) {
            HomeSection.RHYTHM_TRAINING -> toolbar?.title = getString(StyleIds.HomeExerciseFragmentTitleSpecialRhythm)
            HomeSection.EAR_TRAINING -> toolbar?.title = getString(StyleIds.HomeExerciseFragmentTitleSpecialEar)
            else -> {
                toolbar?.title = getString(StyleIds.HomeExerciseFragmentTitleSpecialPitch)
            }
        }

        // Two columns are used. An item's span size is its ordinal, so an item with ordinal 2
        // fills a row and one with ordinal 1 takes half.
        val layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return (adapter.models[position] as IndexedLabel).ordinal
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration(resources))
        // Both observations are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        viewModel.modeContent?.observe(viewLifecycleOwner, this)
        viewModel.prepareDialog().observe(viewLifecycleOwner, Observer(this::showTooltipIfNeeded))
    }

    override fun onAttach(context: Context) {
        (activity as StatisticsInjector).injectGarraTorPage(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = arguments?.getString("type")
        // A missing or unrecognised "type" leaves the view model's current mode unchanged.
        if (type != null) {
            when (type) {
                "rhythm_training" -> viewModel.setCurrentMode(
                    HomeSection.RHYTHM_TRAINING
                )
                "ear_training" -> viewModel.setCurrentMode(
                    HomeSection.EAR_TRAINING
                )
                "drills" -> viewModel.setCurrentMode(
                    HomeSection.DRILLS
                )
            }
        }

        if (arguments?.getBoolean("dashboard_mode") == true) {
            sharedElementEnterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
            enterTransition = ToolbarColorTransition()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter transition stays postponed until onChanged's pre-draw listener starts it.
        postponeEnterTransition()
        return inflater.inflate(LayoutIds.flat_home_layout, container, false)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val originalInflater = super.onGetLayoutInflater(savedInstanceState)
        // Reads the mode through getThemeResId, so injection must already have happened.
        return originalInflater.cloneInContext(ContextThemeWrapper(activity, getThemeResId()))
    }

    /**
     * Computes spacing for each grid item and first clears the rect, because RecyclerView reuses
     * it. With a vertical spacing of 8 px, position 0 gets 16 px on top and other positions get 8
     * px. A view tagged "title" past position 1 gets 32 px.
     */
    private class SpacingItemDecoration(resources: Resources) :
        RecyclerView.ItemDecoration() {

        private val verticalSpacing = resources.getDimensionPixelSize(DimensionIds.home_item_spacing_vertical)
        private val horizontalSpacing = resources.getDimensionPixelSize(DimensionIds.home_item_spacing_horizontal)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.set(0, 0, 0, 0)

            val params = view.layoutParams as GridLayoutManager.LayoutParams
            val isStandaloneSpaceItem = view.tag == "title"

            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.top = verticalSpacing * 2
            } else {
                outRect.top = verticalSpacing
            }

            if (isStandaloneSpaceItem && position > 1) {
                outRect.top = verticalSpacing * 4
            }

            // After the first position, a half-width item gets horizontal spacing on its outer
            // edge only: the left column on the left and the right column on the right.
            if (position > 0 && params.spanSize == 1) {
                if (params.spanIndex == 0) {
                    outRect.left = horizontalSpacing
                } else {
                    outRect.right = horizontalSpacing
                }
            }
        }
    }
}
