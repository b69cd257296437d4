/*
 * Tracks a daily check-in streak in the private preferences file "streak_manager", under three
 * keys: streak value, last check-in time and status. updateStreak compares a check-in with the
 * calendar day after the last check-in. A check-in inside that day bumps the streak. A later
 * check-in breaks an active streak. Any other check-in only records the time. Each call also
 * refreshes AppSettingsStore first.
 */
package com.obraria.musiciankit.pearlets.common.streak;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import logging.Logger;

import java.util.Calendar;

import settings.AppSettingsStore;

public class StreakManager {
    private final Context appContext;
    private final SharedPreferences prefs;

    public StreakManager(Context context) {
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences("streak_manager", Context.MODE_PRIVATE);
    }

    /**
     * Leaves streak-value untouched; markActive resets it to 1 later because the status is BROKEN.
     */
    private void markBroken(long checkInMoment) {
        prefs.edit()
                .putLong("streak-last-check-in", checkInMoment)
                .putString("streak-status", StreakStatus.BROKEN.toString())
                .apply();
    }

    /**
     * Reads the status before writing ACTIVE, so BROKEN restarts at 1 while NONE or ACTIVE adds
     * one; from NONE with value 0 this gives 1.
     */
    private void markActive(long checkInMoment) {
        int currentStreakValue = prefs.getInt("streak-value", 0);
        int updatedStreakValue;

        if (getStatus() == StreakStatus.BROKEN) {
            updatedStreakValue = 1;
        } else {
            updatedStreakValue = currentStreakValue + 1;
        }

        prefs.edit()
                .putInt("streak-value", updatedStreakValue)
                .putLong("streak-last-check-in", checkInMoment)
                .putString("streak-status", StreakStatus.ACTIVE.toString())
                .apply();
    }

    private void saveLastCheckIn(long checkInMoment) {
        prefs.edit()
                .putLong("streak-last-check-in", checkInMoment)
                .apply();
    }

    private long getLastCheckIn() {
        return prefs.getLong("streak-last-check-in", 0);
    }

    /**
     * Moves the calendar to midnight at the start of its current day, in the calendar's time zone.
     */
    private static void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public StreakStatus checkInNow() {
        return updateStreak(System.currentTimeMillis());
    }

    /**
     * Example: last check-in on day D at 22:00 gives a window from midnight starting D+1 to
     * midnight starting D+2; a check-in on D+1 at 08:00 bumps, one on D+3 breaks an active streak,
     * one on D only records the time.
     */
    public StreakStatus updateStreak(long checkInMoment) {
        Calendar tmp = Calendar.getInstance();
        new AppSettingsStore(appContext).refresh();

        long lastCheckInMoment = getLastCheckIn();
        // Zero means no earlier check-in; the moment becomes the last check-in, so this call lands
        // in the else branch and the status stays NONE.
        if (lastCheckInMoment == 0) {
            saveLastCheckIn(checkInMoment);
            lastCheckInMoment = checkInMoment;
        }

        // Check if the user signed in the next day or later
        tmp.setTimeInMillis(lastCheckInMoment);
        // Uses the default-zone Calendar from getInstance, so day edges follow local midnight, not
        // 24-hour spans.
        tmp.add(Calendar.DATE, 1);
        clearTimeOfDay(tmp);
        long dayAfterLastCheckInStart = tmp.getTimeInMillis();
        tmp.add(Calendar.DATE, 1);
        clearTimeOfDay(tmp);
        long upcomingCheckInDayStart = tmp.getTimeInMillis();

        if (checkInMoment < upcomingCheckInDayStart && checkInMoment >= dayAfterLastCheckInStart) {
            Logger.log("Bumping streak. Yay!");
            markActive(checkInMoment);
        } else if (checkInMoment >= upcomingCheckInDayStart && getStatus() == StreakStatus.ACTIVE) {
            Logger.log("Breaking streak. Noo!");
            markBroken(checkInMoment);
        } else {
            Logger.log("Checking in...");
            // A same-day check-in keeps the window on the next calendar day, since only the time
            // within day D changes.
            saveLastCheckIn(checkInMoment);
        }

        return getStatus();
    }

    public StreakStatus getStatus() {
        String statusName = prefs.getString("streak-status", StreakStatus.NONE.toString());
        // valueOf throws IllegalArgumentException for a stored name that is not a constant, so
        // renaming constants breaks saved status.
        return StreakStatus.valueOf(statusName);
    }

    public int getStreakValue() {
        return prefs.getInt("streak-value", 0);
    }

    /**
     * Constant names are stored as strings in preferences.
     */
    @Keep
    public enum StreakStatus {
        NONE,
        ACTIVE,
        BROKEN
    }
}
