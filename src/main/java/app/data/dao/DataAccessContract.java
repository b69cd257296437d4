package app.data.dao;

import app.course2.StreakDay;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * A streak-day store. The suspending methods complete through their Continuation, while
 * observeStreakDays returns a Flow.
 */
public interface DataAccessContract {
    Object getLatestDay(Continuation<? super StreakDay> continuation);

    Object getDaysBetween(long fromTimestamp, long toTimestamp, Continuation<? super List<StreakDay>> continuation);

    Flow<List<StreakDay>> observeStreakDays();

    Object insertStreakDay(StreakDay streakDay, Continuation<? super Unit> continuation);
}
