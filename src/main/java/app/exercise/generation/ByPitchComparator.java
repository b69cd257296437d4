package app.exercise.generation;

import app.course.model.CourseUnitDto;
import app.theory.IntervalsUtils;

import java.util.Comparator;

import xd.n_2;
import zd.a_2;

/**
 * Orders units by IntervalsUtils.semitones of the same byte that IntervalUtils reads.
 */
public final class ByPitchComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return a_2.d(
                IntervalsUtils.semitones(n_2.c0(((CourseUnitDto) a).getUnitDataBytes())),
                IntervalsUtils.semitones(n_2.c0(((CourseUnitDto) b).getUnitDataBytes()))
        );
    }
}
