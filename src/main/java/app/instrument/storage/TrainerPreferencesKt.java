/*
 * Gives access to two proto DataStores: RalmeRenPreferences in "pitch_trainer_preferences.pb" and
 * SingingTrainerPreferences in "note_singing_trainer_preferences.pb", each turned to and from
 * bytes by its serializer singleton. Each public getter calls a private reader that asks the
 * delegate for the store belonging to the Context, passing the KProperty at the matching index of
 * delegates.
 */
package app.instrument.storage;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.content.Context;

public abstract class TrainerPreferencesKt {

    /**
     * Declared before the store delegates; the readers use index 0 for the RalmeRen store and
     * index 1 for the singing store.
     */
    static final kotlin.reflect.KProperty[] delegates = new kotlin.reflect.KProperty[]{Reflection.property1(new PropertyReference1Impl(TrainerPreferencesKt.class, "ralmeRenPreferencesDataStore", "getRalmeRenPreferencesDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)), Reflection.property1(new PropertyReference1Impl(TrainerPreferencesKt.class, "singingTrainerPreferencesDataStore", "getSingingTrainerPreferencesDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

    /**
     * The null argument leaves out a corruption handler, so a CorruptionException from the
     * serializer is not replaced by a default value; migrations are an empty list, and file work
     * runs on the IO dispatcher under a SupervisorJob.
     */
    private static final kotlin.properties.ReadOnlyProperty ralmeRenPreferencesStore$delegate = androidx.datastore.DataStoreDelegateKt.dataStore("pitch_trainer_preferences.pb", RalmeRenPreferencesSerializer.INSTANCE, null, context -> kotlin.collections.CollectionsKt.emptyList(), kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob((kotlinx.coroutines.Job) null))));

    private static final kotlin.properties.ReadOnlyProperty singingTrainerPreferencesStore$delegate = androidx.datastore.DataStoreDelegateKt.dataStore("note_singing_trainer_preferences.pb", SingingTrainerPreferencesSerializer.INSTANCE, null, context -> kotlin.collections.CollectionsKt.emptyList(), kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob((kotlinx.coroutines.Job) null))));

    public static final androidx.datastore.core.DataStore<RalmeRenPreferences> getRalmeRenPreferences(final Context context) {
        return TrainerPreferencesKt.readRalmeRenPreferences(context);
    }

    public static final androidx.datastore.core.DataStore<SingingTrainerPreferences> getSingingTrainerPreferences(final Context context) {
        return TrainerPreferencesKt.readSingingTrainerPreferences(context);
    }

    private static final androidx.datastore.core.DataStore<RalmeRenPreferences> readRalmeRenPreferences(Context context) {
        return (androidx.datastore.core.DataStore<RalmeRenPreferences>)ralmeRenPreferencesStore$delegate.getValue(context, delegates[0]);
    }

    private static final androidx.datastore.core.DataStore<SingingTrainerPreferences> readSingingTrainerPreferences(Context context) {
        return (androidx.datastore.core.DataStore<SingingTrainerPreferences>)singingTrainerPreferencesStore$delegate.getValue(context, delegates[1]);
    }
}
