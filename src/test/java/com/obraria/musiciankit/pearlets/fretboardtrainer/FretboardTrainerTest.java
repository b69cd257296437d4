package com.obraria.musiciankit.pearlets.fretboardtrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;

import navigation.AppNavigatorImpl;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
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
        StartRun.until(() -> StartRun.texts(trainer).contains("Guitar"));   // the instrument loads from the database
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

    /** On a device with a status bar and a navigation bar, the spacer above the header is as tall as the status bar. */
    @Test
    public void spacerTakesTheStatusBarHeight() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openFretboardTrainer(host);
        Activity trainer = Robolectric.buildActivity(FretboardTrainerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View spacer = trainer.findViewById(R.id.spacer);
        ViewCompat.dispatchApplyWindowInsets(spacer, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 63, 0, 0))
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 126)).build());
        assertEquals(63, spacer.getLayoutParams().height);
    }

    /** Answers one question (wrong notes first, then the right one) and returns the trainer. */
    private static Activity answerOneQuestion() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openFretboardTrainer(host);
        Activity trainer = Robolectric.buildActivity(FretboardTrainerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        StartRun.until(() -> StartRun.texts(trainer).contains("Guitar"));
        trainer.findViewById(R.id.startTutorialButton).performClick();
        trainer.findViewById(R.id.bottomButton).performClick();
        ShadowLooper.idleMainLooper();
        TextView popup = trainer.findViewById(R.id.popup);
        ViewGroup buttons = trainer.findViewById(R.id.buttonContainer);
        for (int tried = 0; !trainer.getString(R.string.correct).contentEquals(popup.getText()) && tried < buttons.getChildCount(); tried++) {
            if (buttons.getChildAt(tried).isEnabled()) buttons.getChildAt(tried).performClick();
        }
        return trainer;
    }

    private static <T extends Activity> T open(Activity from, int menuItem, Class<T> type) throws Exception {
        shadowOf(from).clickMenuItem(menuItem);
        T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 20; i++) {   // the statistics load from the database
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /** Touches the fretboard point by point until a touched cell shows its answers (the prompt panel hides). */
    private static boolean touchUntilStatsShow(Activity map) {
        View board = map.findViewById(R.id.instrumentView);
        for (int scroll = 0; scroll < 4000; scroll += board.getWidth()) {
          board.scrollTo(scroll, 0);
          for (int y = 1; y < board.getHeight(); y += 4) {
            for (int x = 1; x < board.getWidth(); x += 6) {
                long t = SystemClock.uptimeMillis();
                board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
                if (map.findViewById(R.id.promptPanel).getVisibility() == View.GONE) return true;
            }
          }
        }
        return false;
    }

    /** The heat map (menu item) shows a touched cell's answers; its clear item asks (TuningConfirmDialogFragment) and deletes them. */
    @Test
    public void heatMapShowsTheAnsweredCellAndClears() throws Exception {
        Activity trainer = answerOneQuestion();
        FretboardHeatMapActivity map = open(trainer, R.id.showHeatMap, FretboardHeatMapActivity.class);
        assertTrue(touchUntilStatsShow(map));
        int answers = Integer.parseInt(((TextView) map.findViewById(R.id.correctAnswers)).getText().toString())
                + Integer.parseInt(((TextView) map.findViewById(R.id.incorrectAnswers)).getText().toString());
        assertTrue(answers > 0);

        shadowOf(map).clickMenuItem(R.id.clearItem);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.dialogMessage), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && touchUntilStatsShow(map); i++) {   // the statistics are deleted on a pool thread
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(touchUntilStatsShow(map));
    }

    /** The settings (menu item) turn a string off with its check box; the change is saved and the screen shows it again. */
    @Test
    public void settingsTurnAStringOff() throws Exception {
        Activity trainer = answerOneQuestion();
        ViewGroup strings = open(trainer, R.id.settings, FretboardTrainerSettingsActivity.class).findViewById(R.id.list);
        CheckBox last = (CheckBox) strings.getChildAt(strings.getChildCount() - 1);
        assertTrue(last.isChecked());
        last.performClick();
        ViewGroup again = null;
        for (int i = 0; i < 100; i++) {   // saved through the view model
            Thread.sleep(50);
            again = open(trainer, R.id.settings, FretboardTrainerSettingsActivity.class).findViewById(R.id.list);
            if (!((CheckBox) again.getChildAt(again.getChildCount() - 1)).isChecked()) break;
        }
        CheckBox stored = (CheckBox) again.getChildAt(again.getChildCount() - 1);
        assertFalse(stored.isChecked());
        stored.performClick();   // the string is turned on again for the other tests
    }
}
