package app.purchase.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obraria.musiciankit.upgrade.store.UpgradeStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-pack paywall, shown as the exercise list shows it: purchasing opens the store for
 * full_pack; with the restrict_iap restriction it only offers OK.
 */
@RunWith(RobolectricTestRunner.class)
public class FullPackDialogFragmentTest {

    private static AlertDialog show(AppCompatActivity activity) {
        FullPackDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "purchase-paid");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((FullPackDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("purchase-paid")).getDialog();
    }

    @Test
    public void purchaseOpensTheStoreUnlessRestricted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        show(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradeStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("full_pack", store.getStringExtra(".EXTRA_SHAKE_ANIM"));

        Bundle restrictions = new Bundle();
        restrictions.putBoolean("restrict_iap", true);
        shadowOf(activity.getSystemService(UserManager.class)).setApplicationRestrictions(activity.getPackageName(), restrictions);
        AlertDialog restricted = show(activity);
        assertEquals(activity.getString(android.R.string.ok), restricted.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        restricted.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
