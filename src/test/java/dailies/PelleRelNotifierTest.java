/*
 * Robolectric test of PelleRelNotifier. It turns daily exercise notifications on, creates the
 * channel and posts, then checks id, channel, title and the dashboard target of the notification.
 * It then turns them off and posts again, expecting nothing.
 */
package dailies;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.settings.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 'Daily exercise ready': PelleRelNotifier posts notification 12 on the daily_exercise channel, opening
 * the dashboard's daily destination; nothing is posted when the user turned these notifications off.
 */
@RunWith(RobolectricTestRunner.class)
public class PelleRelNotifierTest {

    @Test
    public void dailyExerciseReadyIsNotifiedUnlessTurnedOff() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        AppPrefs.PelleRelPrefs.setDailyExercisesNotifications(context, true);
        PelleRelNotifier notifier = new PelleRelNotifier(context);
        // The channel is created before posting, since the notification names it.
        notifier.createChannel();
        notifier.showNotification();

        Notification posted = shadowOf(manager).getNotification(12);
        assertNotNull(posted);
        assertEquals("daily_exercise", posted.getChannelId());
        assertEquals(context.getString(resources.R.string.daily_exercise_title),
                posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The pending intent's saved intent shows which activity a tap would open.
        assertEquals("com.obraria.musiciankit.pearlets.dashboard.DashboardActivity",
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cleared so the null check below sees only what the second call posted.
        manager.cancelAll();
        AppPrefs.PelleRelPrefs.setDailyExercisesNotifications(context, false);
        notifier.showNotification();
        assertNull(shadowOf(manager).getNotification(12));
    }
}
