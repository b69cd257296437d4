/*
 * Robolectric test of LoadTracker. start() posts an ongoing progress notification. fail() must
 * leave one notification in its place: no longer ongoing, with the text for the given failure.
 */
package loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obraria.musiciankit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import status.LoadFailure;

@RunWith(RobolectricTestRunner.class)
public class LoadTrackerTest {

    @Test
    public void failureReplacesTheProgressNotificationWithItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        LoadTracker tracker = new LoadTracker(context);
        tracker.start();
        // FLAG_ONGOING_EVENT marks the progress notification as one the user cannot dismiss.
        assertTrue((manager.getActiveNotifications()[0].getNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        tracker.fail(LoadFailure.SAVE_FAILED);
        // Still one notification, so the failure replaced the progress one instead of adding a
        // second.
        assertEquals(1, manager.getActiveNotifications().length);
        Notification error = manager.getActiveNotifications()[0].getNotification();
        assertFalse((error.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(context.getString(R.string.dataSaveFailed), error.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
