package com.obraria.musiciankit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void activityReadsAppString() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("MusicianKit", activity.getString(R.string.app_name));
        assertEquals("MusicianKit", activity.getString(com.obraria.musiciankit.pearlets.samples.R.string.app_name));
    }
}
