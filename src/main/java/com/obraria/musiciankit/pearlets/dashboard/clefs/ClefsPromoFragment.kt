/*
 * Shows a promo screen with a header and toolbar whose action button opens a store listing in a
 * store app. While the view exists, the host activity draws edge to edge with transparent dark
 * system bars. onCreate sets the transitions, onCreateView inflates the binding, and onViewCreated
 * applies the bar styling. onActivityCreated wires up the toolbar and the button. onDestroyView
 * restyles only the status bar explicitly and then drops the binding, so the view-based calls must
 * stay inside that window.
 */
package com.obraria.musiciankit.pearlets.dashboard.clefs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import app.binding2.HeaderWithToolbarBinding
import app.dashboard.IdResources
import app.toolbar.ToolbarNavigator
import app.transition.toolbar.ToolbarColorTransition
import com.google.android.material.transition.MaterialSharedAxis

class ClefsPromoFragment : Fragment() {

    /**
     * Holds a value only from onCreateView until onDestroyView; getBinding throws outside that
     * window because of the non-null assertion.
     */
    private var binding: HeaderWithToolbarBinding? = null

    private val getBinding: HeaderWithToolbarBinding
        get() = binding!!

    private fun showPromoDialog() {
        // Passes the dark transparent style for both the status bar and the navigation bar.
        requireActivity().enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
    }

    private fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.elsania.clefs")
        // Limits the intent to the store app's package, so a device without that app throws
        // ActivityNotFoundException instead of showing a chooser, and the click has no effect.
        intent.setPackage("com.android.vending")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No store app can handle the link; nothing to do.
        }

    }

    private fun dismissPromo() {
        // Only the status bar style is given here, so the navigation bar falls back to the default
        // style of enableEdgeToEdge rather than keeping the transparent dark one.
        requireActivity().enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPromoDialog()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The binding is already set here because onCreateView runs before onActivityCreated.
        ToolbarNavigator.setupToolbar(this, binding!!.toolbar, true, null, null, null)

        getBinding.actionButton.setOnClickListener {
            openPlayStore()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        // The exit transition animates only the view with the id IdResources.transitionTarget.
        exitTransition = ToolbarColorTransition().addTarget(IdResources.transitionTarget)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HeaderWithToolbarBinding.inflate(inflater)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissPromo()
        binding = null
    }
}
