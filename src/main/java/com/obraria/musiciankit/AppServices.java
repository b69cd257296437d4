/*
 * Declares the app-wide services that the application object hands out, including navigation,
 * achievements, billing, backup, streak sync, premium state and promo status.
 * MKMultiDexApplication returns its AppComponent as this interface. Other code reaches it through
 * PromoWindows.getAppComponent, which casts the application context to the provider that holds it.
 */
package com.obraria.musiciankit;

import android.app.Activity;
import android.content.res.Resources;

import app.billing.BillingConnection;
import codec.BufferedCodec;
import app.core.AchievementProvider;
import app.core.AchievementTriggerListener;
import app.core.AppComponents;
import app.core.ExerciseEventListener;
import app.core.StreakSettings;
import kotlin.coroutines.Continuation;
import navigation.AppNavigator;
import model.parcel.ContextualParcelable;
import streaksync.StreakSyncer;

public interface AppServices {

    /**
     * From Java this is a Kotlin suspend function: the caller passes a Continuation, and the
     * Object returned is either the result or the coroutine suspension marker.
     */
    Object requestAccess(boolean forced, Continuation continuation);

    void scheduleGamesBackup();

    void scheduleGamesRestore();

    /**
     * The application calls this in onCreate with its own Resources, before super.onCreate runs.
     */
    void updateResources(Resources resources);

    AppNavigator getNavigator();

    AchievementProvider achievementProvider();

    AchievementTriggerListener achievementTriggerListener();

    ExerciseEventListener commandDispatcher();

    AppComponents getAppComponents();

    boolean isPremium();

    StreakSettings getStreakSettings();

    PromoWindows.PromoStatus promoStatus();

    DrillListener promoWindows();

    BillingConnection billingConnection();

    BufferedCodec backupManager();

    StreakSyncer getStreakSyncer();

    void registerObserver(ContextualParcelable contextualParcelable);

    void restorePlayGamesSession();

    ForegroundListener getForegroundListener();

    OnboardingCallback getOnboardingCallback();

    /** Told of each performed drill, so the promo windows can count them. */
    interface DrillListener {
        void onDrillPerformed();
    }

    interface ForegroundListener {
        void onAppForegrounded();
    }

    interface OnboardingCallback {
        void onOnboardingFinished(Activity activity);
    }
}
