/*
 * Static date checks for seasonal promotions, made against the device clock in its default time
 * zone, plus a helper that fetches AppServices from any Context. Each window compares the current
 * time strictly with fixed start and end instants. Both Black Friday checks also need a locale
 * whose country is not RU; the holiday sale check ignores country.
 */
package com.obraria.musiciankit;

import android.content.Context;

import garrator.NavigationProvider;
import app.util2.ThemeResources;

import java.util.Calendar;
import java.util.Date;

public abstract class PromoWindows {
    public enum PromoStatus {OK, OLD, MISSING}

    /**
     * True between 29 November and 3 December 2024, outside Russia.
     */
    public static boolean isBlackFridayWindow(Context context) {
        // The country is compared case-insensitively against "RU".
        if (!isOutsideRussia(context)) return false;

        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the window follows the device's
        // local midnight.
        calendar.set(2024, Calendar.NOVEMBER, 29, 0, 0);
        Date start = calendar.getTime();
        calendar.set(2024, Calendar.DECEMBER, 3, 0, 0);
        Date end = calendar.getTime();

        Date now = new Date();
        // after and before are strict, so the end instant, 3 December 00:00, is already outside.
        return now.after(start) && now.before(end);
    }

    private static boolean isOutsideRussia(Context context) {
        return !ThemeResources.getLocale(context).getCountry().equalsIgnoreCase("RU");
    }

    /**
     * True on 29 November 2024 only, within the window above.
     */
    public static boolean isBlackFridayDay(Context context) {
        if (!isBlackFridayWindow(context)) return false;


        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.NOVEMBER, 29, 0, 0);
        Date start = calendar.getTime();
        // The day's window ends at 23:59:59 local time.
        calendar.set(2024, Calendar.NOVEMBER, 29, 23, 59, 59);
        Date end = calendar.getTime();

        Date now = new Date();
        return now.after(start) && now.before(end);
    }

    public static boolean isHolidaySale(Context context) {
        // This window runs from 18 December 2024 to 6 January 2025, both at 00:00. Unlike the
        // Black Friday checks, it has no locale condition.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.DECEMBER, 18, 0, 0);
        Date start = calendar.getTime();
        calendar.set(2025, Calendar.JANUARY, 6, 0, 0);
        Date end = calendar.getTime();

        Date now = new Date();
        return now.after(start) && now.before(end);
    }

    public static AppServices getAppComponent(Context context) {
        // The application context must implement ComponentProvider, or the cast throws
        // ClassCastException; MKMultiDexApplication implements it.
        return ((ComponentProvider) context.getApplicationContext()).getAppServices();
    }

    public interface ComponentProvider {
        AppServices getAppServices();
        NavigationProvider getNavigation();
    }
}
