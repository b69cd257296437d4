package app.ralmeren.result;

import Ld.F_2;
import Ld.O_2;
import Ld.s_2;

import Od.c_2;

import Sd.l_2;

import T1.g_2;

import W1.a_2;

import android.content.Context;

/**
 * Both fields are built once in the static initializer, so every call, for any Context, shares one
 * delegate.
 */
public abstract class HighScoresDataStoreKt {
    static final l_2[] dataStoreDelegates;

    private static final c_2 highScoresDataStoreDelegate;

    static {
        dataStoreDelegates = new l_2[]{O_2.h(new F_2(HighScoresDataStoreKt.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
        highScoresDataStoreDelegate = a_2.b("pitch_trainer_high_scores", null, null, null, 14, null);
    }

    public static final g_2 getHighScoresDataStore(Context $this$getHighScoresDataStore) {
        s_2.g($this$getHighScoresDataStore, "<this>");
        // Index 0 is the only entry, describing the dataStore property.
        return (g_2)highScoresDataStoreDelegate.a($this$getHighScoresDataStore, dataStoreDelegates[0]);
    }
}
