package app.instrument.storage;

import Ld.F_2;
import Ld.O_2;

import android.content.Context;

public abstract class TrainerPreferencesKt {

    static final Sd.l_2[] delegates = new Sd.l_2[]{O_2.h(new F_2(TrainerPreferencesKt.class, "ralmeRenPreferencesDataStore", "getRalmeRenPreferencesDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)), O_2.h(new F_2(TrainerPreferencesKt.class, "singingTrainerPreferencesDataStore", "getSingingTrainerPreferencesDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

    private static final Od.c_2 ralmeRenPreferencesStore$delegate = S1.a_2.b("pitch_trainer_preferences.pb", RalmeRenPreferencesSerializer.INSTANCE, null, null, null, 28, null);

    private static final Od.c_2 singingTrainerPreferencesStore$delegate = S1.a_2.b("note_singing_trainer_preferences.pb", SingingTrainerPreferencesSerializer.INSTANCE, null, null, null, 28, null);

    public static final T1.g_2 getRalmeRenPreferences(final Context context) {
        return TrainerPreferencesKt.readRalmeRenPreferences(context);
    }

    public static final T1.g_2 getSingingTrainerPreferences(final Context context) {
        return TrainerPreferencesKt.readSingingTrainerPreferences(context);
    }

    private static final T1.g_2 readRalmeRenPreferences(Context context) {
        return (T1.g_2)ralmeRenPreferencesStore$delegate.a(context, delegates[0]);
    }

    private static final T1.g_2 readSingingTrainerPreferences(Context context) {
        return (T1.g_2)singingTrainerPreferencesStore$delegate.a(context, delegates[1]);
    }
}
