/*
 * Lifecycle observer that acts each time its owner reaches the started state. If the Play Games
 * preference is enabled, it logs a debug line and asks the app component to restore the Play Games
 * session. In every case it then notifies the app component's foreground listener, so the listener
 * call does not depend on the preference.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import app.analytics.AnalyticsEvents;
import app.settings.AppPrefs;
import com.obraria.musiciankit.PromoWindows;
import kotlin.jvm.internal.Intrinsics;

public final class ForegroundSyncObserver implements androidx.lifecycle.DefaultLifecycleObserver {

    private final Context context;

    public ForegroundSyncObserver(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        if (AppPrefs.PlayGamesPrefs.isUsePlayGames(context)) {
            AnalyticsEvents logger = AnalyticsEvents.INSTANCE;
            Log.d("PerfectEar", "App got foregrounded, restoring.");
            PromoWindows.getAppComponent(context).restorePlayGamesSession();
        }
      PromoWindows.getAppComponent(context).getForegroundListener().onAppForegrounded();
    }
}
