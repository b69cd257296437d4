package com.obraria.musiciankit.pearlets.dashboard.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.commit
import app.binding2.FragmentContainerBinding
import app.dashboard.IdResources
import app.toolbar.setupToolbar
import app.transition.toolbar.ToolbarColorTransition
import com.obraria.musiciankit.PromoWindows
import com.google.android.material.transition.MaterialSharedAxis
import goalview.ViewBindingFragment

class CoursesHostFragment : ViewBindingFragment<FragmentContainerBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)

        // replace swaps out whatever sits in the container, so recreating the view leaves one
        // courses fragment instead of stacking another.
        childFragmentManager.commit {
            replace(IdResources.fragmentContainer, PromoWindows.getAppComponent(requireContext()).fragmentFactory().createCoursesFragment())
        }

    }

    override fun createBinding(inflater: LayoutInflater): FragmentContainerBinding {
        return FragmentContainerBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(1, true)
        exitTransition = ToolbarColorTransition()
    }
}
