/*
 * Each test opens the dashboard through StartRun.dashboard with a route string and finds a view by
 * its visible text with StartRun.find. It then climbs to the nearest clickable ancestor, because
 * the text view itself is usually not the click target. After the click, the main looper is idled,
 * and the Intent the dashboard started is read back and checked by its component class name.
 */
package com.obraria.musiciankit.pearlets.garrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.pearlets.circleoffifths.CircleOfFifthsActivity;
import com.obraria.musiciankit.pearlets.fretboardtrainer.FretboardTrainerActivity;
import com.obraria.musiciankit.pearlets.pitchtrainers.RalmeRenActivity;
import com.obraria.musiciankit.pearlets.stavetrainers.reading.SightReadingExercisesActivity;
import com.obraria.musiciankit.pearlets.theory.intervals.IntervalsTheoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drills shortcut opens the dashboard at the drills training page, which lays out its category tiles; each tile opens its screen; the ear-training page's unit-type row opens its theory. */
@RunWith(RobolectricTestRunner.class)
public class TrainingPageTest {

    @Test
    public void drillsPageTileOpensItsScreen() throws Exception {
        Activity dashboard = StartRun.dashboard("com.obraria.musiciankit/drills");
        RecyclerView list = dashboard.findViewById(screen.ViewIds.recyclerView);
        // A positive height and at least one child show that the page was already laid out before
        // the forced measure below.
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 0);
        String[][] tiles = {   // two-word names are split over two lines
                {"Circle of fifths", CircleOfFifthsActivity.class.getName(), null},
                {"Singing\ntrainer", RalmeRenActivity.class.getName(), "true"},
                {"Sight\nreading", SightReadingExercisesActivity.class.getName(), null},
                {"Fretboard\ntrainer", FretboardTrainerActivity.class.getName(), null},
                {"Pitch\ntrainer", RalmeRenActivity.class.getName(), "false"}};
        // EXACTLY specs force an 800 by 8000 size, so the RecyclerView lays out rows far below a
        // normal screen height and every tile gets a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 8000);   // all tiles laid out
        for (String[] expected : tiles) {
            View tile = StartRun.find(list, expected[0]);
            assertTrue(expected[0], tile != null);
            while (!tile.isClickable()) tile = (View) tile.getParent();
            tile.performClick();
            // Idling the main looper runs any click handling the tile posted, before the started
            // Intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the Intent it returns, so each loop pass sees only
            // the Intent its own tile started.
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(expected[1], started.getComponent().getClassName());
            // The default passed to getBooleanExtra is the opposite of the expected value, so a
            // missing extra fails. For Pitch trainer, which expects false, a tile that sends no
            // "singing" extra would read true.
            if (expected[2] != null) assertEquals(Boolean.parseBoolean(expected[2]), started.getBooleanExtra("singing", !Boolean.parseBoolean(expected[2])));
        }
    }

    @Test
    public void earTrainingUnitTypeRowOpensItsTheory() throws Exception {
        Activity dashboard = StartRun.dashboard("com.obraria.musiciankit/ear_training");
        // The first unit-type row is the intervals one (GarraTorItemFactory.buildStatisticsItems).
        View row = StartRun.find(dashboard.findViewById(screen.ViewIds.recyclerView), "Theory");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IntervalsTheoryActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
