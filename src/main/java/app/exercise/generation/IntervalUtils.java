/*
 * Reads a unit's first data byte as its note code and compares units by the semitone value of that
 * code. With tolerance 2, pitches 5 and 7 count as nearby, but 5 and 5 or 5 and 8 do not.
 */
package app.exercise.generation;

import app.course.model.CourseUnitDto;

import kotlin.collections.ArraysKt;

public abstract class IntervalUtils {
    public static final byte noteCodeOf(CourseUnitDto unit) {
        return byteOf(unit);
    }

    private static final byte byteOf(CourseUnitDto unit) {
        return ArraysKt.first(unit.getUnitDataBytes());
    }

    static final boolean isNearby(CourseUnitDto unit, CourseUnitDto other, int tolerance) {
        return Math.abs(pitchOf(other) - pitchOf(unit)) <= tolerance && pitchOf(other) != pitchOf(unit);
    }

    private static final int pitchOf(CourseUnitDto unit) {
        return app.music.theory.IntervalUtils.semitones(byteOf(unit));
    }
}
