/*
 * Checks the data string against four fixed values. Drills, rhythm and ear training each open the
 * legacy section screen with a tab selection and a theme overlay, and theory opens the article
 * list. Any other value, including a null data string, opens the legacy or the new home screen
 * depending on a stored setting. The setup service is started first, but only on a fresh creation.
 */
package com.obraria.musiciankit.pearlets.newhome;

import android.content.Intent;
import android.os.Bundle;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.pearlets.home.HomeSectionActivityLegacy;
import com.obraria.musiciankit.pearlets.home.TabConfig;
import com.obraria.musiciankit.pearlets.theory.articles.ArticleListActivity;
import com.obraria.musiciankit.service.InitialSetupService;
import com.obraria.musiciankit.settings.AppSettings;

import android.support.v7.app.AppCompatActivity;

/**
 * Routes the launch intent to the matching screen, based on its data string,
 * and then finishes.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The setup service is skipped when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            startService(new Intent(this, InitialSetupService.class));
        }

        // Calling equals on the literal tolerates a null data string, which falls through every
        // branch to the home choice.
        if ("com.obraria.musiciankit/theory".equals(getIntent().getDataString())) {
            Intent openTheory = new Intent(this, ArticleListActivity.class);
            startActivity(openTheory);
        } else if ("com.obraria.musiciankit/drills".equals(getIntent().getDataString())) {
            startWithOverlay(TabConfig.createIntent(this, 4),
                    R.style.Overlay_TealAccent);
        } else if ("com.obraria.musiciankit/rhythm".equals(getIntent().getDataString())) {
            startWithOverlay(TabConfig.createIntent(this, 3),
                    R.style.Overlay_YellowAccent);
        } else if ("com.obraria.musiciankit/ear_training".equals(getIntent().getDataString())) {
            // Ear training passes three tab indices and an overlay of 0.
            startWithOverlay(TabConfig.createIntent(this, 0, 1, 2), 0);
        } else {
            if (AppSettings.HomeScreen.useLegacyHome(this)) {
                Intent launch = new Intent(this, HomeSectionActivityLegacy.class);
                startActivity(launch);
            } else {
                Intent launch = new Intent(this, NewHomeActivity.class);
                startActivity(launch);
            }
        }

        // Finishing after the start means Back from the opened screen does not return to this
        // activity.
        finish();
    }

    private void startWithOverlay(Intent intent, int overlay) {
        // The component set by TabConfig.createIntent is replaced, so every overlay launch goes to
        // HomeSectionActivityLegacy.
        intent.putExtra(".EXTRA_THEME_OVERLAY", overlay);
        intent.setClass(this, HomeSectionActivityLegacy.class);
        startActivity(intent);
    }
}
