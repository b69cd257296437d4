package com.obraria.musiciankit.pearlets.garrator.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.settings.AppPrefs;
import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StatisticsActivity;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType;
import com.obraria.musiciankit.pearlets.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unit-type statistics page of the dashboard graph shows; the app's navigator starts the per-category
 * statistics screen with the category it is given, which opens on that category's tab with its page's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitTypeStatisticsFragmentTest {

    @Test
    public void unitTypeStatisticsAndTheCategoryScreen() throws InterruptedException {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        NavHostFragment navHost = (NavHostFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        dashboard.onStatisticsUnitClicked(StatisticsUnitType.INTERVAL);   // what a training page's unit statistics item calls
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(UnitTypeStatisticsFragment.class, page.getClass());
        assertNotNull(page.requireView().findViewById(R.id.toolbar));

        PromoWindows.getAppComponent(dashboard).getNavigator().openStatistics(dashboard, 2);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(app.core.IntentExtraKeys.CATEGORY_ID_EXTRA, 0));

        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class, started).setup().get();
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.pager);
        int[] categories = app.allevik.CategoryNames.getAllCategoryIds();
        assertEquals(2, categories[pager.getCurrentItem()]);
        assertEquals(categories.length, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);   // the statistics load on a background thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.music.theory.Clef.values().length, list.getAdapter().getItemCount());   // a row per clef
    }

    /** Wrong answers make a weakest interval; its Practice button starts an exercise generated for it. */
    @Test
    public void theWeakestUnitsArePractised() throws InterruptedException {
        android.app.Application context = RuntimeEnvironment.getApplication();
        AppPrefs.GeneralPrefs.setOnboardingSeen(context, true);
        AppPrefs.ToggleFlags.setArbitraryEnabled(context, "practice-one-off", true);   // its one-off prompt was seen
        java.util.List<statistics.StatisticsAnswerEntry> answers = new java.util.ArrayList<>();
        // Interval reading (category 10, whose generated exercise no other test lists): "Major third" (unit 2)
        // shown and answered "Minor third" (unit 1).
        for (int i = 0; i < 4; i++) {
            answers.add(new statistics.StatisticsAnswerEntry(new EntityId(110), 10, new EntityId(2), new EntityId(1),
                    System.currentTimeMillis(), false, 1000, null, java.util.Collections.emptyList()));
        }
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) ->
                app.di2.AppComponentFactory.instance.createComponent(context).getRecorder().record("weakest-units", true, answers, c));

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        NavHostFragment navHost = (NavHostFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        dashboard.onStatisticsUnitClicked(StatisticsUnitType.INTERVAL);   // what a training page's unit statistics item calls
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = navHost.getChildFragmentManager().getPrimaryNavigationFragment()
                .requireView().findViewById(R.id.recycler_view);
        android.view.View practice = null;
        for (int i = 0; i < 50 && (practice == null || !practice.isShown()); i++) {
            Thread.sleep(100);   // the statistics load on a background thread
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            practice = list.findViewById(app.resources9.ViewIds.viewThree);
        }
        practice.performClick();
        for (int i = 0; i < 50 && shadowOf(dashboard).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);   // the exercise is generated and stored on a background thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(com.obraria.musiciankit.exercise.ExerciseActivity.class.getName(), started.getComponent().getClassName());
    }
}
