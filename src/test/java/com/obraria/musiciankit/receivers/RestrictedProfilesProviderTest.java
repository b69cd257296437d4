/*
 * Sends the restriction-entries request as an ordered broadcast limited to the app's own package,
 * and captures the result extras that a final result receiver sees. It polls the main looper until
 * they arrive, then checks that exactly one boolean entry comes back, unselected and titled from
 * the app's resources.
 */
package com.obraria.musiciankit.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionEntry;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RestrictedProfilesProviderTest {

    @Test
    public void answersTheIapRestrictionEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Bundle> extras = new AtomicReference<>();
        // In an ordered broadcast the result receiver runs last and sees the extras left by
        // earlier receivers; getResultExtras(false) returns null rather than an empty bundle if
        // none were set.
        BroadcastReceiver result = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                extras.set(getResultExtras(false));
            }
        };
        Intent intent = new Intent(Intent.ACTION_GET_RESTRICTION_ENTRIES).setPackage(context.getPackageName());
        // Delivery goes through the main looper, so nothing arrives until it is idled.
        context.sendOrderedBroadcast(intent, null, result, null, 0, null, null);
        // Idles up to 100 times, 20 ms apart; if nothing arrives, extras.get() stays null and the
        // next line throws.
        for (int i = 0; i < 100 && extras.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ArrayList<RestrictionEntry> entries = extras.get().getParcelableArrayList(Intent.EXTRA_RESTRICTIONS_LIST);
        assertEquals(1, entries.size());
        assertEquals("restrict_iap", entries.get(0).getKey());
        assertEquals(RestrictionEntry.TYPE_BOOLEAN, entries.get(0).getType());
        assertFalse(entries.get(0).getSelectedState());
        assertEquals(context.getString(com.obraria.musiciankit.R.string.app_iap_restriction), entries.get(0).getTitle());
    }
}
