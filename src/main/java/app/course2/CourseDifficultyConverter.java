/*
 * Converts CourseDifficulty values to and from their constant names through static methods.
 * fromName throws IllegalArgumentException for any string that is not an exact, case-sensitive
 * constant name. toName returns name(), so a value round-trips unchanged.
 */
package app.course2;

import com.obraria.musiciankit.database.entities.CourseDifficulty;
import kotlin.jvm.internal.Intrinsics;

public final class CourseDifficultyConverter {
    public static final CourseDifficultyConverter INSTANCE = new CourseDifficultyConverter();

    private CourseDifficultyConverter() {}

    public static final CourseDifficulty fromName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return CourseDifficulty.valueOf(value);
    }

    public static final String toName(CourseDifficulty difficulty) {
        Intrinsics.checkNotNullParameter(difficulty, "value");
        return difficulty.name();
    }
}
