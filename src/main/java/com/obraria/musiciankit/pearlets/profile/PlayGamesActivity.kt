/*
 * Screen for signing in to and out of the games service. GamesSignInHelper publishes a sign-in
 * state that this activity observes: checking shows the spinner, idle picks which button to show,
 * and failure switches off the stored preference. Button clicks start sign-in or sign-out on the
 * helper, and activity results carrying data are handed back to it. Achievement popups are routed
 * through a queue tied to this activity.
 */
package com.obraria.musiciankit.pearlets.profile

import app.core.AchievementProvider
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.signin.databinding.SignInActivityBinding
import com.obraria.musiciankit.PromoWindows
import app.games.GamesSignInHelper
import playgames.R
import app.popup.PopupQueue
import app.settings.AppPrefs
import strings.R as StringsR
import theme.R as ThemeR
import app.util2.ThemeResources
import app.lifecycle.AnimationsKt.hide
import app.lifecycle.AnimationsKt.show

class PlayGamesActivity : AppCompatActivity() {

	private lateinit var binding: SignInActivityBinding
	/**
	 * Created in onCreate before the observer is attached, so clicks and results can use it.
	 */
	private lateinit var gamesHelper: GamesSignInHelper

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val popupQueue = PopupQueue(this)
		appComponent.observeAchievements(this, popupQueue)

		gamesHelper = GamesSignInHelper(this)
		// States other than the three handled ones are ignored.
		gamesHelper.signInState.observe(this) {
			when (it) {
				is GamesSignInHelper.SignInState.Checking -> showLoading()

				is GamesSignInHelper.SignInState.SignInFailed -> handleSignInFailure(it.silent)

				is GamesSignInHelper.SignInState.Idle -> updateAuthButtons()

				else -> Unit
			}
		}

		// The observer above uses binding, which is assigned only from here on.
		binding = DataBindingUtil.setContentView(this, R.layout.play_games)

		setSupportActionBar(binding.toolbar)
		val appBar = supportActionBar
		appBar?.setDisplayHomeAsUpEnabled(true)

		// Highlight icons
		@ColorInt val tint = ThemeResources.getThemeColor(this, ThemeR.attr.attrGravity, 0)
		val footerIcon = VectorDrawableCompat.create(resources, R.drawable.footer_icon, null)
		footerIcon?.setTint(tint)
		binding.footerText.setCompoundDrawablesWithIntrinsicBounds(footerIcon, null, null, null)

		val subtitleIcon = VectorDrawableCompat.create(resources, R.drawable.subtitle_icon, null)
		subtitleIcon?.setTint(tint)
		binding.subtitleText.setCompoundDrawablesWithIntrinsicBounds(subtitleIcon, null, null, null)

		val hintIcon = VectorDrawableCompat.create(resources, R.drawable.hint_icon, null)
		hintIcon?.setTint(tint)
		binding.hintText.setCompoundDrawablesWithIntrinsicBounds(hintIcon, null, null, null)

		// Button clicks
		binding.signInButton.setOnClickListener(::onSignInClicked)
		binding.actionButton.setOnClickListener(::onSignOutClicked)
	}

	private val appComponent: AchievementProvider
		get() = PromoWindows.getAppComponent(this).achievementProvider()

	private fun onSignInClicked(view: View) {
		gamesHelper.startSignIn()
	}

	private fun onSignOutClicked(view: View) {
		gamesHelper.signOut()
	}

	private fun showLoading() {
		hide(binding.signInButton)
		hide(binding.actionButton)
		show(binding.progressBar)
	}

	private fun updateAuthButtons() {
		// Sign-out shows only when the service is available and the user is signed in; otherwise
		// sign-in shows.
		if (gamesHelper.isGamesServiceAvailable() && gamesHelper.isSignedIn()) {
			// show sign out button
			show(binding.actionButton)
			hide(binding.signInButton)
		} else {
			// show sign-in button
			hide(binding.actionButton)
			show(binding.signInButton)
		}

		// Both idle branches end with the spinner hidden.
		hide(binding.progressBar)
	}

	private fun handleSignInFailure(silent: Boolean) {
		// The toast appears only when silent is true.
		if (silent) {
			Toast.makeText(this, StringsR.string.u_sign_in_failed, Toast.LENGTH_SHORT).show()
		}
		// Every failure turns the stored games preference off, whether or not a toast was shown.
		AppPrefs.PlayGamesPrefs.setUsePlayGames(this, false)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Results without data are not passed to the helper.
		data?.let { gamesHelper.onActivityResult(requestCode, it) }
	}
}
