package com.obraria.musiciankit.pearlets.exercise_list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.StartRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class ExerciseBrowseTest {

    @Test
    public void browseIntervalsAndStartOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No media decoder here: MediaPlayer takes any MIDI file as one second long.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // GarraTorPageFragment's tile for interval identification (category 1).
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(app).getNavigator().openExerciseBrowse(host, 1, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity browse = Robolectric.buildActivity(ExerciseBrowseActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("TEXTS " + StartRun.texts(browse));
        androidx.recyclerview.widget.RecyclerView list = browse.findViewById(com.obraria.musiciankit.R.id.recycler_view);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1500);
        list.findViewHolderForAdapterPosition(firstRow(list)).itemView.performClick();
        Activity front = StartRun.follow(browse);
        View action = front.findViewById(com.obraria.musiciankit.R.id.actionButton);
        for (int i = 0; i < 100 && !action.isEnabled(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        System.out.println("FRONT " + front.getClass().getName() + " TEXTS " + StartRun.texts(front));
        action.performClick();
        for (int i = 0; i < 40; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        System.out.println("QUIZ " + StartRun.texts(front));
        for (int q = 0; q < 30 && shadowOf(front).peekNextStartedActivity() == null; q++) {
            View answer = StartRun.find(front.getWindow().getDecorView(), "Minor third");
            if (answer != null) answer.performClick();
            for (int i = 0; i < 10; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
            View next = front.findViewById(com.obraria.musiciankit.R.id.nextButton);
            if (next != null && next.isShown()) next.performClick();
            View finish = front.findViewById(com.obraria.musiciankit.R.id.finishButton);
            if (finish != null && finish.isShown()) finish.performClick();
            for (int i = 0; i < 10; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
            System.out.println("Q" + q + " " + StartRun.texts(front));
        }
        Activity score = StartRun.follow(front);
        System.out.println("SCORE " + score.getClass().getName() + " " + StartRun.texts(score));
    }

    static int firstRow(androidx.recyclerview.widget.RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println("ROW " + i + " type " + list.getAdapter().getItemViewType(i));
        }
        return 0;
    }
}
