/*
 * Runs the vocal range flow and reacts to PitchListener callbacks. On a fresh start it shows an
 * intro fragment or goes straight to the chooser, depending on the show_intro extra. onSelected
 * swaps in the chooser, and onCancel shows an overlay holding a VocalRangeMeterFragment. onError
 * hides that overlay and stops the chooser's preview, and pressing back while the overlay is
 * visible does the same instead of leaving. Insets give the root side margins and give the overlay
 * a bottom margin.
 */
package com.obraria.musiciankit.vocal_range_chooser

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.insets.InsetsPaddingApplier
import app.ui2.BaseActivity
import com.obraria.musiciankit.R
import pitch.viewmodel.PitchListener
import pitch.viewmodel.VocalRangeChooserFragment
import pitch.viewmodel.VocalRangeIntroFragment
import pitch.viewmodel.VocalRangeMeterFragment

class VocalRangeChooserActivity: BaseActivity(), PitchListener {

    companion object {
        /**
         * Pass showIntro true to open on VocalRangeIntroFragment. onCreate reads the flag once
         * from the show_intro extra, and it defaults to false.
         */
        fun start(context: Context, showIntro: Boolean) {
            context.startActivity(Intent(context, VocalRangeChooserActivity::class.java).apply {
                putExtra("show_intro", showIntro)
            })
        }
    }

    /**
     * Container for VocalRangeMeterFragment. Its visibility tracks whether that fragment is shown,
     * and onBackPressed reads it to decide whether back dismisses the overlay.
     */
    private lateinit var overlay: View

    /**
     * Returns the same insets object via apply, so the listener on root passes them on unconsumed
     * while only the root's side margins change.
     */
    private fun WindowInsetsCompat.applyHorizontalInsets(v: View) = apply {
        val bars = getInsets(WindowInsetsCompat.Type.systemBars())
        (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = bars.left
            rightMargin = bars.right
        }.also {
            v.layoutParams = it
        }
    }

    /**
     * The margin is computed from the fixed base on every call rather than added to the current
     * value. With a 16px base and a 48px bar, the result is 64 each time, not 64 and then 112.
     */
    private fun applyBottomInset(
        baseBottomMargin: Int,
        v: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: InsetsPaddingApplier.InitialPadding
    ) {
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = bars.bottom + baseBottomMargin
        }.also {
            v.layoutParams = it
        }
    }

    override fun onSelected() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, VocalRangeChooserFragment())
            .commit()
    }

    /**
     * Undoes onCancel. It hides the overlay, removes the meter fragment if one is attached, and
     * stops the preview only when the chooser, not the intro, fills the container.
     */
    override fun onError() {
        overlay.visibility = View.GONE
        supportFragmentManager.findFragmentById(R.id.overlay)?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }

        val chooserFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (chooserFragment is VocalRangeChooserFragment) {
            chooserFragment.stopPreview()
        }
    }

    override fun onRetry() {
        finish()
    }

    override fun onBackPressed() {
        if (overlay.visibility == View.VISIBLE) {
            onError()
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(R.layout.activity_vocal_range_chooser)
        overlay = findViewById<View>(R.id.overlay)!!

        setSupportActionBar(findViewById(R.id.toolbar))
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.root)!!) { view, insets ->
            insets.applyHorizontalInsets(view)
        }
        // Captured once, before any inset callback changes bottomMargin, so the layout's margin
        // stays the base. The safe cast falls back to 0 when the params carry no margins.
        val baseBottomMargin = (overlay.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        InsetsPaddingApplier.instance.applyInsets(overlay) { v, insets, initialPadding ->
            applyBottomInset(
                baseBottomMargin = baseBottomMargin,
                v,
                insets,
                initialPadding,
            )
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        val showIntro = intent.getBooleanExtra("show_intro", false)

        // On recreation the fragment manager restores the fragments itself, and replacing here
        // would discard the restored one.
        if (savedInstanceState == null) {
            if (showIntro) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, VocalRangeIntroFragment())
                    .commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, VocalRangeChooserFragment())
                    .commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // View visibility isn't saved across recreation while a restored meter fragment is, so
        // this brings the overlay back in line with it.
        if (supportFragmentManager.findFragmentById(R.id.overlay) != null) {
            overlay.visibility = View.VISIBLE
        }
    }

    /**
     * Uses add with the overlay id, which is the id onError searches to find and remove this
     * fragment.
     */
    override fun onCancel() {
        overlay.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .add(R.id.overlay, VocalRangeMeterFragment())
            .commit()
    }
}
