/*
 * Declares the exercise answer-statistics data-access contract in the shape Kotlin suspend
 * functions take when seen from Java: each one-shot method receives a Continuation and returns
 * Object. observeQuery is the only non-suspending method; it returns a Flow of lists instead. The
 * statistics types come from two packages, app.course and app.course2.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public abstract class ExerciseDaoBase {
    public abstract Object getById(long id, Continuation<? super List<app.course2.AnswerStatistics>> continuation);

    public abstract Object getByCategory(int category, Continuation<? super List<app.course.AnswerStatistics>> continuation);

    public abstract Object getByCompletedAt(long days, Continuation<? super kotlin.Unit> continuation);

    public abstract Object getCountSince(int score, long days, Continuation<? super List<app.course2.AnswerStatistics>> continuation);

    public abstract Object insertList(List<app.course2.AnswerStatistics> list, Continuation<? super kotlin.Unit> continuation);

    public abstract Flow<List<app.course.AnswerStatistics>> observeQuery(String query);
}
