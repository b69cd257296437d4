package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.TestPurchases;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.customeditor.CustomExerciseEditorActivity;
import com.obraria.musiciankit.upgrade.store.UpgradeStoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.billing.BillingConnection;
import app.core.FeatureAccess;

/**
 * The browse screen's add button is behind the custom-exercises paywall: unpaid, it shows the
 * paywall, whose purchase button opens the store for upg_custom; once the account owns upg_custom
 * the editor opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExercisePaywallTest {

    private static boolean settle(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    private static FeatureAccess access(Application app) throws Exception {
        return (FeatureAccess) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> kotlinx.coroutines.flow.FlowKt.first(
                        PromoWindows.getAppComponent(app).getAppComponents().getRepository(), continuation));
    }

    /** Unpaid again: the store owns nothing and the app's billing reloads it (the database outlives a test). */
    @After
    public void tearDown() throws Exception {
        TestPurchases.reset();
        restoreUnpaid();
    }

    private static void restoreUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BillingConnection billing = PromoWindows.getAppComponent(app).billingConnection();
        billing.startQueryInventory();
        assertTrue(settle(() -> { try { return access(app).isTrialActive(); } catch (Exception e) { return false; } }));
    }

    @Test
    public void addButtonShowsThePaywallUntilCustomExercisesAreBought() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        restoreUnpaid();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(app).getNavigator().openExerciseBrowse(host, 1, null);
        FragmentActivity browse = (FragmentActivity) StartRun.follow(host);

        browse.findViewById(R.id.fab).performClick();
        assertTrue(settle(() -> browse.getSupportFragmentManager().findFragmentByTag("purchase-custom") != null));
        AlertDialog paywall = (AlertDialog) ((DialogFragment) browse.getSupportFragmentManager().findFragmentByTag("purchase-custom")).getDialog();
        paywall.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(browse).getNextStartedActivity();
        assertEquals(UpgradeStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("upg_custom", store.getStringExtra(".EXTRA_SHAKE_ANIM"));
        assertNull(shadowOf(browse).getNextStartedActivity());

        // The purchase completes in the store (the stand-in's test call).
        TestPurchases.make("upg_custom");
        assertTrue(settle(() -> shadowOf(browse).peekNextStartedActivity() != null));
        Intent editor = shadowOf(browse).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals(CustomExerciseEditorActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void restrictedProfileGetsNoPurchaseButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.os.Bundle restrictions = new android.os.Bundle();
        restrictions.putBoolean("restrict_iap", true);
        shadowOf(app.getSystemService(android.os.UserManager.class)).setApplicationRestrictions(app.getPackageName(), restrictions);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(app).getNavigator().openExerciseBrowse(host, 1, null);
        FragmentActivity browse = (FragmentActivity) StartRun.follow(host);

        browse.findViewById(R.id.fab).performClick();
        assertTrue(settle(() -> browse.getSupportFragmentManager().findFragmentByTag("purchase-custom") != null));
        AlertDialog paywall = (AlertDialog) ((DialogFragment) browse.getSupportFragmentManager().findFragmentByTag("purchase-custom")).getDialog();
        assertEquals(app.getString(android.R.string.ok), paywall.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(android.view.View.GONE, paywall.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        paywall.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(browse).getNextStartedActivity());
    }
}
