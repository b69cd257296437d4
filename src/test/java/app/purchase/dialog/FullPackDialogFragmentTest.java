/*
 * Checks the full-pack paywall two ways. On a bare AppCompatActivity, it checks which activity the
 * purchase button starts with and without the restrict_iap restriction. Through the browse list,
 * it opens a paid row, sees the paywall, buys upg_chords, and clicks the row until the exercise
 * opens. The show helper is shared by the first path and fetches the dialog only after the
 * fragment transaction has run. tearDown returns the account to owning nothing.
 */
package app.purchase.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.TestPurchases;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseActivity;
import com.obraria.musiciankit.exercise.ExerciseStart;
import com.obraria.musiciankit.upgrade.store.UpgradeStoreActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-pack paywall, shown as the exercise list shows it: purchasing opens the store for
 * full_pack; with the restrict_iap restriction it only offers OK.
 */
@RunWith(RobolectricTestRunner.class)
public class FullPackDialogFragmentTest {

    /**
     * Shows a new paywall under the "purchase-paid" tag and returns its AlertDialog; the same tag
     * is used when the list opens the paywall.
     */
    private static AlertDialog show(AppCompatActivity activity) {
        FullPackDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "purchase-paid");
        // show commits its transaction asynchronously, so the main looper must run before the
        // fragment and its dialog can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((FullPackDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("purchase-paid")).getDialog();
    }

    @Test
    public void purchaseOpensTheStoreUnlessRestricted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The purchase button starts the store for the full pack.
        show(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradeStoreActivity.class.getName(), store.getComponent().getClassName());
        // The product id travels in the ".EXTRA_SHAKE_ANIM" extra.
        assertEquals("full_pack", store.getStringExtra(".EXTRA_SHAKE_ANIM"));

        Bundle restrictions = new Bundle();
        restrictions.putBoolean("restrict_iap", true);
        // The restriction is set on the same activity, and a new dialog is shown afterwards, so
        // that dialog is built under it.
        shadowOf(activity.getSystemService(UserManager.class)).setApplicationRestrictions(activity.getPackageName(), restrictions);
        AlertDialog restricted = show(activity);
        // Under the restriction, the positive button is relabelled OK, and pressing it starts
        // nothing.
        assertEquals(activity.getString(android.R.string.ok), restricted.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        restricted.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Unpaid again: the store owns nothing and the app's billing reloads it (the database outlives a test). */
    @After
    public void tearDown() throws Exception {
        TestPurchases.reset();
        // Unlike the other paywall test, the result of unpaid is not asserted here.
        StartRun.unpaid();
    }

    /** The paid chord exercise is locked behind the paywall until the chords are bought. */
    @Test
    public void paidExerciseOfTheListOpensOnceItsCategoryIsBought() throws Exception {
        // The same 3 is later passed to isUnlocked, so the list and the purchase concern one
        // category.
        FragmentActivity browse = (FragmentActivity) ExerciseStart.browse(3);
        RecyclerView list = browse.findViewById(R.id.recycler_view);
        // Waits for at least two rows before looking up the row by its title.
        StartRun.until(() -> list.getAdapter().getItemCount() >= 2);
        ExerciseStart.row(list, "Broken chords").performClick();
        assertTrue(StartRun.until(() -> browse.getSupportFragmentManager().findFragmentByTag("purchase-paid") != null));
        // While the category is locked, the row click shows the paywall and starts no activity.
        assertNull(shadowOf(browse).getNextStartedActivity());
        ((FullPackDialogFragment) browse.getSupportFragmentManager().findFragmentByTag("purchase-paid")).dismiss();

        // Buys the chords product rather than full_pack, so this checks that buying the category
        // alone unlocks its exercise.
        TestPurchases.make("upg_chords");
        // Waits until the app's access check reports category 3 unlocked.
        assertTrue(StartRun.until(() -> StartRun.access().isUnlocked(3)));
        // Clicks and waits, at most 40 rounds, stopping at the first started activity, so the test
        // does not depend on when the list sees the unlock.
        for (int i = 0; i < 40 && shadowOf(browse).peekNextStartedActivity() == null; i++) {
            ExerciseStart.row(list, "Broken chords").performClick();
            StartRun.until(() -> shadowOf(browse).peekNextStartedActivity() != null);
        }
        // After the purchase, the row opens the exercise instead of the paywall.
        assertEquals(ExerciseActivity.class.getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
    }
}
