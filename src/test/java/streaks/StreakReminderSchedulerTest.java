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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import app.course2.StreakDay;
import com.obraria.musiciankit.database.PerfectEarDatabase;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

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

    /**
     * A streak is kept from one day to the next and lost after a gap (no freezes are stored), each day's
     * refresh going through the app's StreakReminderScheduler and Room database. The streak code is
     * instrumented so its "now" is Robolectric's clock, which the test moves to days of year 2100 (this
     * method runs in its own sandbox, so its database is its own too).
     */
    @Test
    @Config(instrumentedPackages = {"app.progress.data", "streaks"})
    public void aStreakIsKeptOnTheNextDayAndLostAfterAGap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar noon = Calendar.getInstance();
        noon.set(2100, Calendar.JUNE, 15, 12, 0, 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(noon.getTimeInMillis() - ShadowSystem.currentTimeMillis()));
        StreakReminderScheduler scheduler = new StreakReminderScheduler(app);
        assertEquals(1, refresh(scheduler));
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertEquals(2, refresh(scheduler));   // saved: practised the next day
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        assertEquals(1, refresh(scheduler));   // lost: two days missed, a new streak starts today

        List<StreakDay> days = (List<StreakDay>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                PerfectEarDatabase.Companion.getInstance(app).getStreakDayDao().getDaysBetween(0, Long.MAX_VALUE, cont));
        StreakDay broken = null;
        for (StreakDay day : days) if (day.getStatus() == StreakEventStatus.BROKEN) broken = day;
        assertNotNull(days.toString(), broken);
        assertEquals("17/06/2100", broken.getDateString());   // the day after the last practised one
        assertEquals(2, broken.getStreakSoFar());
    }

    private static int refresh(StreakReminderScheduler scheduler) throws InterruptedException {
        return (Integer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> scheduler.refreshNow(cont));
    }
}
