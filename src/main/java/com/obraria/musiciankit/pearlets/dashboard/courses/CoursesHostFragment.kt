/*
 * Hosts a child screen: it sets up the toolbar, then fills its container with a fragment made by
 * the navigator from the app component. createBinding supplies the container layout that the base
 * fragment exposes as binding.
 */
package com.obraria.musiciankit.pearlets.dashboard.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.commit
import app.binding2.FragmentContainerBinding
import app.dashboard.IdResources
import app.toolbar.ToolbarNavigator.setupToolbar
import app.transition.toolbar.ToolbarColorTransition
import com.obraria.musiciankit.PromoWindows
import com.google.android.material.transition.MaterialSharedAxis
import goalview.ViewBindingFragment

class CoursesHostFragment : ViewBindingFragment<FragmentContainerBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(this, binding.toolbar, true, null, null, null)

        // replace removes any fragment already in the container, so each run of onViewCreated
        // leaves one child there and does not stack them.
        childFragmentManager.commit {
            replace(IdResources.fragment_container, PromoWindows.getAppComponent(requireContext()).navigator.createFragment())
        }

    }

    override fun createBinding(inflater: LayoutInflater): FragmentContainerBinding {
        return FragmentContainerBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        // Unlike the promo screen's exit transition, this one is given no target view.
        exitTransition = ToolbarColorTransition()
    }
}
