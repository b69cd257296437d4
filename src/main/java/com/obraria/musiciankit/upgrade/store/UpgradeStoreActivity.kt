/*
 * Hosts the store screen. It draws edge to edge under a transparent dark status bar and hands a
 * callback to InsetsPaddingApplier that sets the fragment container's side margins from the system
 * bar insets. On first creation it adds a StoreFragment to that container, and the toolbar's home
 * button closes the activity.
 */
package com.obraria.musiciankit.upgrade.store

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import app.insets.InsetsPaddingApplier
import com.obraria.musiciankit.R
import upgrade.store.ui.StoreFragment

class UpgradeStoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(R.layout.activity_upgrade_store)

        InsetsPaddingApplier.instance.applyInsets(
            findViewById<View>(R.id.fragment_container)!!,
            ::applyInsetMargins,
        )

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // StoreFragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container,StoreFragment())
                .commit()
        }
    }

    private fun applyInsetMargins(
        v: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: InsetsPaddingApplier.InitialPadding
    ) {
        // Only the left and right margins change. For example, a 48px navigation bar on the left
        // in landscape gives leftMargin 48 and leaves the top and bottom as laid out.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = insets.left
            rightMargin = insets.right
        }.also {
            // Reassigning layoutParams makes the view request a new layout, so the changed margins
            // take effect.
            v.layoutParams = it
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the toolbar's up arrow, which closes the store and returns to the
        // previous screen.
        if (android.R.id.home == item.itemId) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
    }
}
