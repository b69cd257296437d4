package app.network;

import Tf.b_2;

import Vf.a_2;
import Vf.f_2;
import Vf.o_2;
import Vf.t_2;

import com.obraria.musiciankit.dto.AppDataContainer;
import com.obraria.musiciankit.dto.CourseData;
import com.obraria.musiciankit.dto.CourseDefinitions;
import com.obraria.musiciankit.dto.Inventory;

/**
 * Course endpoints; every method takes a version argument that is sent under the name "version".
 */
public interface CourseApi {
    @f_2("appApi/v1/coursesDefinitions")
    b_2<CourseDefinitions> fetchCourseDefinitions(@t_2("version") Integer version);

    @f_2("appApi/v1/course")
    b_2<CourseData> fetchCourse(@t_2("courseId") Long courseId, @t_2("version") Integer version);

    @o_2("appApi/v1/data")
    b_2<AppDataContainer> postAppDataSync(
            @a_2 Inventory inventory,
            @t_2("checksum") String checksum,
            @t_2("version") Integer version
    );

    /**
     * Posts to the same path as postAppDataSync and differs only by the extra "f" argument.
     */
    @o_2("appApi/v1/data")
    b_2<AppDataContainer> postAppDataWithFlag(
            @a_2 Inventory inventory,
            @t_2("checksum") String checksum,
            @t_2("version") Integer version,
            @t_2("f") String flag
    );
}
