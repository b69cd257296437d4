package app.purchase.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.TestPurchases;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.exercise.ExerciseActivity;
import com.obraria.musiciankit.upgrade.store.UpgradeStoreActivity;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import app.core.FeatureAccess;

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

    private static boolean settle(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    private static boolean unlocked(Application app, int category) {
        try {
            return ((FeatureAccess) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> kotlinx.coroutines.flow.FlowKt.first(
                            PromoWindows.getAppComponent(app).getAppComponents().getRepository(), continuation))).isUnlocked(category);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Unpaid again: the store owns nothing and the app's billing reloads it (the database outlives a test). */
    @After
    public void tearDown() throws Exception {
        TestPurchases.reset();
        Application app = RuntimeEnvironment.getApplication();
        PromoWindows.getAppComponent(app).billingConnection().startQueryInventory();
        settle(() -> !unlocked(app, 3));
    }

    /** The paid chord exercise is locked behind the paywall until the chords are bought. */
    @Test
    public void paidExerciseOfTheListOpensOnceItsCategoryIsBought() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(app).getNavigator().openExerciseBrowse(host, 3, null);
        FragmentActivity browse = (FragmentActivity) StartRun.follow(host);
        RecyclerView list = browse.findViewById(R.id.recycler_view);
        settle(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1500);
        View paid = StartRun.find(list, "Broken chords");
        while (paid.getParent() != list) paid = (View) paid.getParent();
        final View row = paid;

        row.performClick();
        assertTrue(settle(() -> browse.getSupportFragmentManager().findFragmentByTag("purchase-paid") != null));
        assertNull(shadowOf(browse).getNextStartedActivity());
        ((FullPackDialogFragment) browse.getSupportFragmentManager().findFragmentByTag("purchase-paid")).dismiss();

        TestPurchases.make("upg_chords");
        assertTrue(settle(() -> unlocked(app, 3)));
        for (int i = 0; i < 40 && shadowOf(browse).peekNextStartedActivity() == null; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1500);
            View again = StartRun.find(list, "Broken chords");
            while (again.getParent() != list) again = (View) again.getParent();
            again.performClick();
            settle(() -> shadowOf(browse).peekNextStartedActivity() != null);
        }
        assertEquals(ExerciseActivity.class.getName(), shadowOf(browse).getNextStartedActivity().getComponent().getClassName());
    }
}
