/*
 * Shows one day's statistics as a list, above three goal widgets, for the date passed in the
 * navigation arguments. onAttach injects the dependencies from the hosting DashboardActivity's
 * component. The view model factory needs those dependencies and the argument date, so the view
 * model must not be touched before onAttach. onActivityCreated sets the toolbar title, attaches
 * the adapter and inset handlers, and observes two view-model states tied to the view lifecycle.
 * Statistics state replaces the adapter's models, and goals state is bound into the large goal
 * view and the two small goal views.
 */
package com.obraria.musiciankit.pearlets.dashboard.statistics.day

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.cards.HomeCard
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity
import dailystats.DailyStatsRepository2
import app.binding2.GoalDashboardBinding
import ui.duration.DurationTypeRouter
import app.beldedor.GoalsStore
import goalview.GoalBinder
import app.insets.InsetsPaddingApplier
import java.text.DateFormat
import javax.inject.Inject
import app.lifecycle.LiveDataKt.observeNonNull
import app.listbinding.ModelListAdapter
import presenter.BinderFactory
import dashboard.stats.DashboardViewModel
import stats.DashboardViewModelFactory
import dashboard.stats.DayStatisticsFragmentArgs
import app.toolbar.ToolbarNavigator.setupToolbar

/**
 * Shows the statistics and the goal progress of a single day.
 */
class DayStatisticsFragment : Fragment() {

    /**
     * All four injected fields are filled in onAttach, and reading any of them earlier throws
     * because they are lateinit.
     */
    @Inject
    lateinit var repository: DailyStatsRepository2

    @Inject
    lateinit var dailyGoalsRepository: GoalsStore

    @Inject
    lateinit var timeFormat: DateFormat

    /**
     * Formats the toolbar title, while timeFormat is only handed to the view model factory.
     */
    @Inject
    lateinit var dateFormat: DateFormat

    private val dayViewModel: DayStatisticsFragmentArgs by navArgs()
    /**
     * The view model is created lazily on first access, which here happens in onActivityCreated,
     * after injection has run.
     */
    private val statisticsViewModel: DashboardViewModel by viewModels { createViewModelFactory() }
    /**
     * Belongs to the fragment instance rather than to a view, so it keeps its models and is
     * attached again to each newly created list.
     */
    private val adapter: ModelListAdapter = BinderFactory.newBuilder()
            .build(DurationTypeRouter())
    private var _binding: GoalDashboardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws a
     * NullPointerException.
     */
    private val binding: GoalDashboardBinding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as DashboardActivity).dashboardComponent.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = GoalDashboardBinding.inflate(inflater)
        this._binding = binding
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(this, binding.toolbar, true, null, null, null)
        binding.toolbar.title = dateFormat.format(dayViewModel.date)

        binding.goalList.adapter = adapter
        binding.goalList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        val insetApplier = InsetsPaddingApplier.instance
        // Adds the system-bar bottom inset to the list's padding so its last items can scroll
        // clear of the navigation bar.
        insetApplier.applyInsets(binding.goalList, ::applyBottomInsetPadding)
        // Shifts the left small goal by the display-cutout left inset.
        insetApplier.applyInsets(binding.smallGoalLeft, ::applyLeftInsetMargin)

        // Observing with viewLifecycleOwner stops delivery after onDestroyView, when the binding
        // accessor would throw.
        observeNonNull(viewLifecycleOwner, statisticsViewModel.statisticsState) { submitList(it as List<Any>) }
        observeNonNull(viewLifecycleOwner, statisticsViewModel.goalsState) { onGoalsChanged(it as HomeCard.GoalsCard) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference, since the fragment can outlive its view.
        _binding = null
    }

    private fun bindGoals(model: HomeCard.GoalsCard) {
        GoalBinder.bindGoal(binding.largeGoal, model.mainGoal, false)
        GoalBinder.bindGoal(binding.smallGoalLeft, model.leftGoal, false)
        GoalBinder.bindGoal(binding.smallGoalRight, model.rightGoal, false)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The date from the arguments selects which day the view model loads.
        return DashboardViewModelFactory(repository, dailyGoalsRepository, dayViewModel.date, timeFormat)
    }

    companion object {

        private fun applyBottomInsetPadding(
                v: View,
                windowInsets: WindowInsetsCompat,
                original: InsetsPaddingApplier.InitialPadding
        ) {
            val insetTypes = WindowInsetsCompat.Type.systemBars()
            val bottomInset = windowInsets.getInsets(insetTypes).bottom

            // Adding the initial bottom padding instead of the current one keeps repeated inset
            // passes from stacking: initial 16 plus inset 48 gives 64 every time.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomInset + original.bottom)
        }

        private fun applyLeftInsetMargin(
                v: View,
                windowInsets: WindowInsetsCompat,
                initialPadding: InsetsPaddingApplier.InitialPadding
        ) {
            val insetTypes = WindowInsetsCompat.Type.displayCutout()
            val leftInset = windowInsets.getInsets(insetTypes).left
            val currentLp = v.layoutParams as ViewGroup.MarginLayoutParams
            // Replaces the margin outright, for example 0 when there is no cutout on the left.
            currentLp.leftMargin = leftInset
            v.layoutParams = currentLp
        }

        /**
         * Declared as an extension inside the companion so it can reach the instance's private
         * adapter.
         */
        private fun DayStatisticsFragment.submitList(models: List<Any>) {
            adapter.models = models
        }

        private fun DayStatisticsFragment.onGoalsChanged(model: HomeCard.GoalsCard) {
            bindGoals(model)
        }

    }

}
