/*
 * Supplies one Preferences DataStore file named "pitch_trainer_high_scores" to any Context through
 * getHighScoresDataStore. The static block builds it with the preferencesDataStore delegate,
 * passing no corruption handler and a migrations producer that returns an empty list. It runs on a
 * coroutine scope made of the IO dispatcher plus a SupervisorJob, so one failed child job does not
 * cancel the scope.
 */
package app.ralmeren.result;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ReadOnlyProperty;

import kotlin.reflect.KProperty;

import androidx.datastore.core.DataStore;

import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;

import android.content.Context;

public abstract class HighScoresDataStoreKt {
    static final KProperty[] dataStoreDelegates;

    private static final ReadOnlyProperty highScoresDataStoreDelegate;

    static {
        // This single property reference is the KProperty argument handed to the delegate's
        // getValue call below, which reads it from index 0.
        dataStoreDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(HighScoresDataStoreKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
        highScoresDataStoreDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("pitch_trainer_high_scores", null,
                context -> kotlin.collections.CollectionsKt.emptyList(),
                kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))));
    }

    public static final DataStore getHighScoresDataStore(Context $this$getHighScoresDataStore) {
        // The Context is the Kotlin extension receiver, so a null one fails here before the
        // delegate is touched.
        Intrinsics.checkNotNullParameter($this$getHighScoresDataStore, "<this>");
        return (DataStore)highScoresDataStoreDelegate.getValue($this$getHighScoresDataStore, dataStoreDelegates[0]);
    }
}
