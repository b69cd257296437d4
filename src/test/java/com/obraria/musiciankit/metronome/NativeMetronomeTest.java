/*
 * Starts a NativeMetronome on the application context and collects beat indexes from a callback
 * that runs on another thread. It then asks it to stop and checks the bar was finished and both
 * click samples were trimmed. A second test checks the static volume reducer on a small sample
 * array.
 */
package com.obraria.musiciankit.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// The native library is the stand-in stubs/native/mkit.c; the click samples are the app's assets.
@RunWith(RobolectricTestRunner.class)
public class NativeMetronomeTest {

    @Test
    public void beatsCountThroughTheBarAndStopAtItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NativeMetronome metronome = new NativeMetronome(app, new MetronomeConfig(true, 0.5));
        List<Integer> beats = new ArrayList<>();
        // Lets the test thread block until five beats have arrived, with no polling.
        CountDownLatch fiveBeats = new CountDownLatch(5);
        metronome.setCallback(new MetronomeCallback() {
            @Override
            public void onBeat(int beat, long totalBeatCount) {
                // Beats arrive off the test thread, so every access to the list, including the
                // final checks, locks on it.
                synchronized (beats) {
                    beats.add(beat);
                }
                fiveBeats.countDown();
            }

            @Override
            public void onMetronomeDeath() {
            }
        });
        metronome.start(new MetronomeProfile(600, 3, 4));
        // The five-second cap turns a metronome that never beats into a failure, not a hang.
        assertTrue(fiveBeats.await(5, TimeUnit.SECONDS));
        assertEquals(600, metronome.getTempo());
        // Not immediate: the bar in progress is played to its end.
        metronome.stop();
        // Polls up to 50 times at 20 ms, about one second, for the stop to take effect.
        for (int i = 0; i < 50 && metronome.isRunning(); i++) {
            Thread.sleep(20);
        }
        assertFalse(metronome.isRunning());
        metronome.destroy();
        // Both click assets (plain and accented) were read and trimmed by the loader thread.
        long trimmed = ShadowLog.getLogsForTag("PerfectEar2").stream().filter(l -> l.msg.startsWith("Cutoff: ")).count();
        // One "Cutoff: " log line per trimmed sample: the plain and the accented click.
        assertEquals(2, trimmed);
        synchronized (beats) {
            assertEquals(List.of(0, 1, 2, 0, 1), beats.subList(0, 5));
            // Finishing the bar leaves a total that is a multiple of three. For example, if five
            // beats (0,1,2,0,1) have played when stop is asked, beat index 2 closes the bar and
            // the count is 6.
            assertEquals(0, beats.size() % 3);
        }
    }

    @Test
    public void volumeIsReducedNeverRaised() {
        short[] clip = {1000, -32768, 32767};
        // Each sample is scaled by the factor: 1000 × 0.25 = 250.
        assertEquals(250, NativeMetronome.reduceVolume(clip, 0.25)[0]);
        // A factor above 1 returns the very same array, untouched, by reference.
        assertTrue(clip == NativeMetronome.reduceVolume(clip, 1.5));
    }
}
