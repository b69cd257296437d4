package com.obraria.musiciankit.iosbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

// Until MKMultiDexApplication starts in Robolectric (branch app), the plain Application is used.
@RunWith(RobolectricTestRunner.class)
public class IosBannerActivityTest {

    @Test
    public void bannerIsShownOnceAndCancelCloses() {
        // The score screen shows the banner from its activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IosBannerActivity.Companion.show(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(IosBannerActivity.class.getName(), started.getComponent().getClassName());
        IosBannerActivity.Companion.show(host);
        assertNull(shadowOf(host).getNextStartedActivity());

        IosBannerActivity activity = Robolectric.buildActivity(IosBannerActivity.class, started).setup().get();
        ((Button) activity.findViewById(com.obraria.musiciankit.R.id.primaryButton)).performClick();
        assertTrue(activity.isFinishing());
    }
}
