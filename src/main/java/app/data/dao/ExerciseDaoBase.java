package app.data.dao;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Raw continuation and list types leave result types unchecked; implementations must supply
 * exactly what callers expect.
 */
public abstract class ExerciseDaoBase {
    public abstract Object getById(long id, Continuation continuation);

    public abstract Object getByCategory(int category, Continuation continuation);

    public abstract Object getByCompletedAt(long days, Continuation continuation);

    public abstract Object getCountSince(int score, long days, Continuation continuation);

    public abstract Object insertList(List list, Continuation continuation);

    public abstract Flow observeQuery(String query);
}
