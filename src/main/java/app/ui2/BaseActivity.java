/*
 * Base activity for the app's screens. Each theme application is passed through a
 * ColorBlindPalette that is built on first use. onCreate creates one PopupQueue per activity and
 * gives it to both the optional streak popup and the achievement observer, so their popups share
 * that queue.
 */
package app.ui2;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.colorblind.ColorBlindPalette;

import app.games.GamesSignInHelper;

import app.popup.PopupQueue;

import app.settings.AppPrefs;

import app.streaks.StreakPopup;

import com.obraria.musiciankit.PromoWindows;

public abstract class BaseActivity extends AppCompatActivity {
    protected GamesSignInHelper toolbarHelper;
    private ColorBlindPalette themeHelper;

    /**
     * Reads the A/B preference "streaks_enabled" and returns false when it has no value.
     */
    private boolean isStreaksEnabled() {
        return AppPrefs.AbTestPrefs.getAbBool(this, "streaks_enabled", false);
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        // The palette is created on the first theme application and reused afterwards, because
        // this callback can run more than once for the same activity.
        if (this.themeHelper == null) {
            this.themeHelper = new ColorBlindPalette(this);
        }
        this.themeHelper.applyTheme(theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbarHelper = new GamesSignInHelper(this);
        PopupQueue popupQueue = new PopupQueue(this);
        // The StreakPopup is not kept in a field. It only receives the activity and the shared
        // queue.
        if (isStreaksEnabled()) {
            new StreakPopup(this, popupQueue);
        }
        PromoWindows.getAppComponent(this).achievementProvider().observeAchievements(this, popupQueue);
    }
}
