package com.obraria.musiciankit;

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

/**
 * Application-wide services. MKMultiDexApplication returns its AppComponent for this, and
 * PromoWindows.getAppComponent reaches it from any Context.
 */
public interface AppServices {

    Object requestAccess(boolean forced, Continuation continuation);

    void start();

    void stop();

    void updateResources(Resources resources);

    AppNavigator getAnalytics();

    AchievementProvider getNoteSource();

    AchievementTriggerListener getAchievements();

    ExerciseEventListener getDatabase();

    AppComponents getPreferences();

    boolean isPremium();

    StreakSettings getInstrumentSettings();

    PromoWindows.PromoStatus getPromoStatus();

    BillingConnection getNavigator();

    BufferedCodec getPlayer();

    StreakSyncer getBillingClient();

    void registerObserver(ContextualParcelable contextualParcelable);
}
