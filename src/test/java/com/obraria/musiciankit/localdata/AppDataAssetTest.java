package com.obraria.musiciankit.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.network.CourseApi;
import com.obraria.musiciankit.dto.AppDataContainer;
import com.obraria.musiciankit.dto.ExerciseDto;
import com.obraria.musiciankit.dto.Inventory;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The app data as DataLoadCommand reads it: the bundled asset with the app's Moshi adapters, and the
 * server answer through CourseApi at the base URL setting (config.ApiStrings.baseUrl, a server on this
 * machine). Interim: LoadDataManager / DataLoadCommand and the Room database do not compile yet, so
 * the rows are not read back through the DAOs here. Until MKMultiDexApplication starts in Robolectric
 * (branch app), the plain Application is used.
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

    @Test
    public void serverAnswerComesFromTheBaseUrlSetting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String baseUrl = context.getString(config.ApiStrings.baseUrl);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(asset(context)));
        server.start(okhttp3.HttpUrl.get(baseUrl).port());
        try {
            CourseApi api = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(MoshiConverterFactory.create()).build().create(CourseApi.class);
            Inventory inventory = new Inventory();
            inventory.setPurchases(new ArrayList<>());
            Response<AppDataContainer> response = api.postAppDataSync(inventory, "bundled-1", 7).execute();
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/appApi/v1/data?checksum=bundled-1&version=7", request.getPath());
            assertEquals("{\"purchases\":[]}", request.getBody().readUtf8());
            assertEquals(12, response.body().getMusicExercises().size());
        } finally {
            server.shutdown();
        }
    }
}
