/*
 * Drives the dashboard's goals card under Robolectric: it records the header text, clicks the
 * remove-streak button and then the add-streak button, and lets queued work settle after each
 * click. The header must differ after the first click and match the recorded text after the
 * second.
 */
package com.obraria.musiciankit.pearlets.dashboard;

import android.app.Activity;
import android.widget.TextView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The goals card's streak buttons step its day back (streak lost) and forward again (streak saved). */
@RunWith(RobolectricTestRunner.class)
public class GoalsCardTest {

    @Test
    public void streakButtonsMoveTheGoalsDay() throws Exception {
        Activity dashboard = StartRun.dashboard();
        TextView header = dashboard.findViewById(R.id.headerText);
        String today = header.getText().toString();
        dashboard.findViewById(R.id.remove_streak_btn).performClick();
        // Settling lets the click's pending work finish before the header is read.
        StartRun.settle();
        // The header is looked up again after settling, so the assertion reads whichever view now
        // holds that id.
        header = dashboard.findViewById(R.id.headerText);
        assertNotEquals(today, header.getText().toString());
        dashboard.findViewById(R.id.add_streak_btn).performClick();
        StartRun.settle();
        assertEquals(today, ((TextView) dashboard.findViewById(R.id.headerText)).getText().toString());
    }
}
