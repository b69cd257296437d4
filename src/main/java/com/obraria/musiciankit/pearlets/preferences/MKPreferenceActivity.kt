/*
 * Hosts a SettingsFragment inside the preferences layout and lets the action-bar Up arrow leave
 * through NavUtils.
 */
package com.obraria.musiciankit.pearlets.preferences

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import preferencesui.R
import app.settings2.SettingsFragment

class MKPreferenceActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.preferences)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		// replace puts a fresh fragment into the container on each onCreate call.
		supportFragmentManager.beginTransaction().replace(R.id.container, SettingsFragment()).commit()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Up is routed through NavUtils; other items use the default handling.
		return if (item.itemId == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this)
			true
		} else super.onOptionsItemSelected(item)
	}
}
