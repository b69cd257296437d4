package app.instrument.storage;

import Ld.F_2;
import Ld.O_2;

import android.content.Context;

public abstract class RangePreferencesKt {

    private static final Od.c_2 rangeDataStore$delegate = W1.a_2.b("range_prefs", null, null, null, 14, null);

    private static final Od.c_2 singingRangeDataStore$delegate = W1.a_2.b("range_prefs_singing", null, null, null, 14, null);

    static final Sd.l_2[] delegates = new Sd.l_2[]{O_2.h(new F_2(RangePreferencesKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)), O_2.h(new F_2(RangePreferencesKt.class, "dataStoreSinging", "getDataStoreSinging(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

    public static final T1.g_2 getRangeDataStore(final Context context) {
        return RangePreferencesKt.readRangeDataStore(context);
    }

    public static final T1.g_2 getSingingRangeDataStore(final Context context) {
        return RangePreferencesKt.readSingingRangeDataStore(context);
    }

    private static final T1.g_2 readRangeDataStore(Context context) {
        return (T1.g_2)rangeDataStore$delegate.a(context, delegates[0]);
    }

    private static final T1.g_2 readSingingRangeDataStore(Context context) {
        return (T1.g_2)singingRangeDataStore$delegate.a(context, delegates[1]);
    }
}
