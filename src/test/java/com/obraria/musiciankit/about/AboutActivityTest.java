/*
 * The dashboard is reached through StartRun.dashboard with onboarding seen and its loads settled,
 * and the About intent comes from its menu item. AboutActivity is then built from that exact
 * intent. Each click walks the Compose semantics tree rather than Android views, so clicks go
 * through the same nodes a user would touch. Intents the screen starts pile up on its shadow and
 * are read in the order they were started.
 */
package com.obraria.musiciankit.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsOwnerKt;

import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.customeditor.CustomExerciseEditorActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The About screen (Compose) as the dashboard's menu opens it: each action, clicked through the
 * screen's semantics, starts the intent AboutActivity builds.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** Clicks the index-th clickable node whose semantics mention label. */
    private static void click(AboutActivity activity, String label, int index) {
        // Idling first lets recomposition and the effects of an earlier click run before the
        // semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Under android.R.id.content sits a wrapper whose first child is the Compose host view;
        // that view is the RootForTest whose semantics owner is queried.
        View root = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // clickNode returns true once it has clicked the matching node; false falls through to the
        // failure.
        if (CustomExerciseEditorActivityTest.clickNode(SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) root).getSemanticsOwner(), true, true), label, index)) return;
        throw new AssertionError("no clickable node with " + label);
    }

    @Test
    public void actionsStartTheirIntents() throws Exception {
        Activity dashboard = StartRun.dashboard();
        // The menu click only queues the intent on the dashboard's shadow; the About screen is not
        // yet running.
        shadowOf(dashboard).clickMenuItem(com.obraria.musiciankit.R.id.menu_about);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());
        // Building from the captured intent keeps any extras the dashboard put on it.
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, opened).setup();
        AboutActivity activity = controller.get();
        String pkg = activity.getPackageName();

        click(activity, "Clefs", 0);
        Intent clefs = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, clefs.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elsania.clefs", clefs.getDataString());
        assertEquals("com.android.vending", clefs.getPackage());

        // The contact button and the rate button both carry the icon's description.
        String icon = activity.getString(app.res.ids.StyleIds.fourthStyleId);
        // Index 0 and 1 pick the first and second node that share the description, so both buttons
        // are pressed without knowing which is which.
        click(activity, icon, 0);
        click(activity, icon, 1);
        Intent mail = null;
        Intent market = null;
        // The queue is drained until it returns null, and each intent is sorted by its action, so
        // the test does not depend on which button came first.
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) mail = intent; else market = intent;
        }
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + pkg, market.getDataString());
        // The market intent must carry FLAG_ACTIVITY_NEW_DOCUMENT.
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);

        click(activity, "Back", 0);
        // Back ends the screen by finishing the activity instead of starting anything.
        assertTrue(activity.isFinishing());
    }
}
