package com.obraria.musiciankit;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The app initialises on start: MKMultiDexApplication.onCreate (run by Robolectric from the
 * manifest) creates the notification channels and schedules the daily-exercise job (id 22, every
 * 6 h, persisted).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startCreatesChannelsAndSchedulesDailyJob() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(StartRun.APPLICATION, app.getClass().getName());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (String channel : new String[] {"general_notifications", "daily_reminder", "daily_exercise"}) {
            assertNotNull(channel, notifications.getNotificationChannel(channel));
        }
        JobInfo daily = app.getSystemService(JobScheduler.class).getPendingJob(22);
        assertNotNull(daily);
        assertEquals(6 * 60 * 60 * 1000L, daily.getIntervalMillis());
    }
}
