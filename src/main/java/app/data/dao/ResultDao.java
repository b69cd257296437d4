package app.data.dao;

import app.course.ExerciseListItemDto;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * List rows of one exercise category, re-emitted whenever the exercises, their scores or their
 * melodic-dictation settings change.
 */
public interface ResultDao {
    Flow<List<ExerciseListItemDto>> createItem(int category, boolean asRoot);
}
