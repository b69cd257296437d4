/*
 * Records the running exercise's state as Crashlytics custom keys, so crash and non-fatal reports
 * sent afterwards carry its id, flags, current question, a text dump of its units and a summary of
 * app preferences.
 */
package app.analytics2;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.CourseUnitDto;

import android.content.Context;

import app.settings.AppPrefs;

import com.obraria.musiciankit.model.ExerciseItem;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;

public final class ExerciseAnalytics {
    public static final ExerciseAnalytics INSTANCE = new ExerciseAnalytics();

    private ExerciseAnalytics() {
    }

    /**
     * Every call rewrites the same six keys on the shared Crashlytics instance, so only the latest
     * call's values stay attached.
     */
    public final void logExerciseEvent(Context context, ExerciseItem exerciseItem, int currentQuestion) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exerciseItem, "exerciseItem");
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("exercise_id", exerciseItem.getEntityId().toString());
        crashlytics.setCustomKey("exercise_custom", exerciseItem.isSharpsEnabled());
        crashlytics.setCustomKey("current_question", currentQuestion);
        crashlytics.setCustomKey("current_category", exerciseItem.getExerciseId());
        // Each unit becomes {name:T, id:I, data:[...]} followed by a comma and a space, even the
        // last one. One unit titled A with id 3 and data {1, 2} gives "{name:A, id:3, data:[1,
        // 2]}, ". An empty array leaves the text empty, and a null array gives null.
        StringBuilder builder = new StringBuilder();
        CourseUnitDto[] units = exerciseItem.getUnits();
        if (units != null) {
            for (CourseUnitDto courseUnitDto : units) {
                builder.append("{");
                builder.append("name:");
                builder.append(courseUnitDto.getTitle());
                builder.append(", ");
                builder.append("id:");
                builder.append(courseUnitDto.getUnitId());
                builder.append(", ");
                builder.append("data:");
                builder.append(Arrays.toString(courseUnitDto.getUnitDataBytes()));
                builder.append("}, ");
            }
        } else {
            builder.append("null");
        }
        crashlytics.setCustomKey("units", builder.toString());
        crashlytics.setCustomKey("preferences", AppPrefs.describePrefs(context));
    }
}
