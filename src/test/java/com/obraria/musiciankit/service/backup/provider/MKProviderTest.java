/*
 * Runs the exercise loader against the bundled data and checks its result: exactly one exercise,
 * named "Interval identification", with four units. The loader fills the list it is given; the
 * empty set and map are fresh containers passed alongside it.
 */
package com.obraria.musiciankit.service.backup.provider;

import android.content.Context;
import android.util.ArrayMap;

import com.obraria.musiciankit.StartRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.backup.ExerciseItemHolder;
import app.exercises.loader2.ExerciseWithUnitsLoader;

import static org.junit.Assert.assertEquals;

/**
 * The schema provider (authority com.obraria.musiciankit.schema.provider.mkprovider, from the
 * manifest) answers the exercise loaders' query: the bundled interval identification exercise with
 * its four units.
 */
@RunWith(RobolectricTestRunner.class)
public class MKProviderTest {

    @Test
    public void exerciseLoaderReadsExercisesWithUnitsThroughTheProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Called before the loader runs, so the data it reads is in place first.
        StartRun.awaitAppData(context);
        List<ExerciseItemHolder> exercises = new ArrayList<>();
        // The arguments 1 and false are passed as they stand; the results land in the list passed
        // in.
        new ExerciseWithUnitsLoader(context, 1, false).loadExercises(exercises, new HashSet<>(), new ArrayMap<>());
        assertEquals(1, exercises.size());
        assertEquals("Interval identification", exercises.get(0).getItem().getName());
        assertEquals(4, exercises.get(0).getItem().getUnits().length);
    }
}
