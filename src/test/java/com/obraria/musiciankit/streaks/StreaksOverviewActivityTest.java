/*
 * Robolectric tests for the streak overview screen. streakOfToday writes a streak row straight
 * into the app's Room data before the screen opens. overview() turns on the streaks flag, starts
 * the dashboard and waits until menu item 314 exists. It then clicks the item and builds the
 * overview from the intent the dashboard tried to start. roots, nodes and texts walk the window's
 * view tree to the Compose roots and dump their semantics as text. The assertions and click() work
 * on that text.
 */
package com.obraria.musiciankit.streaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;

import app.core.StreakSettings;
import app.progress.data.RoomProgressDataSource;
import app.progress.data.StreakDates;
import app.progress.data.model.Progress;
import app.settings.AppPrefs;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.customeditor.CustomExerciseEditorActivityTest;
import com.obraria.musiciankit.database.model.StreakEventStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The dashboard's streak menu item (id 314) opens the Compose streak overview: its streak card and
 * month calendar, and the app-icon rewards of a streak of 30 days and more.
 */
@RunWith(RobolectricTestRunner.class)
public class StreaksOverviewActivityTest {

    /** Today's streak day with that count, as the streak updater stores it (the newest day by time). */
    private static void streakOfToday(int days) throws InterruptedException {
        // The insert is a suspend call, so runBlocking runs it to completion on the test thread
        // before the screen reads the data.
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // The row is keyed by StreakDates' day id of the current time and stamped with that same
        // time. It is ACTIVE and carries the given day count.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new RoomProgressDataSource(app)
                .insertExtended(new Progress(StreakDates.INSTANCE.dayId(now), now, StreakEventStatus.ACTIVE, days, 0), cont));
    }

    private static StreaksOverviewActivity overview() throws InterruptedException {
        // Stored before StartRun.dashboard(), so the value is already there when the dashboard
        // starts.
        AppPrefs.AbTestPrefs.setAbBool(RuntimeEnvironment.getApplication(), "streaks_enabled", true);
        Activity dashboard = StartRun.dashboard();
        // Up to 50 rounds, each settling background work and rebuilding the menu. If item 314
        // never appears, findItem below returns null and the test fails there.
        for (int i = 0; i < 50 && shadowOf(dashboard).getOptionsMenu().findItem(314) == null; i++) {
            StartRun.settle();   // the loads run on background threads
            dashboard.invalidateOptionsMenu();
        }
        // The action view is clicked, so the test goes through that view's own click handling.
        shadowOf(dashboard).getOptionsMenu().findItem(314).getActionView().performClick();
        // Robolectric records activity starts instead of running them, so the intent is taken here
        // and built by hand below with its extras intact.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(StreaksOverviewActivity.class.getName(), started.getComponent().getClassName());
        StreaksOverviewActivity overview = Robolectric.buildActivity(StreaksOverviewActivity.class, started).setup().get();
        StartRun.settle();
        return overview;
    }

    /**
     * Depth-first walk that adds a RootForTest and still descends into it.
     */
    private static void roots(View view, List<RootForTest> out) {
        if (view instanceof RootForTest) out.add((RootForTest) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) roots(((ViewGroup) view).getChildAt(i), out);
    }

    private static List<SemanticsNode> nodes(View root) {
        List<RootForTest> found = new ArrayList<>();
        roots(root, found);
        List<SemanticsNode> nodes = new ArrayList<>();
        // The first flag asks for merged semantics nodes.
        for (RootForTest r : found) nodes.addAll(SemanticsOwnerKt.getAllSemanticsNodes(r.getSemanticsOwner(), true, true));
        return nodes;
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // Each config's string form gives lines such as "Text : [12]", which the tests search for.
        for (SemanticsNode node : nodes(root)) out.append(node.getConfig()).append('\n');
        return out.toString();
    }

    /** Clicks the first clickable node whose semantics mention label. */
    private static void click(View root, String label) throws InterruptedException {
        if (CustomExerciseEditorActivityTest.clickNode(nodes(root), label, 0)) {
            StartRun.settle();
            return;
        }
        // The message carries the whole semantics dump so a failed lookup shows what the screen
        // held.
        throw new AssertionError("no clickable node with " + label + " in " + texts(root));
    }

    @Test
    public void theDashboardOpensTheStreakOverview() throws InterruptedException {
        StreaksOverviewActivity overview = overview();
        shadowOf(Looper.getMainLooper()).idle();
        // The overview did not finish itself once its posted startup work had run.
        assertFalse(overview.isFinishing());
    }

    @Test
    public void theStreakCardAndCalendarShowTheStreak() throws InterruptedException {
        streakOfToday(12);
        String texts = texts(overview().getWindow().getDecorView());
        assertTrue(texts, texts.contains("Text : [12]"));
        // The month name comes from the default locale, and Calendar.MONTH is zero-based like
        // getMonths(): June gives index 5, "June".
        assertTrue(texts, texts.contains("Text : [" + new DateFormatSymbols().getMonths()[Calendar.getInstance().get(Calendar.MONTH)] + "]"));
    }

    @Test
    public void aThirtyDayStreakUnlocksTheAppIcons() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // 31 days clears the 30-day threshold for the icon rewards.
        streakOfToday(31);
        View screen = overview().getWindow().getDecorView();
        click(screen, app.getString(com.obraria.musiciankit.R.string.iconRewardInactiveButton));
        // This click confirms the dialog that the previous click opened.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(com.obraria.musiciankit.R.string.iconRewardAltButtonText));   // the dialog's confirm button
        List<String> launchers = new ArrayList<>();
        // Lists the launcher activities of this package that the package manager resolves after
        // the switch.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
            launchers.add(info.activityInfo.name);
        }
        // Exactly one entry: the 30-day launcher alias.
        assertEquals(List.of("com.obraria.musiciankit.pearlets.home.HomeActivity_30Day"), launchers);
        // Puts the streak mode back to Regular after the checks.
        PromoWindows.getAppComponent(app).getStreakSettings().setStreakMode(StreakSettings.StreakMode.Regular);
    }
}
