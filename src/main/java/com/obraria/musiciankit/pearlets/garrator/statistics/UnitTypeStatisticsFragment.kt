/*
 * Shows the statistics cards for one unit type in a staggered grid and turns card taps into
 * navigation or a saved statistic. onCreate injects dependencies, reads the unit type and
 * subscribes to two view-model streams. Card lists arrive in onChanged, which fills the adapter,
 * toggles the empty state and hides the progress bar. Adapter taps go through handleModel. The
 * first weakest-units tap shows a prompt guarded by a stored flag; later taps save directly, and
 * the save result reaches the statistics observer, which opens an exercise or shows an error
 * toast.
 */
package com.obraria.musiciankit.pearlets.garrator.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.garrator.adapter.GarraTorWiringFactory
import app.garrator.res.IntegerIds
import app.resources9.LayoutIds
import app.resources9.ViewIds
import app.insets.InsetsPaddingApplier
import app.lifecycle.AnimationsKt.hide
import app.lifecycle.AnimationsKt.show
import app.listbinding.DiffingListProperty
import app.resource.refs.ColorIds
import app.resourceids.StringIds
import app.settings.AppPrefs
import app.statistics.viewmodel.StatisticsViewModel
import app.toolbar.ToolbarNavigator.setupToolbar
import app.util2.ThemeResources
import app.garrator.injection.StatisticsInjector
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import livedata.StatefulViewModel
import livedata.StatefulViewModel.State
import navigation.AppNavigator
import preferences.AppPreferences
import presenter.BinderFactory
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt
import stats.CardModel
import stats.CategorySummaryCard
import stats.WeakestUnitsCardModel
import statistics.StatisticsPresenter

class UnitTypeStatisticsFragment : Fragment(), Observer<List<CardModel>> {
    @Inject
    lateinit var navigation: AppNavigator

    @Inject
    lateinit var analytics: StatisticsPresenter

    private val viewModel: StatisticsViewModel by viewModels()

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyState: View
    private lateinit var progressBar: ProgressBar

    private lateinit var unitType: StatisticsUnitType
    private var oneOffPending = false

    /**
     * Built once per fragment instance; the event handler casts to CardModel and View, so any
     * other model or view type throws ClassCastException.
     */
    private val adapter = BinderFactory.newBuilder()
        .setNotifier(DiffingListProperty())
            .setEventHandler { _: Any?, model: Any?, view: Any? -> handleModel(model as CardModel, view as View) }
            .build(GarraTorWiringFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as StatisticsInjector).injectUnitTypeStatistics(this)
        super.onCreate(savedInstanceState)

        // A missing argument or absent bundle picks the first enum constant; a stored 2 picks the
        // third; an index past the last constant throws.
        unitType = StatisticsUnitType.values()[arguments?.getInt("unitType") ?: 0]

        analytics.trackScreen()
        // Observed with the fragment lifecycle, so lists are delivered only once it is started,
        // after onViewCreated has bound the lateinit views.
        viewModel.getStatisticsLiveData(unitType).observe(this, this)
        // Only FINISHED and ERROR act; a null holder or any other state is ignored. FINISHED
        // expects an ExerciseItem value, or the cast throws.
        viewModel.statistics.observe(this) { result ->
            result as StatefulViewModel.StateHolder?
            if (result?.state == State.FINISHED) {
                navigation.openDashboardExercise(requireActivity(), result.value as ExerciseItem)
            } else if (result?.state == State.ERROR) {
                Toast.makeText(activity, getString(StringIds.exercise_load_error), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_unit_type_statistics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById<RecyclerView>(ViewIds.recycler_view)!!
        emptyState = view.findViewById<View>(ViewIds.empty_state)!!
        progressBar = view.findViewById<ProgressBar>(ViewIds.progress_bar)!!

        // Starts from the initial padding rather than the current one, so repeated inset
        // dispatches do not stack: 16 initial plus a 48 bar inset gives 64, every time.
        InsetsPaddingApplier.instance
                .applyInsets(recyclerView) { v: View, insets: WindowInsetsCompat, initPadding: InsetsPaddingApplier.InitialPadding ->
                    val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                    val bottomPadding = initPadding.bottom + bottomInset
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomPadding)
                }

        // The column count comes from resources, so it can differ by configuration.
        val spanCount = requireActivity().resources.getInteger(IntegerIds.span_count)
        recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter
        // A null item animator turns off change animations when a new list is set.
        recyclerView.itemAnimator = null

        view.findViewById<AppBarLayout>(ViewIds.app_bar)?.let { show(it) }
        val toolbar: Toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)!!
        setupToolbar(this, toolbar, true, null, null, null)
    }

    /**
     * The adapter gets the list before the empty state is toggled; an empty list shows the empty
     * view over an empty grid.
     */
    override fun onChanged(value: List<CardModel>) {
        updateResults(value)
        setEmptyStateVisible(value.isEmpty())

        hide(progressBar)
    }

    private fun onModelSelected(model: WeakestUnitsCardModel) {
        // Records the check as shown under the unit type's enum name before saving.
        AppPreferences.CategoryChecks.markShown(activity, unitType.name)
        viewModel.saveStatistic(model)
    }

    /**
     * Card types other than these two are ignored.
     */
    private fun handleModel(model: CardModel, view: View) {
        if (model is CategorySummaryCard) {
            navigation.openStatistics(requireActivity(), model.category)
        } else if (model is WeakestUnitsCardModel) {
            showTooltip(view, model)
        }
    }

    private fun showTooltip(anchor: View, model: WeakestUnitsCardModel) {
        // A false flag means the one-off prompt has not been shown yet.
        val isOneOffEnabled = AppPrefs.ToggleFlags.isArbitraryEnabled(activity, "practice-one-off")
        if (!isOneOffEnabled) {
            MaterialTapTargetPrompt.Builder(requireActivity())
                .setTarget(anchor)
                    .setBackgroundColour(ThemeResources.getColor2(activity, ColorIds.colorPrimaryDark, null))
                    .setPrimaryTextColour(ThemeResources.getColor2(activity, ColorIds.colorPrimary, null))
                    .setPrimaryText(StringIds.one_off_prompt_title)
                    .setSecondaryText(StringIds.one_off_prompt_text)
                    .setFocalRadius(anchor.measuredWidth / 2f)
                    .setAutoDismiss(true)
                    .setPromptStateChangeListener({ _, newState ->
                        // A tap on the anchor is remembered; the model is opened once the prompt finishes.
                        if (newState == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                            oneOffPending = true
                        }
                        // Opening waits for STATE_FINISHED, so the save starts only after the
                        // prompt has closed, and only if the anchor was pressed first.
                        if (oneOffPending && newState == MaterialTapTargetPrompt.STATE_FINISHED) {
                            oneOffPending = false
                            onModelSelected(model)
                        }
                    })
                    .show()

            // Set right after showing, so the prompt appears only while the flag is false; a
            // prompt dismissed without a focal press leaves that tap unsaved.
            AppPrefs.ToggleFlags.setArbitraryEnabled(activity, "practice-one-off", true)
        } else {
            onModelSelected(model)
        }
    }

    private fun setEmptyStateVisible(visible: Boolean) {
        if (visible) {
            show(emptyState)
        } else {
            hide(emptyState)
        }
    }

    private fun updateResults(result: List<CardModel>) {
        adapter.models = result
        // No listener is added if the view is already gone.
        view?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing itself first makes it fire for only one frame per update.
                view?.viewTreeObserver?.removeOnPreDrawListener(this)
                startPostponedEnterTransition()
                // Returning true lets that frame draw.
                return true
            }
        })
    }

    companion object
}
