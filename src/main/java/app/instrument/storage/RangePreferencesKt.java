/*
 * Gives access to two Preferences DataStores, one in the file "range_prefs" and one in
 * "range_prefs_singing", each reached through a property delegate keyed by the Context passed in.
 * Neither store gets a corruption handler or any migrations, and both do their file work in a
 * scope on the IO dispatcher. The public getters route through private readers that hand the
 * delegate the matching KProperty from delegates.
 */
package app.instrument.storage;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.content.Context;

public abstract class RangePreferencesKt {

    /**
     * SupervisorJob keeps one failed child job from cancelling the whole scope the store runs in,
     * and the lambda returns an empty migration list for any context.
     */
    private static final kotlin.properties.ReadOnlyProperty rangeDataStore$delegate = androidx.datastore.preferences.PreferenceDataStoreDelegateKt.preferencesDataStore("range_prefs", null, context -> kotlin.collections.CollectionsKt.emptyList(), kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob((kotlinx.coroutines.Job) null))));

    private static final kotlin.properties.ReadOnlyProperty singingRangeDataStore$delegate = androidx.datastore.preferences.PreferenceDataStoreDelegateKt.preferencesDataStore("range_prefs_singing", null, context -> kotlin.collections.CollectionsKt.emptyList(), kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob((kotlinx.coroutines.Job) null))));

    /**
     * Index 0 goes with the range store and index 1 with the singing store; the file each reader
     * opens is fixed by the delegate object it calls, not by this array.
     */
    static final kotlin.reflect.KProperty[] delegates = new kotlin.reflect.KProperty[]{Reflection.property1(new PropertyReference1Impl(RangePreferencesKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)), Reflection.property1(new PropertyReference1Impl(RangePreferencesKt.class, "dataStoreSinging", "getDataStoreSinging(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

    public static final androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> getRangeDataStore(final Context context) {
        return RangePreferencesKt.readRangeDataStore(context);
    }

    public static final androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> getSingingRangeDataStore(final Context context) {
        return RangePreferencesKt.readSingingRangeDataStore(context);
    }

    private static final androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> readRangeDataStore(Context context) {
        return (androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>)rangeDataStore$delegate.getValue(context, delegates[0]);
    }

    private static final androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> readSingingRangeDataStore(Context context) {
        return (androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>)singingRangeDataStore$delegate.getValue(context, delegates[1]);
    }
}
