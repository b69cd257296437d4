/*
 * Opens the exercise browse screen under Robolectric with the app's billing and follows the add
 * button's path. Tapping it shows the "purchase-custom" dialog fragment. Its positive button
 * either starts UpgradeStoreActivity with upg_custom in an extra or, under the restrict_iap
 * application restriction, only closes the dialog. Once the test purchase of upg_custom arrives,
 * the browse screen starts CustomExerciseEditorActivity with no second tap. tearDown resets
 * purchases so each test begins with nothing owned.
 */
package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.TestPurchases;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.customeditor.CustomExerciseEditorActivity;
import com.obraria.musiciankit.exercise.ExerciseStart;
import com.obraria.musiciankit.upgrade.store.UpgradeStoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The browse screen's add button is behind the custom-exercises paywall: unpaid, it shows the
 * paywall, whose purchase button opens the store for upg_custom; once the account owns upg_custom
 * the editor opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExercisePaywallTest {

    /** Unpaid again: the store owns nothing and the app's billing reloads it (the database outlives a test). */
    @After
    public void tearDown() throws Exception {
        // Clears every test purchase, then waits until the app again reports nothing owned, so the
        // next test does not inherit upg_custom.
        TestPurchases.reset();
        assertTrue(StartRun.unpaid());
    }

    @Test
    public void addButtonShowsThePaywallUntilCustomExercisesAreBought() throws Exception {
        // Precondition: only while nothing is owned does the add button lead to the paywall.
        assertTrue(StartRun.unpaid());
        FragmentActivity browse = (FragmentActivity) ExerciseStart.browse(1);

        browse.findViewById(R.id.fab).performClick();
        // The dialog fragment appears asynchronously, so the test waits for its tag instead of
        // looking it up at once.
        assertTrue(StartRun.until(() -> browse.getSupportFragmentManager().findFragmentByTag("purchase-custom") != null));
        AlertDialog paywall = (AlertDialog) ((DialogFragment) browse.getSupportFragmentManager().findFragmentByTag("purchase-custom")).getDialog();
        // Without the restriction, the positive button is the purchase button.
        paywall.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the click's activity start is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(browse).getNextStartedActivity();
        assertEquals(UpgradeStoreActivity.class.getName(), store.getComponent().getClassName());
        // The product to buy travels in the ".EXTRA_SHAKE_ANIM" extra.
        assertEquals("upg_custom", store.getStringExtra(".EXTRA_SHAKE_ANIM"));
        // getNextStartedActivity removes what it returns, so null here means the click started
        // exactly one activity.
        assertNull(shadowOf(browse).getNextStartedActivity());

        // The purchase completes in the store (the stand-in's test call).
        TestPurchases.make("upg_custom");
        // The purchase reaches the app asynchronously, so the test waits until the screen starts
        // an activity by itself.
        assertTrue(StartRun.until(() -> shadowOf(browse).peekNextStartedActivity() != null));
        Intent editor = shadowOf(browse).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals(CustomExerciseEditorActivity.class.getName(), editor.getComponent().getClassName());
    }

    @Test
    public void restrictedProfileGetsNoPurchaseButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.os.Bundle restrictions = new android.os.Bundle();
        restrictions.putBoolean("restrict_iap", true);
        // The restriction is stored before the browse screen is created, so the paywall is built
        // under it.
        shadowOf(app.getSystemService(android.os.UserManager.class)).setApplicationRestrictions(app.getPackageName(), restrictions);
        FragmentActivity browse = (FragmentActivity) ExerciseStart.browse(1);

        browse.findViewById(R.id.fab).performClick();
        assertTrue(StartRun.until(() -> browse.getSupportFragmentManager().findFragmentByTag("purchase-custom") != null));
        AlertDialog paywall = (AlertDialog) ((DialogFragment) browse.getSupportFragmentManager().findFragmentByTag("purchase-custom")).getDialog();
        // Under the restriction, the positive button reads OK and the negative button is gone.
        assertEquals(app.getString(android.R.string.ok), paywall.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(android.view.View.GONE, paywall.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        paywall.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing OK only closes the dialog and starts nothing.
        assertNull(shadowOf(browse).getNextStartedActivity());
    }
}
