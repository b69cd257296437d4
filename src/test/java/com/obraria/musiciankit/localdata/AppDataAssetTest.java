package com.obraria.musiciankit.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obraria.musiciankit.dto.AppDataContainer;
import com.obraria.musiciankit.dto.ExerciseDto;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import com.obraria.musiciankit.ContentServer;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The app data as DataLoadCommand reads it: the bundled asset with the app's Moshi adapters, and the
 * server answer through CourseApi at the base URL setting (config.ApiStrings.baseUrl, a server on this
 * machine).
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataAssetTest {

    private static AppDataContainer parse(String json) throws Exception {
        return new Moshi.Builder().build().adapter(AppDataContainer.class).fromJson(json);
    }

    private static String asset(Context context) throws Exception {
        return Okio.buffer(Okio.source(context.getAssets().open("data.json"))).readUtf8();
    }

    @Test
    public void bundledAssetHoldsEveryExerciseCategory() throws Exception {
        AppDataContainer data = parse(asset(RuntimeEnvironment.getApplication()));
        List<ExerciseDto> all = new ArrayList<>();
        all.addAll(data.getMusicExercises());
        all.addAll(data.getRhythmExercises());
        all.addAll(data.getMelodicDictationExercises());
        all.addAll(data.getRenriTiaExercises());
        TreeSet<Integer> categories = new TreeSet<>();
        for (ExerciseDto dto : all) {
            categories.add(dto.getCategory());
            assertTrue(dto.getName() != null && dto.getQuestionsCount() > 0);
        }
        assertEquals(16, categories.size());
        assertEquals(0, (int) categories.first());
        assertEquals(15, (int) categories.last());
        assertEquals("bundled-1", data.getChecksum());
        assertEquals(10, data.getExerciseUnits().size());
        assertEquals(4, data.getChordSequences().get(0).getElements().size());
        assertEquals("NO_INVERSIONS", data.getRenriTiaExercises().get(0).getInversionsMode());
        assertEquals(4, data.getMelodicDictationExercises().get(0).getAmbit());
        assertTrue(RuntimeEnvironment.getApplication().getAssets().list("theory/en/intervals").length == 1);
    }

    /** DataLoadCommand's server path (a load that is not from the asset): CourseApi at the base URL setting. */
    @Test
    public void serverAnswerComesFromTheBaseUrlSetting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MockWebServer server = ContentServer.start(context, "/appApi/v1/data", asset(context));
        try {
            // Off the main thread, as the app's data load runs.
            AppDataContainer[] data = new AppDataContainer[1];
            Thread load = new Thread(() -> {
                try {
                    data[0] = new DataLoadCommand(context, false, "", () -> false).loadData(false, "bundled-1");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            load.start();
            load.join();
            RecordedRequest request = ContentServer.take(server, "/appApi/v1/data", 10000);
            assertEquals("POST", request.getMethod());
            assertEquals("/appApi/v1/data?checksum=bundled-1&version=1", request.getPath());
            assertTrue(request.getBody().readUtf8().startsWith("{\"purchases\":["));
            assertEquals(12, data[0].getMusicExercises().size());
        } finally {
            server.shutdown();
        }
    }
}
