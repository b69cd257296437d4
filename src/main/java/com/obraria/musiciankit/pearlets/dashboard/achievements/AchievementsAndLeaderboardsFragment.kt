/*
 * Shows achievement summaries in a list under a toolbar and turns taps on them into navigation
 * through the app component's navigator. The view model's summary LiveData feeds the adapter. The
 * adapter is created once per fragment instance and attached to each new RecyclerView, while the
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.obraria.musiciankit.pearlets.dashboard.achievements

import achievements.summary.AchievementSummary
import achievements.summary.AchievementsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import app.binding2.RecyclerToolbarBinding
import app.lifecycle.LiveDataKt.observeNonNull
import app.toolbar.ToolbarNavigator.setupToolbar
import app.ui.cards.CardBinderFactory
import com.obraria.musiciankit.PromoWindows
import com.google.android.material.transition.MaterialSharedAxis
import presenter.BinderFactory

class AchievementsAndLeaderboardsFragment : Fragment() {
    private val viewModel by viewModels<AchievementsViewModel>()

    private val adapter = BinderFactory.newBuilder()
        .setClickHandler { handleModelEvent(it as AchievementSummary) }
        .build(CardBinderFactory())

    /**
     * Each listed summary subtype maps to one destination. Any other subtype is ignored, because
     * the when is used as a statement.
     */
    private fun handleModelEvent(model: AchievementSummary) {
        when (model) {
            is AchievementSummary.Enabled -> promptSignIn()
            is AchievementSummary.Progress -> openAchievements()
            is AchievementSummary.Loading -> openLeaderboards()
        }
    }

    private fun onModelLoaded(models: List<Any>) {
        adapter.models = models
    }

    private fun openAchievements() {
        val activity = requireActivity()
        PromoWindows.getAppComponent(activity).navigator.openAchievements(activity)
    }

    private fun openLeaderboards() {
        val activity = requireActivity()
        PromoWindows.getAppComponent(activity).navigator.openLeaderboards(activity)
    }

    private fun promptSignIn() {
        val activity = requireActivity()
        PromoWindows.getAppComponent(activity).navigator.openPlayGames(activity)
    }

    /**
     * Non-null only while the view exists; the !! accesses below depend on being called inside
     * that window.
     */
    private var binding: RecyclerToolbarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerToolbarBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(this, binding!!.toolbar, true, null, null, null)
        binding!!.recyclerView.apply {
            adapter = this@AchievementsAndLeaderboardsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // subscribes again instead of adding more observers on the fragment.
        observeNonNull(viewLifecycleOwner, viewModel.getSummary()) { onModelLoaded(it as List<Any>) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When another screen opens over this one, it exits with a forward Y-axis shared-axis
        // motion; when the user comes back, it fades in.
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        reenterTransition = Fade()
    }
}
