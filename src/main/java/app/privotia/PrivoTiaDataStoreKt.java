/*
 * Gives access to a single DataStore of PrivoTiaProto records, kept in the file
 * continue_model_proto.pb and encoded by PrivoTiaSerializer. Callers go through
 * getPrivoTiaDataStore, which reads the shared delegate with its property reference.
 */
package app.privotia;

import android.content.Context;

import androidx.datastore.core.DataStore;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public abstract class PrivoTiaDataStoreKt {
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(PrivoTiaDataStoreKt.class, "privoTiaDataStore", "getPrivoTiaDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    /**
     * There is no corruption handler and the migration list is empty. Work runs on the IO
     * dispatcher under a SupervisorJob, so one failed task does not cancel the scope.
     */
    private static final ReadOnlyProperty<Context, DataStore<PrivoTiaProto>> dataStore = androidx.datastore.DataStoreDelegateKt.dataStore("continue_model_proto.pb", PrivoTiaSerializer.INSTANCE, null,
            context -> kotlin.collections.CollectionsKt.emptyList(),
            kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob((kotlinx.coroutines.Job) null))));

    public static final DataStore<PrivoTiaProto> getPrivoTiaDataStore(Context context) {
        return readDataStore(context);
    }

    private static final DataStore<PrivoTiaProto> readDataStore(Context context) {
        return (DataStore) dataStore.getValue(context, delegatedProperties[0]);
    }
}
