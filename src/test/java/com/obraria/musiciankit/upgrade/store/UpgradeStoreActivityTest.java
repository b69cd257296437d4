package com.obraria.musiciankit.upgrade.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.TestPurchases;
import com.obraria.musiciankit.StartRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.IabProduct;
import navigation.AppNavigatorImpl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store screen, opened with the intent the navigator builds, lists the products of the billing
 * stand-in (unpaid) and a product's buy button starts its purchase flow.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeStoreActivityTest {

    @After
    public void tearDown() {
        TestPurchases.reset();
    }

    @Test
    public void listsProductsAndBuyStartsThePurchase() {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openUpgradeStore(from, "test");
        Intent intent = shadowOf(from).getNextStartedActivity();
        UpgradeStoreActivity store = Robolectric.buildActivity(UpgradeStoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // full_pack and full_pack_2 share the title; which one the list shows first depends on state.
        String title = app.getString(IabProduct.IAB_FULL_PACK_2.getTitleRes());
        View row = StartRun.row(store.getWindow().getDecorView(), title);
        assertNotNull(title + " is listed", row);
        View buy = StartRun.row(row, "Buy for ???");
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestPurchases.lastFlowProductId(), java.util.Arrays.asList(IabProduct.IAB_FULL_PACK.getSku(),
                IabProduct.IAB_FULL_PACK_2.getSku()).contains(TestPurchases.lastFlowProductId()));
    }
}
