/*
 * Maps CourseItemType to its constant name and back. fromName accepts only exact, case-sensitive
 * names and throws IllegalArgumentException otherwise. The output of toName therefore always
 * parses back to the same constant.
 */
package app.course2;

import com.obraria.musiciankit.model.CourseItemType;
import kotlin.jvm.internal.Intrinsics;

public final class CourseItemTypeConverter {
    public static final CourseItemTypeConverter INSTANCE = new CourseItemTypeConverter();

    private CourseItemTypeConverter() {}

    public static final CourseItemType fromName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return CourseItemType.valueOf(value);
    }

    public static final String toName(CourseItemType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return value.name();
    }
}
