package streaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.SystemClock;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.ForegroundSyncObserver;
import app.progress.data.RoomProgressDataSource;
import app.progress.data.StreakDates;
import app.progress.data.model.Progress;
import app.settings.AppPrefs;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.database.model.StreakEventStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * When the app comes to the foreground (ForegroundSyncObserver -> ReminderScheduler ->
 * StreakReminderScheduler), today's practice day is recorded in the streak and, with the reminder
 * set to "daily", the period reminder is armed a day ahead (AlarmScheduler).
 */
@RunWith(RobolectricTestRunner.class)
public class StreakReminderSchedulerTest {

    @Test
    public void aLaunchRecordsTodayAndArmsThePeriodReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.DailyPracticePrefs.setReminderMode(app, "daily");
        StartRun.dashboard();
        // The process comes to the foreground: what ProcessLifecycleOwner tells the observer the app registers
        // (Robolectric dispatches the process lifecycle only to the first application of a JVM).
        new ForegroundSyncObserver(app).onStart(ProcessLifecycleOwner.get());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm period = null;
        for (int i = 0; i < 50 && period == null; i++) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if ("com.obraria.musiciankit.LONG_TIME_NO_SEE".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) period = alarm;
            }
            if (period == null) StartRun.settle();
        }
        AppPrefs.DailyPracticePrefs.setReminderMode(app, "off");
        assertNotNull(period);
        assertEquals(AlarmManager.ELAPSED_REALTIME, period.getType());
        assertTrue(period.getTriggerAtMs() >= SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY - 60_000);

        Progress latest = (Progress) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new RoomProgressDataSource(app).latestEntry(cont));
        assertEquals(StreakDates.INSTANCE.dayId(System.currentTimeMillis()), latest.getDate());
        assertNotEquals(StreakEventStatus.BROKEN, latest.getStatus());
    }
}
