/*
 * Retrofit service for course sync: two GET calls fetch the course definitions and a single course
 * by id, and two POST calls send an Inventory body to the same data endpoint. Each method returns
 * a Retrofit Call that the caller must execute or enqueue.
 */
package app.network;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.obraria.musiciankit.dto.AppDataContainer;
import com.obraria.musiciankit.dto.CourseData;
import com.obraria.musiciankit.dto.CourseDefinitions;
import com.obraria.musiciankit.dto.Inventory;

public interface CourseApi {
    @GET("appApi/v1/coursesDefinitions")
    Call<CourseDefinitions> fetchCourseDefinitions(@Query("version") Integer version);

    @GET("appApi/v1/course")
    Call<CourseData> fetchCourse(@Query("courseId") Long courseId, @Query("version") Integer version);

    @POST("appApi/v1/data")
    Call<AppDataContainer> postAppDataSync(
            @Body Inventory inventory,
            @Query("checksum") String checksum,
            @Query("version") Integer version
    );

    /**
     * Same endpoint as postAppDataSync plus an f query parameter; Retrofit leaves out any query
     * parameter whose value is null.
     */
    @POST("appApi/v1/data")
    Call<AppDataContainer> postAppDataWithFlag(
            @Body Inventory inventory,
            @Query("checksum") String checksum,
            @Query("version") Integer version,
            @Query("f") String flag
    );
}
