/*
 * Exposes a Preferences DataStore named "instrument_preferences" for a Context, together with the
 * long key under which the default instrument is stored. Reads go through a preferencesDataStore
 * property delegate, which needs the reflected property reference held in delegatedProperties.
 */
package app.repository;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;

import kotlin.reflect.KProperty;

import androidx.datastore.core.DataStore;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import android.content.Context;

public abstract class InstrumentPreferencesKt {
    /**
     * The property reference only feeds the delegate's getValue call as the metadata it requires.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(InstrumentPreferencesKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    /**
     * Builds the DataStore delegate with no migrations, no corruption handler and a scope on the
     * IO dispatcher under a SupervisorJob, so one failing child job does not cancel the store's
     * other work.
     */
    private static final ReadOnlyProperty instrumentPreferencesDelegate = androidx.datastore.preferences.PreferenceDataStoreDelegateKt.preferencesDataStore("instrument_preferences", null, context -> kotlin.collections.CollectionsKt.emptyList(), kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob((kotlinx.coroutines.Job) null))));
    private static final Preferences.Key<Long> defaultInstrumentKey = PreferencesKeys.longKey("default_instrument");

    public static final DataStore<Preferences> getInstrumentDataStore(Context context) {
        return readDataStore(context);
    }

    public static final Preferences.Key<Long> getDefaultInstrumentKey() {
        return defaultInstrumentKey;
    }

    private static final DataStore<Preferences> readDataStore(Context context) {
        // The preferencesDataStore delegate builds the store on first access and returns that same
        // instance on later calls.
        return (DataStore<Preferences>) instrumentPreferencesDelegate.getValue(context, delegatedProperties[0]);
    }
}
