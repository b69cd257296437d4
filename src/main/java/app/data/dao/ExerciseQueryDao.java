package app.data.dao;

import app.course2.ExerciseCompletionFact;
import app.course2.Score;

import if_.f_2;

import java.util.Set;

/**
 * Methods that take an Ad.e_2 return Object. The observe methods take no Ad.e_2 and return an f_2.
 */
public interface ExerciseQueryDao {
    f_2 observeUnits(Set set);

    f_2 observeRangeCount(long from, long to);

    Object saveEntries(Score score, Ad.e_2 continuation);

    Object deleteById(long id, Ad.e_2 continuation);

    Object deleteAll(Ad.e_2 continuation);

    Object countRows(int value, Ad.e_2 continuation);

    f_2 observeRange(long from, long to);

    Object updateEntry(ExerciseCompletionFact fact, Ad.e_2 continuation);
}
