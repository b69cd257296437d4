/*
 * Raw Comparator that IntervalGenerator uses to sort its chosen intervals in ascending semitone
 * order.
 */
package app.exercise.generation;

import app.course.model.CourseUnitDto;
import app.music.theory.IntervalUtils;

import java.util.Comparator;

import kotlin.collections.ArraysKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders units by IntervalUtils.semitones of the same byte that IntervalUtils reads.
 */
public final class ByPitchComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        // Each argument must be a CourseUnitDto with at least one data byte; otherwise the cast
        // fails or ArraysKt.first throws on the empty array.
        return ComparisonsKt.compareValues(
                IntervalUtils.semitones(ArraysKt.first(((CourseUnitDto) a).getUnitDataBytes())),
                IntervalUtils.semitones(ArraysKt.first(((CourseUnitDto) b).getUnitDataBytes()))
        );
    }
}
