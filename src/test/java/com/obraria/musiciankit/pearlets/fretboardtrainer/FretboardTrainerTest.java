package com.obraria.musiciankit.pearlets.fretboardtrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;

import navigation.AppNavigatorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The fretboard trainer as the exercise list opens it (AppNavigatorImpl.openFretboardTrainer):
 * the guitar loads, a question starts and one of the twelve note buttons answers it.
 */
@RunWith(RobolectricTestRunner.class)
public class FretboardTrainerTest {

    @Test
    public void findNoteRound() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openFretboardTrainer(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity trainer = Robolectric.buildActivity(FretboardTrainerActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && !StartRun.texts(trainer).contains("Guitar"); i++) {   // the instrument loads from the database
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(StartRun.texts(trainer).contains("Guitar"));

        trainer.findViewById(R.id.startTutorialButton).performClick();
        trainer.findViewById(R.id.bottomButton).performClick();   // starts the question
        ShadowLooper.idleMainLooper();
        TextView popup = trainer.findViewById(R.id.popup);
        ViewGroup buttons = trainer.findViewById(R.id.buttonContainer);
        int tried = 0;
        while (!trainer.getString(R.string.correct).contentEquals(popup.getText()) && tried < buttons.getChildCount()) {
            View button = buttons.getChildAt(tried++);
            if (button.isEnabled()) button.performClick();
        }
        assertEquals(trainer.getString(R.string.correct), popup.getText().toString());
        assertEquals(trainer.getString(R.string.next), ((TextView) trainer.findViewById(R.id.bottomButton)).getText().toString());
    }
}
