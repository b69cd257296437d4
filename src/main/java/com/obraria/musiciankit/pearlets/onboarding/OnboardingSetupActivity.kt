/*
 * Hosts the onboarding flow in a single fragment tagged "onb_frag". The activity adds that
 * fragment, forwards activity results to it, and finishes when told the last page is done.
 */
package com.obraria.musiciankit.pearlets.onboarding

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import animation.ActivityResultListener
import animation.InstrumentFragmentFactory
import animation.LayoutResIds
import animation.OnPageFinishedListener
import animation.ViewIds
import com.obraria.musiciankit.PromoWindows

class OnboardingSetupActivity : AppCompatActivity(), OnPageFinishedListener {

    private companion object {}

    /**
     * The app component's onboarding callback is told before the activity closes.
     */
    override fun onPageFinished() {
        PromoWindows.getAppComponent(this).getOnboardingCallback().onOnboardingFinished(this)
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results with a null intent are dropped and never reach the fragment.
        intent?.let {
            val fragment = supportFragmentManager.findFragmentByTag("onb_frag")

            if (fragment is ActivityResultListener) {
                (fragment as ActivityResultListener).onActivityResult(
                    requestCode,
                    resultCode,
                    it
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.dark(Color.TRANSPARENT),
            SystemBarStyle.dark(Color.TRANSPARENT)
        )
        setContentView(LayoutResIds.activityOnboardingSetup)
        // On recreation the fragment manager restores the tagged fragment, so adding it only here
        // avoids a second copy.
        if (savedInstanceState == null) {
            val fm = supportFragmentManager

            fm.beginTransaction()
                .add(ViewIds.fragmentContainer, InstrumentFragmentFactory.INSTANCE.createFragment(), "onb_frag")
                .commit()
        }
    }
}
