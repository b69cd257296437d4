/*
 * Registers an enabled Play Store package with Robolectric's package manager and opens the
 * dashboard. The test clicks the Clefs card and checks that navigation lands on the Clefs promo
 * destination. It then clicks the header button and inspects the next started intent: a view
 * action aimed at the store package with the Clefs store page as its data.
 */
package com.obraria.musiciankit.pearlets.dashboard.clefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.home.cards.HomeCard;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.dashboard.DashboardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Clefs promo page as the dashboard's Clefs card opens it. */
@RunWith(RobolectricTestRunner.class)
public class ClefsPromoFragmentTest {

    /** Without the Clefs app but with the Play Store, the Clefs card opens the promo page, whose button opens the store page. */
    @Test
    public void clefsCardOpensThePromoPage() throws Exception {
        // The package is added to the shadow package manager before the dashboard starts, so the
        // card and the promo button can find a store to target.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        // The package is marked enabled, since a disabled package would not count as an installed
        // store.
        store.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        Activity dashboard = StartRun.dashboard();
        DashboardTest.clickCard(dashboard, HomeCard.ClefsCard.class);
        assertEquals(R.id.clefsPromoDestination, DashboardTest.navController(dashboard).getCurrentDestination().getId());
        dashboard.findViewById(R.id.header_button).performClick();
        // getNextStartedActivity returns the intent the button fired, without starting anything,
        // so its action, package and data can be checked.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.elsania.clefs", intent.getDataString());
    }
}
