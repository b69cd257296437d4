package com.obraria.musiciankit.pearlets.exercise_list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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
        // GarraTorPageFragment's tile for interval identification (category 1).
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PromoWindows.getAppComponent(app).getNavigator().openExerciseBrowse(host, 1, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity browse = Robolectric.buildActivity(ExerciseBrowseActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("TEXTS " + StartRun.texts(browse));
    }
}
