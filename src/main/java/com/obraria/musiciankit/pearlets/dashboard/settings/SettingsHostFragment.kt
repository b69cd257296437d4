/*
 * Hosts a settings screen: it inflates a screen binding, sets up its toolbar with navigation, and
 * places a selector fragment from the app component's navigator into the fragment container
 * through the child fragment manager. The binding is held from onCreateView until onDestroyView,
 * and onActivityCreated relies on it already being set.
 */
package com.obraria.musiciankit.pearlets.dashboard.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obraria.musiciankit.PromoWindows
import com.google.android.material.transition.MaterialSharedAxis
import app.dashboard.IdResources
import app.toolbar.ToolbarNavigator
import app.transition.toolbar.ToolbarColorTransition
import app.binding2.FragmentScreenBinding

class SettingsHostFragment : Fragment() {

    private var binding: FragmentScreenBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The binding is assigned in onCreateView, which runs first, so this throws only if no
        // view was created.
        val binding = binding!!
        val toolbar = binding.toolbar
        ToolbarNavigator.setupToolbar(this, toolbar, true, null, null, null)

        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val context = requireContext()
        val navigator = PromoWindows.getAppComponent(context).navigator
        // Replace swaps out whatever the container already holds, such as a child fragment
        // restored after recreation, so only one selector is shown.
        transaction.replace(
            IdResources.fragmentContainer,
            navigator.createSelectorFragment(context)
        )
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        sharedElementEnterTransition = ToolbarColorTransition()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentScreenBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance lives
        // on, for example on the back stack.
        binding = null
    }
}
