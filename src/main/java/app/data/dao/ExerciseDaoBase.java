package app.data.dao;

import Ad.e_2;

import if_.f_2;

import java.util.List;

/**
 * Raw continuation and list types leave result types unchecked; implementations must supply
 * exactly what callers expect.
 */
public abstract class ExerciseDaoBase {
    public abstract Object getById(long id, e_2 continuation);

    public abstract Object getByCategory(int category, e_2 continuation);

    public abstract Object getByCompletedAt(long days, e_2 continuation);

    public abstract Object getCountSince(int score, long days, e_2 continuation);

    public abstract Object insertList(List list, e_2 continuation);

    public abstract f_2 observeQuery(String query);
}
