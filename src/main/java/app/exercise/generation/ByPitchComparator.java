package app.exercise.generation;

import app.course.model.CourseUnitDto;
import app.theory.IntervalsUtils;

import java.util.Comparator;

import kotlin.collections.ArraysKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders units by IntervalsUtils.semitones of the same byte that IntervalUtils reads.
 */
public final class ByPitchComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(
                IntervalsUtils.semitones(ArraysKt.first(((CourseUnitDto) a).getUnitDataBytes())),
                IntervalsUtils.semitones(ArraysKt.first(((CourseUnitDto) b).getUnitDataBytes()))
        );
    }
}
