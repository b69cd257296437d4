/*
 * Shows the daily goals as progress cards in a vertical list that is driven by
 * GoalViewModel.state. The enter transition is held back in onCreate and starts once the first
 * state arrives. Card clicks go to onCardEvent, which updates or deletes the goal depending on
 * which view fired.
 */
package com.obraria.musiciankit.pearlets.dashboard.goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RecyclerAppBarBinding
import app.dashboard.IdResources
import app.lifecycle.LiveDataKt.observeNonNull
import app.toolbar.ToolbarNavigator.setupToolbar
import app.transition.toolbar.ToolbarColorTransition
import app.ui.adapter.ObservableListProperty
import app.ui.adapter.ProgressCardFactory
import goal.DailyGoalCardModel
import presenter.BinderFactory
import presenter.ViewEvent as WireEvent
import com.google.android.material.transition.MaterialSharedAxis
import goals.GoalViewModel

class DailyGoalsEditorFragment : Fragment() {

    private val viewModel by viewModels<GoalViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView, while the adapter lives for the whole
     * fragment instance.
     */
    private var binding: RecyclerAppBarBinding? = null
    private val getBinding: RecyclerAppBarBinding
        get() = binding!!

    /**
     * Built once for each fragment instance and reused by every recreated view, so model updates
     * and card events keep one path.
     */
    private val adapter = BinderFactory.newBuilder()
        .setNotifier(ObservableListProperty())
        .setEventHandler(::onCardEvent)
        .build(ProgressCardFactory())

    /**
     * Only a click on updateGoalButton updates the goal; an event from any other view in the card
     * deletes it, so a new clickable view needs its own branch here.
     */
    private fun onCardEvent(wireEvent : WireEvent, model: DailyGoalCardModel, view: View) {
        // The seek bar (updateGoalButton) stores the chosen value; the card's button makes the goal the main one.
        if (view.id == IdResources.updateGoalButton) {
            viewModel.updateGoal(model.goal)
        } else {
            viewModel.deleteGoal(model.goal)
        }
    }

    private fun onModelLoaded(goals: List<DailyGoalCardModel>) {
        // Each emission replaces the whole list. The first emission also releases the enter
        // transition postponed in onCreate, and later calls have no further effect.
        adapter.models = goals
        startPostponedEnterTransition()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(this, getBinding.toolbar, true, null, null, null)

        with(getBinding.recyclerView) {
            adapter = this@DailyGoalsEditorFragment.adapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        with (viewModel) {
            val model = state
            // Tied to the view lifecycle, so the observer goes away in onDestroyView and a
            // recreated view does not add a second one.
            observeNonNull(this@DailyGoalsEditorFragment.viewLifecycleOwner, model, ::onModelLoaded)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        exitTransition = ToolbarColorTransition()
        // Delays the enter animation until the list has data; if state never emits, the screen
        // stays postponed.
        postponeEnterTransition()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding= RecyclerAppBarBinding.inflate(inflater)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object
}
