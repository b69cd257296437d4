/*
 * Shows a courses promo screen from a view binding and sets up its toolbar once the view exists.
 * The binding is held only from onCreateView until B1 nulls it, and requireBinding throws a
 * NullPointerException outside that window.
 */
package com.obraria.musiciankit.pearlets.dashboard.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obraria.musiciankit.pearlets.dashboard.databinding.CoursesPromoBinding
import com.obraria.musiciankit.pearlets.dashboard.ui.setupToolbar
import com.obraria.musiciankit.ui.transition.FadeTransition
import com.google.android.material.transition.MaterialSharedAxis

class CoursesPromoFragment : Fragment() {

    private var binding: CoursesPromoBinding? = null

    private fun requireBinding(): CoursesPromoBinding {
        return binding!!
    }

    override fun B1() {
        super.B1()
        binding = null
    }

    override fun o1(savedInstanceState: Bundle?) {
        super.o1(savedInstanceState)
        setupToolbar(requireBinding().toolbar)
    }

    override fun u1(savedInstanceState: Bundle?) {
        super.u1(savedInstanceState)
        // MaterialSharedAxis and FadeTransition objects are created here, in u1, before any view
        // exists.
        E2(MaterialSharedAxis(1, true))
        P2(FadeTransition())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CoursesPromoBinding.inflate(inflater)
        return binding!!.root
    }
}
