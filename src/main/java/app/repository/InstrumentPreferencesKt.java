package app.repository;

import Ld.F_2;
import Ld.O_2;

import Od.c_2;

import Sd.l_2;

import T1.g_2;

import X1.f_2;
import X1.h_2;

import android.content.Context;

public abstract class InstrumentPreferencesKt {
    /**
     * Index 0 is the dataStore property metadata passed to the delegate below.
     */
    static final l_2[] delegatedProperties = new l_2[]{O_2.h(new F_2(InstrumentPreferencesKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    /**
     * Created once per class load, so every caller shares the "instrument_preferences" store.
     */
    private static final c_2 instrumentPreferencesDelegate = W1.a_2.b("instrument_preferences", null, null, null, 14, null);
    /**
     * Stored values are keyed by this string; changing it loses access to saved defaults.
     */
    private static final f_2.a_2 defaultInstrumentKey = h_2.f("default_instrument");

    public static final g_2 getInstrumentDataStore(Context context) {
        return readDataStore(context);
    }

    public static final f_2.a_2 getDefaultInstrumentKey() {
        return defaultInstrumentKey;
    }

    private static final g_2 readDataStore(Context context) {
        return (g_2) instrumentPreferencesDelegate.a(context, delegatedProperties[0]);
    }
}
